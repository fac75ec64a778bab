/*
 * Forwards each account call to a wrapped IAccountConfig, so callers can hold one object even when
 * no real config was supplied. When the delegate is null, every call becomes a no-op: isLogin
 * reports false and getUserId returns an empty string.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

public final class AccountConfigProxy implements IAccountConfig {

	/**
	 * Set once in the constructor and never reassigned here; it may be null, which every method
	 * checks before forwarding.
	 */
	private IAccountConfig delegate;

	public AccountConfigProxy(IAccountConfig config) {
		PolarisLog.debugWithTag("polaris", "init proxy : " + config);
		delegate = config;
	}

	@Override
	public void login(Activity activity, LoginType loginType, String extra, ILoginCallback iLoginCallback) {
		PolarisLog.debugWithTag("polaris", "login");
		if (delegate == null) {
			return;
		}
		delegate.login(activity, loginType, extra, iLoginCallback);
	}

	@Override
	public void init(@NonNull Context context) {
		if (delegate == null) {
			return;
		}
		delegate.init(context);
	}

	@Override
	public boolean isLogin() {
		// Logging the delegate shows whether a real config was wired in at the moment login state
		// is queried.
		PolarisLog.debugWithTag("polaris", "is Login " + delegate);
		if (delegate == null) {
			return false;
		}
		return delegate.isLogin();
	}

	@Override
	public String getUserId() {
		if (delegate == null) {
			// Returns an empty id, not null, when no config is wired.
			return "";
		}
		return delegate.getUserId();
	}

	@Override
	public void startLoginActivity(Activity activity) {
		if (delegate == null) {
			return;
		}
		delegate.startLoginActivity(activity);
	}

	@Override
	public void setAccountDepend(IAccountDepend iAccountDepend) {
		if (delegate == null) {
			return;
		}
		delegate.setAccountDepend(iAccountDepend);
	}
}
