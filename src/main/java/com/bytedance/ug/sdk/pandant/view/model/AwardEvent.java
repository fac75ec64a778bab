package com.bytedance.ug.sdk.pandant.view.model;

import org.json.JSONObject;

/**
 * The server's answer to a finished read round: the coins given, how far the user is in the
 * golden egg cycle, and whether today's read task is now complete.
 */
public class AwardEvent {
    private boolean todayCompleted;
    private int scoreAmount;
    private int cashAmount;
    private boolean showNewbie;
    private int hasCompletedTimes;
    private int showEggCircleCount;
    private boolean canPopUpToast;
    private String toastInfo;

    public boolean isTodayCompleted() {
        return todayCompleted;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    public int getCashAmount() {
        return cashAmount;
    }

    public boolean isShowNewbie() {
        return showNewbie;
    }

    public int getHasCompletedTimes() {
        return hasCompletedTimes;
    }

    public int getShowEggCircleCount() {
        return showEggCircleCount;
    }

    public boolean isCanPopUpToast() {
        return canPopUpToast;
    }

    public String getToastInfo() {
        return toastInfo;
    }

    /**
     * A null data object returns null; missing fields give 0, false or "".
     */
    public static AwardEvent extract(JSONObject data) {
        if (data == null) {
            return null;
        }
        // No setters exist, so an event keeps the values extract gave it.
        AwardEvent event = new AwardEvent();
        // optBoolean also accepts the strings "true" and "false" in any case.
        event.todayCompleted = data.optBoolean("today_completed");
        // optInt reads numeric strings and truncates decimals: "12" gives 12, 3.9 gives 3;
        // anything else gives 0.
        event.scoreAmount = data.optInt("score_amount");
        event.cashAmount = data.optInt("cash_amount");
        event.showNewbie = data.optBoolean("show_newbie");
        event.hasCompletedTimes = data.optInt("has_completed_times");
        event.showEggCircleCount = data.optInt("show_egg_circle_count");
        event.canPopUpToast = data.optBoolean("can_pop_up_toast");
        event.toastInfo = data.optString("toast_info");
        return event;
    }
}
