package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;

import java.util.List;

/**
 * Result of a wallet query: one balance per money type.
 */
public interface IGetWalletInfoCallback {
    /**
     * With MoneyType.ALL, the list may hold several entries, one per type.
     */
    void onSuccess(List<MoneyInfo> moneyInfos);

    void onFailed(int errCode, String errMsg);
}
