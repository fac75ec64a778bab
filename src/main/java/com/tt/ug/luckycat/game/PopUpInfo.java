/*
 * Holds pop-up display data parsed from JSON: an image URL and size from a nested image_info
 * object, plus a pop-up flag, pop key, callback and action URLs, and a destination. fromJson fills
 * the public fields and uses defaults for absent keys. Private helpers check validity and whether
 * the destination names an invite page.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class PopUpInfo {

    public static final String MY_TAB_KEY = "my_tab";

    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

    public String callbackUrl;
    public String actionUrl;
    public String destination;
    public String title;
    public boolean popUp;
    public String popKey;

    /**
     * Returns null for null input. Without image_info, imageUrl stays null and the sizes stay 0.
     * fromJson never sets title, so it remains null.
     */
    public static PopUpInfo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }

        PopUpInfo dataInfo = new PopUpInfo();
        JSONObject imageInfo = data.optJSONObject("image_info");
        if (imageInfo != null) {
            dataInfo.imageUrl = imageInfo.optString("url", "");
            dataInfo.imageWidth = imageInfo.optInt("width", 0);
            dataInfo.imageHeight = imageInfo.optInt("height", 0);
        }
        dataInfo.popUp = data.optBoolean("pop_up", false);
        dataInfo.popKey = data.optString("pop_key", "");
        dataInfo.callbackUrl = data.optString("callback_url", "");
        dataInfo.actionUrl = data.optString("action_url", "");
        dataInfo.destination = data.optString("destination", "");
        return dataInfo;
    }

    /**
     * Needs a non-empty title and positive width and height. An instance straight from fromJson
     * has a null title, so this returns false until title is assigned.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(this.title) || imageHeight <= 0 || imageWidth <= 0) {
            return false;
        }
        return true;
    }

    /**
     * An exact string comparison; a null destination gives false.
     */
    private boolean isInvitePage() {
        return "invite_page".equals(this.destination);
    }

    private boolean isInviteCompetitionPage() {
        return "invite_competition_page".equals(this.destination);
    }


}
