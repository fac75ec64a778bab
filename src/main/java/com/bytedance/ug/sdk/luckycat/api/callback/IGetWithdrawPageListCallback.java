package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;

import java.util.List;

/**
 * Result of a withdraw page query: the withdrawal options offered.
 */
public interface IGetWithdrawPageListCallback {
    /**
     * Each entry is one withdrawal option the page can offer.
     */
    void onSuccess(List<WithdrawPageModel> withdrawPageModels);

    void onFailed(int errCode, String errMsg);
}
