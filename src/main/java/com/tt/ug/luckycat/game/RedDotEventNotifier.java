package com.tt.ug.luckycat.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relays what the H5 pages report (a red dot dismissed, the treasure box opened, a sign-in) to the
 * host's red dot config, under the event's key.
 */
public final class RedDotEventNotifier {

    public static final class Holder {
        /**
         * Created when Holder is first used; JVM class initialization makes this one instance
         * without locking here.
         */
        private static final RedDotEventNotifier INSTANCE = new RedDotEventNotifier();

        private Holder() {}

        public static RedDotEventNotifier getInstance() {
            return Holder.INSTANCE;
        }
    }

    private RedDotEventNotifier() {
    }

    public final void notifyEvent(String key) {
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
        } catch (JSONException e) {
            PolarisLog.debugWithThrowable("AccountManager", e.getMessage(), e);
        }
        // Called even if the put failed, then with empty data.
        LuckyCatManager.getInstance().updateRedDot(key, data);
    }
}
