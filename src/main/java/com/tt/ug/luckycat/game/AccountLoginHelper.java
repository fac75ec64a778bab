/*
 * Starts a login through the account config held by LuckyCatToBManager and relays the outcome. On
 * both success and failure the caller's callback runs first, then a luckycat_login_result event is
 * logged, then LuckyCatToBConfigManager is told the new login state.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLoginHelper {

	/**
	 * Lazy-holder singleton: INSTANCE is built when Holder is first loaded, and the private
	 * constructor stops any other instance from being made.
	 */
	public static final class Holder {

		private static AccountLoginHelper INSTANCE = new AccountLoginHelper();

		private Holder() {
		}

		public static AccountLoginHelper getInstance() {
			return INSTANCE;
		}
	}

	private static AccountLoginHelper getInstance() {
		return Holder.getInstance();
	}

	private AccountLoginHelper() {
	}

	/**
	 * 调用账号登录并上报结果
	 */
	public void login(Context context, LoginType type, final ILoginCallback callback) {
		IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
		switch (type) {
			case WECHAT:
				accountConfig = LuckyCatToBManager.getInstance().accountConfig;
				break;
			default:
				break;
		}

		// Login needs an Activity to present its UI. A plain Context or a missing config returns
		// silently, and the caller's callback is never invoked.
		if (accountConfig == null || !(context instanceof Activity)) {
			return;
		}

		accountConfig.login((Activity) context, type, "", new ILoginCallback() {
			@Override
			public void onSuccess(LoginInfo info) {
				if (callback != null) {
					callback.onSuccess(info);
				}
				// A JSON failure only prints its trace; the status update below still runs.
				try {
					JSONObject params = new JSONObject();
					params.put("is_succ", "succ");
					LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", params);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LoginStatusManager.Holder.getInstance();
				LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(true);
			}

			@Override
			public void onFailed(LoginError loginError) {

				if (callback != null) {
					callback.onFailed(loginError);
				}

				// The "unknow" text stays when loginError is null, so the event always carries
				// both error fields. For example, API code 1001 with message "timeout" becomes
				// "code:1001 errorMsg:timeout".
				String apiError = "unknow";
				String authError = "unknow";

				if (loginError != null) {
					apiError = "code:" + loginError.getApiErrCode() + " errorMsg:" + loginError.getApiErrMsg();
					authError = "code:" + loginError.getAuthErrCode() + " errorMsg:" + loginError.getAuthErrMsg();
				}
				try {
					JSONObject params = new JSONObject();
					params.put("is_succ", "failed");
					params.put("api_error", apiError);
					params.put("auth_error", authError);

					LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", params);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LoginStatusManager.Holder.getInstance();
				LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(false);
			}
		});
	}
}
