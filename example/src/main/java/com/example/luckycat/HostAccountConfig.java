package com.example.luckycat;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

/**
 * Stand-in for the host's account service: a sign-in that asks nothing and logs in the user named
 * by the system property luckycat.user_id (read at each login; default "u" + the device id), then
 * reports it through ILoginCallback and tells the SDK through IAccountDepend.onAccountRefresh.
 */
public final class HostAccountConfig implements IAccountConfig {
    private IAccountDepend accountDepend;
    /**
     * Null means logged out. Nothing here sets it back to null, so once logged in the user stays
     * logged in. Volatile so other threads see the value from the latest login.
     */
    private volatile String userId;

    @Override
    public void login(Activity activity, LoginType loginType, String extra, ILoginCallback callback) {
        // The property is read at each login, so a later login can switch to another user. With
        // the default device id the user is "u1000001".
        userId = System.getProperty("luckycat.user_id", "u" + HostAppLogConfig.deviceId());
        if (callback != null) {
            callback.onSuccess(new LoginInfo());
        }
        if (accountDepend != null) {
            accountDepend.onAccountRefresh(true);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isLogin() {
        return userId != null;
    }

    @Override
    public String getUserId() {
        // Returns an empty string rather than null when logged out.
        return userId == null ? "" : userId;
    }

    @Override
    public void startLoginActivity(Activity activity) {
        // No screen is shown. This logs in at once, with no callback.
        login(activity, LoginType.WECHAT, "", null);
    }

    @Override
    public void setAccountDepend(IAccountDepend accountDepend) {
        this.accountDepend = accountDepend;
    }
}
