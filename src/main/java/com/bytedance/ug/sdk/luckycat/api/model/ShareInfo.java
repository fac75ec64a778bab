package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * What a page asks the host to share, kept as the page sent it.
 */
public class ShareInfo {
    private JSONObject mRawData;

    public JSONObject getRawData() {
        return mRawData;
    }

    /**
     * A null data object returns null.
     */
    public static ShareInfo extract(JSONObject data) {
        if (data == null) {
            return null;
        }
        ShareInfo shareInfo = new ShareInfo();
        // Keeps the given object itself, so later edits to data show through getRawData.
        shareInfo.mRawData = data;
        return shareInfo;
    }
}
