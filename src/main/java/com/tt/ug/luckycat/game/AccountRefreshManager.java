package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

/**
 * Refreshes the account's red dot state: fetches the widget entry data and hands it to the host's
 * red dot config. The callers turn it on with enable_red_dot and throttle it.
 */
public final class AccountRefreshManager {
    private static final String RED_DOT_KEY = "widget_entry";

    /**
     * True while a fetch runs, so overlapping refreshes are dropped.
     */
    public volatile boolean refreshing;
    /**
     * Set when a fetch starts, not when it ends; the callers throttle on it.
     */
    public volatile long lastRefreshTime;

    public static final class InstanceHolder {
        private static final AccountRefreshManager INSTANCE = new AccountRefreshManager();

        private InstanceHolder() {
        }

        public static AccountRefreshManager getInstance() {
            return INSTANCE;
        }
    }

    private AccountRefreshManager() {
    }

    public final void refresh(final String from) {
        if (refreshing) {
            return;
        }
        // Only the two callbacks clear this; until one runs, every refresh returns at once.
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        TaskExecutor.submit(new WidgetEntryRequest(new IRequestNetworkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Cleared first, so the flag drops even if updateRedDot throws.
                refreshing = false;
                LuckyCatManager.getInstance().updateRedDot(RED_DOT_KEY, data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                refreshing = false;
                // A failure is only logged; the red dot keeps its previous data.
                PolarisLog.debugWithTag("luckycat", "account refresh from " + from + " failed: " + errCode + " " + errMsg);
            }
        }));
    }
}
