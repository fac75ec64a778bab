package com.bytedance.ug.product.depend.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

/**
 * The host's account service. At SDK init it gets an IAccountDepend, then init.
 */
public interface IAccountConfig {
    /**
     * callback may be null, as MobileLoginActivity and startLoginActivity pass it.
     */
    void login(Activity activity, LoginType loginType, String extra, ILoginCallback callback);

    void init(Context context);

    boolean isLogin();

    String getUserId();

    void startLoginActivity(Activity activity);

    /**
     * Called at SDK init before init, so the service can report login changes from then on.
     */
    void setAccountDepend(IAccountDepend accountDepend);
}
