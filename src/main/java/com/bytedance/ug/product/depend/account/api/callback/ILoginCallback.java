package com.bytedance.ug.product.depend.account.api.callback;

import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;

/**
 * Result of a login through the host's account service.
 */
public interface ILoginCallback {
    /**
     * HostAccountConfig only ever calls onSuccess, and only when a callback was given.
     */
    void onSuccess(LoginInfo loginInfo);

    void onFailed(LoginError loginError);
}
