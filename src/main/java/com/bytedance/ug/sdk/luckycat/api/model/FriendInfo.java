package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One invited friend, kept as the server sent it.
 */
public class FriendInfo {
    private JSONObject mRawData;

    public JSONObject getRawData() {
        return mRawData;
    }

    /**
     * One FriendInfo per object in the array; entries that are not objects are skipped. Never
     * returns null.
     */
    public static List<FriendInfo> extract(JSONArray apprenticeList) {
        List<FriendInfo> friendInfos = new ArrayList<>();
        // A null array gives an empty list, so callers can loop over the result without a null
        // check.
        if (apprenticeList == null) {
            return friendInfos;
        }
        for (int i = 0; i < apprenticeList.length(); i++) {
            // optJSONObject returns null for entries that are not objects, and those entries are
            // dropped. So the list can be shorter than the array: [{...}, 5, {...}] gives two
            // entries.
            JSONObject object = apprenticeList.optJSONObject(i);
            if (object != null) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.mRawData = object;
                friendInfos.add(friendInfo);
            }
        }
        return friendInfos;
    }
}
