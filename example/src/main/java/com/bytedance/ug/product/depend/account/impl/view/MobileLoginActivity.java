package com.bytedance.ug.product.depend.account.impl.view;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.example.luckycat.ExampleApplication;

/**
 * Stand-in for the sign-in screen of the host's account library (the debug screen's 手机号登录
 * starts it by this name): it signs the user in through the example's account stand-in and
 * finishes.
 */
public class MobileLoginActivity extends Activity {
    /**
     * Passes no login callback, so only the SDK hears of this login, through onAccountRefresh. The
     * screen sets no layout and closes as soon as the login call returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ExampleApplication) getApplication()).account.login(this, LoginType.WECHAT, "", null);
        finish();
    }
}
