/*
 * Models a profit-reminder pop-up parsed from a JSON object. fromJson copies the known keys into
 * fields, keeps the whole input as a JSON string, and maps the "key" string onto a
 * ProfitRemindType. The public getters are named after the JSON keys, while the fields they return
 * have different names. All setters are private, so values come only from fromJson or from direct
 * writes to the public fields.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class ProfitRemindInfo {
    /**
     * The full input object as text, set by fromJson.
     */
    private String rawJson;
    private boolean shouldPopUp;
    public String title;
    public String content;
    /**
     * Taken from next_ts; it is 0 when absent.
     */
    public long nextRemindTime;
    public String schema;
    /**
     * Taken from cash; the float default 0f widens to 0.0 when the key is absent.
     */
    public double amount;
    public String actionText;
    /**
     * Null when "key" matches neither enum value.
     */
    public ProfitRemindType type;
    private String bgImgUrl;
    private String extraText;

    private String getRawJson() {
        return rawJson;
    }

    private void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public boolean isShouldPopUp() {
        return shouldPopUp;
    }

    private void setShouldPopUp(boolean shouldPopUp) {
        this.shouldPopUp = shouldPopUp;
    }

    public String getFirstLine() {
        return title;
    }

    private void setFirstLine(String firstLine) {
        this.title = firstLine;
    }

    public String getSecondLine() {
        return content;
    }

    private void setSecondLine(String secondLine) {
        this.content = secondLine;
    }

    public long getNextTs() {
        return nextRemindTime;
    }

    private void setNextTs(long nextTs) {
        this.nextRemindTime = nextTs;
    }

    public String getFriendUrl() {
        return schema;
    }

    private void setFriendUrl(String friendUrl) {
        this.schema = friendUrl;
    }

    public double getCash() {
        return amount;
    }

    private void setCash(double cash) {
        this.amount = cash;
    }

    public String getButtonText() {
        return actionText;
    }

    private void setButtonText(String buttonText) {
        this.actionText = buttonText;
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
     * Returns null both for null input and for anything thrown while parsing, so callers see no
     * difference between the two.
     */
    public static ProfitRemindInfo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }

        try {
            ProfitRemindInfo dataInfo = new ProfitRemindInfo();

            dataInfo.shouldPopUp = data.optBoolean("should_pop_up", false);
            dataInfo.title = data.optString("first_line", "");
            dataInfo.content = data.optString("second_line", "");
            // Absent string keys become "" rather than null, so the getters return non-null
            // strings for them.
            dataInfo.nextRemindTime = data.optLong("next_ts", 0);

            dataInfo.schema = data.optString("friend_url", "");
            dataInfo.amount = data.optDouble("cash", 0f);
            dataInfo.actionText = data.optString("button_text", "");

            dataInfo.bgImgUrl = data.optString("bg_img_url", "");
            String typeKey = data.optString("key", "");

            dataInfo.rawJson = data.toString();

            // For example, "pop_up_invite_bonus" gives INVITE_BONUS, while "" or any other string
            // gives null. The enum's key is the receiver of equals, so the comparison cannot
            // throw.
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
     * The private key field is reachable from fromJson because the enum is nested in the same
     * top-level class.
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
