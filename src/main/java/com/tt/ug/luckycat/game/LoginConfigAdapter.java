/*
 * Answers login state and starts login through the account configuration held by
 * LuckyCatToBManager, read fresh on every call. When that field is null, isLogin reports false and
 * login fails at once. Otherwise the account module's callback is converted into the SDK's
 * loginSuccess and loginFailed calls.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;

public final class LoginConfigAdapter implements ILuckyCatAccountConfig {
    @Override
    public boolean isLogin() {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig == null) {
            return false;
        }

        return accountConfig.isLogin();
    }

    @Override
    public void login(Activity activity, String source, String type, final ILoginCallback callback) {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        // With no account config, the login fails as code -1 with empty text.
        if (accountConfig == null) {
            if (callback != null) {
                callback.loginFailed(-1, "");
            }
            return;
        }

        // The login type is fixed to LoginType.WECHAT; the caller's type string goes on as the
        // third argument, and source is not forwarded.
        accountConfig.login(activity,
                LoginType.WECHAT,
                type,
                new com.bytedance.ug.product.depend.account.api.callback.ILoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // With a null callback the outcome is discarded, and nothing is logged
                        // either.
                        if (callback != null) {
                            PolarisLog.debugWithTag("LuckyCatLogin", "login success");
                            callback.loginSuccess();
                        }
                    }

                    @Override
                    public void onFailed(LoginError loginError) {
                        if (callback != null) {
                            int code = -1;
                            String text = "";
                            // A null error keeps the fallback pair, so the caller gets code -1 and
                            // empty text, the same as when no account config exists.
                            if (loginError != null) {
                                code = loginError.getApiErrCode();
                                text = loginError.getApiErrMsg();
                            }
                            PolarisLog.debugWithTag("LuckyCatLogin", "login fail");
                            callback.loginFailed(code, text);
                        }
                    }
                });
    }
}
