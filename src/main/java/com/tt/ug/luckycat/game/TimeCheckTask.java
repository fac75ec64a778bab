/*
 * Fetches through ConfigManager.fetchData with the provider data. It reads data.server_time from
 * the response and calls exactly one of onSuccess or onFailure, on whatever thread runs it.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 通过宿主的DataProvider取服务端时间（毫秒），在后台线程回调结果
 */
final class TimeCheckTask implements Runnable {
	private static final String TAG = "LuckyCatPedometerSystemPedometer";

	interface Callback {
		void onSuccess(long serverTimeMs);

		void onFailure();
	}

	private final Callback callback;

	TimeCheckTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// serverTime stays 0 unless a successful response has a data object with a server_time, so
		// the check below decides the outcome.
		long serverTime = 0;
		try {
			ConfigManager config = ConfigManager.getInstance();
			String response = config.fetchData(20480, config.getProviderData());
			if (!TextUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				JSONObject data = json.optJSONObject("data");
				if (ResponseChecker.isSuccess(json) && data != null) {
					serverTime = data.optLong("server_time", 0);
				}
			}
		} catch (Exception e) {
			PedometerLog.log(TAG, "time_check_error:" + e.getMessage());
		}
		// An empty response, a failed response, a missing or zero server_time, or a caught
		// exception all end in onFailure. For example, {"data":{"server_time":0}} fails.
		if (serverTime > 0) {
			callback.onSuccess(serverTime);
		} else {
			callback.onFailure();
		}
	}
}
