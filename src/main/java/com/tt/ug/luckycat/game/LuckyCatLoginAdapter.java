/*
 * Implements PendantHost on top of the IAccountConfig held by the LuckyCatToBManager singleton.
 * showPendant starts a WeChat login and tells the listener when it succeeds. isPendantActive
 * reports the login state, and getPendantName reports the user id. Each method returns early, or
 * returns a default (false or an empty string), when no account config is set.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

/**
 * PendantHost backed by the account config held by LuckyCatToBManager.
 */
public final class LuckyCatLoginAdapter implements PendantHost {
    @Override
    public void showPendant(Activity activity, final PendantListener listener) {
        // The config is read again on every call, so one installed after this adapter was created
        // is still used. With no config, no login starts and the listener is never called.
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig == null) {
            return;
        }
        accountConfig.login(activity, LoginType.WECHAT, "", new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The listener is optional. On success the code logs and notifies only when a
                // listener was passed.
                if (listener != null) {
                    PolarisLog.debugWithTag("LuckyCatLogin", "login success");
                    listener.onFinished();
                }
            }

            @Override
            public void onFailed(LoginError loginError) {
                if (listener != null) {
                    if (loginError != null) {
                        loginError.getApiErrCode();
                        loginError.getApiErrMsg();
                    }
                    PolarisLog.debugWithTag("LuckyCatLogin", "login fail");
                }
            }
        });
    }

    @Override
    public boolean isPendantActive() {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig == null) {
            return false;
        }
        return accountConfig.isLogin();
    }

    @Override
    public String getPendantName() {
        // The same null guard as the other methods applies, so callers get an empty string instead
        // of an exception before the account config exists.
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig == null) {
            return "";
        }
        return accountConfig.getUserId();
    }
}
