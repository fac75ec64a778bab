package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;

import java.util.List;

/**
 * One page of invited friends, with the friend count and the total profit from them.
 */
public interface IGetFriendListCallback {
    /**
     * Pass nextOffset to fetch the following page while hasMore is true.
     */
    void onSuccess(int apprenticeNum, int totalProfit, List<FriendInfo> friendInfos, boolean hasMore, String nextOffset);

    void onFailed(int errCode, String errMsg);
}
