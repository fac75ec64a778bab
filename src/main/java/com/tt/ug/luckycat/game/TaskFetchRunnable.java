package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONObject;

/**
 * Fetches the read task's settings (widget/process_bar) through the pendant's network config and
 * hands their data object to the callback, on the calling thread.
 */
final class TaskFetchRunnable implements Runnable {
    private final TaskCallback callback;

    interface TaskCallback {
        void onSuccess(JSONObject data);

        void onFailure();
    }

    TaskFetchRunnable(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject json = null;
        try {
            NetworkClient client = PendantViewConfigManager.getInstance().getNetworkClient();
            // A null or malformed body throws here; it is logged and ends in onFailure.
            json = new JSONObject(client.executeGet(20480, client.getUrlPrefix() + TaskKeys.WIDGET_PROCESS_BAR));
        } catch (Throwable t) {
            Logger.debug(Logger.TAG, t.getMessage(), t);
        }
        if (json != null && ResponseChecker.isSuccess(json)) {
            // data is null when the response has no "data" object, so onSuccess must accept null.
            callback.onSuccess(json.optJSONObject("data"));
        } else {
            callback.onFailure();
        }
    }
}
