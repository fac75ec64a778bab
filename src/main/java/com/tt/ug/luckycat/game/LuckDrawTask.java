/*
 * Requests a luck draw with a GET to the manager's base URL plus "task/luck_draw", after adding
 * the aid parameter and, for an invite, invite_status=1. On a successful response with a data
 * object, it first clears the stored "key_big_red_packet_data" string in ConfigPrefs. It then
 * parses the data into RedPacketData on the worker thread and passes it to onSuccess on the main
 * thread. An empty body, success without data, a server error and an exception go to onFailed with
 * 90001, 90002, the server's err_no, and 90003.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class LuckDrawTask implements Runnable {
    /**
     * May be null, in which case results are dropped.
     */
    LuckDrawCallback callback;
    private boolean isInvite;

    public LuckDrawTask(boolean isInvite, LuckDrawCallback callback) {
        this.callback = callback;
        this.isInvite = isInvite;

    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            LuckyCatManager luckyCat = LuckyCatManager.getInstance();
            // The path is appended with no separator, so the base URL has to end where
            // "task/luck_draw" can follow.
            StringBuilder urlBuilder = new StringBuilder(luckyCat.getBaseUrl()).append("task/luck_draw");
            String url = LuckyCatManager.getInstance().ensureAidParam(urlBuilder.toString(), true);

            StringBuilder params = new StringBuilder(url);

            if (isInvite) {
                // The parameter is joined with '&', not '?', so it is only well formed when the
                // URL returned by ensureAidParam already carries a query.
                params.append("&invite_status=1");
            }

            String response = LuckyCatManager.getInstance().httpGet(20480, params.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Unlike the other failures here, the empty-response message is an
                            // empty string.
                            callback.onFailed(90001, "");
                        }
                    }
                });
                return;
            }

            final JSONObject json = new JSONObject(response);
            if (ResponseChecker.isSuccess(json)) {
                final JSONObject data = json.optJSONObject("data");

                if(data != null)
                {
                    // The stored value is reset before parsing, so it is cleared even when
                    // RedPacketData.fromJson then throws and 90003 is reported.
                    ConfigPrefs.getInstance().putString("key_big_red_packet_data", "");

                    // Parsing runs on the calling thread; only the finished object crosses to the
                    // main looper.
                    final RedPacketData redPacketData = RedPacketData.fromJson(data);
                    handler.post(     new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(redPacketData);
                            }
                        }
                    });
                }
                else
                {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(90002, "data null");
                            }
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // err_no defaults to 0 and err_tips to "" when the server omits them.
                        final int errNo = json.optInt("err_no");
                        final String errTips = json.optString("err_tips");
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }
                    }
                });
            }
        } catch (final Throwable e) {
            // Covers non-JSON bodies and exceptions from the manager, ConfigPrefs or
            // RedPacketData.fromJson.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(90003, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Both methods are invoked from runnables posted to the main looper.
     */
    public interface LuckDrawCallback {
        void onSuccess(RedPacketData data);
        void onFailed(int errNo, String message);
    }
}
