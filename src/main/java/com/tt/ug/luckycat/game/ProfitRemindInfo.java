package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class ProfitRemindInfo {
    /**
     * Parsed profit pop-up data. Setters are private, so instances are filled only through
     * fromJson.
     */
    private String rawJson;
    private boolean shouldPopUp;
    public String firstLine;
    public String secondLine;
    public long nextTs;
    public String friendUrl;
    public double cash;
    public String buttonText;
    public ProfitRemindType type;
    private String bgImgUrl;
    private String extraText;

    private String getRawJson() {
        return rawJson;
    }

    private void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    private boolean isShouldPopUp() {
        return shouldPopUp;
    }

    private void setShouldPopUp(boolean shouldPopUp) {
        this.shouldPopUp = shouldPopUp;
    }

    public String getFirstLine() {
        return firstLine;
    }

    private void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    private void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public long getNextTs() {
        return nextTs;
    }

    private void setNextTs(long nextTs) {
        this.nextTs = nextTs;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    private void setFriendUrl(String friendUrl) {
        this.friendUrl = friendUrl;
    }

    public double getCash() {
        return cash;
    }

    private void setCash(double cash) {
        this.cash = cash;
    }

    public String getButtonText() {
        return buttonText;
    }

    private void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public ProfitRemindType getType() {
        return type;
    }

    private void setType(ProfitRemindType type) {
        this.type = type;
    }

    private String getBgImgUrl() {
        return bgImgUrl;
    }

    private void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    private String getExtraText() {
        return extraText;
    }

    private void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Returns null for null input or if parsing throws. Missing keys fall back to false, "", 0 or
     * 0.0.
     */
    public static ProfitRemindInfo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }

        try {
            ProfitRemindInfo dataInfo = new ProfitRemindInfo();

            dataInfo.shouldPopUp = data.optBoolean("should_pop_up", false);
            dataInfo.firstLine = data.optString("first_line", "");
            dataInfo.secondLine = data.optString("second_line", "");
            dataInfo.nextTs = data.optLong("next_ts", 0);

            dataInfo.friendUrl = data.optString("friend_url", "");
            // The float default 0f widens to 0.0.
            dataInfo.cash = data.optDouble("cash", 0f);
            dataInfo.buttonText = data.optString("button_text", "");

            dataInfo.bgImgUrl = data.optString("bg_img_url", "");
            String typeKey = data.optString("key", "");

            // Keeps the whole input as a string.
            dataInfo.rawJson = data.toString();

            // typeKey is never null here because optString defaults to "". Unknown or missing keys
            // leave type null, so readers of type must handle null.
            if (ProfitRemindType.APPRENTICE.key.equals(typeKey)) {
                dataInfo.type = ProfitRemindType.APPRENTICE;
            } else if (ProfitRemindType.INVITE_BONUS.key.equals(typeKey)) {
                dataInfo.type = ProfitRemindType.INVITE_BONUS;
            } else {
                dataInfo.type = null;
            }

            return dataInfo;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Each constant's key is the server string matched against the "key" field.
     */
    public enum ProfitRemindType {
        APPRENTICE("pop_up_apprentice"),
        INVITE_BONUS("pop_up_invite_bonus");

        private String key;
        ProfitRemindType(String key) {
            this.key = key;
        }
    }
}
