package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;

/**
 * The host's account: login state and the login flow.
 */
public interface ILuckyCatAccountConfig {
    boolean isLogin();

    /**
     * Asynchronous: the login result comes back through callback, not as a return value.
     */
    void login(Activity activity, String from, String type, ILoginCallback callback);
}
