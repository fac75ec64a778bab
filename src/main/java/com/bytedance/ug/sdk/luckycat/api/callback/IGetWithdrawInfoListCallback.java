package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

import java.util.List;

/**
 * One page of withdrawal records; nextOffset fetches the next page while hasMore is true.
 */
public interface IGetWithdrawInfoListCallback {
    /**
     * Keep requesting with nextOffset until hasMore is false to read all withdrawal records.
     */
    void onSuccess(List<WithdrawInfo> withdrawInfos, boolean hasMore, String nextOffset);

    void onFailed(int errCode, String errMsg);
}
