package com.tt.ug.luckycat.game;

/**
 * Why a page (re)loads; reason is the value reported with the page-load events.
 */
public enum LoadReason {
    NEW_PAGE("new_page"),
    TAB_CLICK("tab_click"),
    TAB_REFRESH("tab_refresh"),
    MANUAL_RETRY("manual_retry"),
    KEEP_LIVE_RETRY("keep_live_retry"),
    RENDER_PROCESS_GONE("render_process_gone");

    /**
     * This string, not the constant name, is reported, so a constant can be renamed without
     * changing reports.
     */
    public final String reason;

    LoadReason(String reason) {
        this.reason = reason;
    }
}
