package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;

import java.util.List;

/**
 * One page of income records; nextOffset fetches the next page while hasMore is true.
 */
public interface IGetProfitInfoListCallback {
    /**
     * Paging follows the same hasMore and nextOffset pattern as the withdrawal list.
     */
    void onSuccess(List<ProfitInfo> profitInfos, boolean hasMore, String nextOffset);

    void onFailed(int errCode, String errMsg);
}
