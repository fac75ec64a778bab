package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.UserInfoModel;

/**
 * Result of a user info query.
 */
public interface IGetUserInfoCallback {
    /**
     * All the user fields arrive together in one UserInfoModel.
     */
    void onSuccess(UserInfoModel userInfoModel);

    void onFailed(int errCode, String errMsg);
}
