package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * App-log side of the init report; the monitor side is LuckyCatCommonReporter.reportInitEvent.
 */
public final class InitEventReporter {
    private InitEventReporter() {
    }

    public static void reportInitDone() {
        // Sent with an empty JSON payload; the event name alone identifies it.
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_init_done", new JSONObject());
    }
}
