/*
 * A Runnable that posts an invite code to the relation endpoint and turns the reply into a
 * RewardMoney for the callback. An exception while building the request is reported as
 * ERROR_UNKNOWN through a Handler on the main thread. Network results arrive through the SDK
 * callback instead. A null callback is allowed and silences every report.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

import org.json.JSONObject;

public final class PostInviteCodeTask implements Runnable {
	IPostInviteCodeCallback callback;
	private String inviteCode;

	public PostInviteCodeTask(String inviteCode, IPostInviteCodeCallback callback) {
		this.callback = callback;
		this.inviteCode = inviteCode;
	}

	@Override public void run() {
		// The Handler is created before the try so that the catch can post to the main looper.
		// Only the failure path uses it.
		final Handler handler = new Handler(Looper.getMainLooper());
		try {
			String url = LuckyCatUrls.POST_INVITE_CODE_URL;
			JSONObject json = new JSONObject();
			json.put("invite_code", inviteCode);
			LuckyCatSDK.executePostByUrl(url, json, new IRequestNetworkCallback() {
				@Override public void onSuccess(JSONObject jsonObject) {
					if (jsonObject != null && callback != null) {
						// Missing fields give 0 and an empty string. An empty or unknown
						// reward_type gives a null money type rather than a failure.
						int amount = jsonObject.optInt("reward_amount");
						String rewardType = jsonObject.optString("reward_type");
						MoneyType moneyType = MoneyTypeUtils.parseMoneyType(rewardType);
						RewardMoney rewardMoney = new RewardMoney();
						rewardMoney.setMoneyType(moneyType);
						rewardMoney.setAmount(amount);
						callback.onSuccess(rewardMoney);
					} else if (callback != null) {
						callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
					}
				}

				@Override public void onFailed(int code, String msg) {
					if (callback != null) {
						// The server's code and message are passed to the caller unchanged.
						callback.onFailed(code, msg);
					}
				}
			});
		} catch (Throwable throwable) {
			handler.post(new Runnable() {
				@Override public void run() {
					if (callback != null) {
						callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
					}
				}
			});
		}
	}
}
