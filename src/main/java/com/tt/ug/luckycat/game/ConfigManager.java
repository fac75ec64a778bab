/*
 * Keeps the host's callbacks in one shared instance. init stores the application context and
 * copies the provider, monitor and condition out of a RequestConfig, and the other methods forward
 * calls to them. Each forwarding method checks its callback first: before init, or with a callback
 * missing, queries return false, null or an empty string and reports are dropped. PedometerClock
 * asks hasProvider to choose between server and local time, and PedometerManager asks
 * isConditionMet when choosing a counter.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ConfigManager {
	private ConfigManager() {

	}

	public Context context;

	public static ConfigManager getInstance() {
		return Holder.get();
	}

	public DataProvider provider;
	public ResultCallback monitor;
	public ConditionCallback condition;

	private void setProvider(DataProvider provider) {
		this.provider = provider;
	}

	/**
	 * Stores the application context so no activity is retained; a null config keeps any earlier
	 * provider, monitor and condition.
	 */
	public final void init(Context context, RequestConfig config) {
		this.context = context.getApplicationContext();
		if (config != null) {
			provider = config.provider;
			monitor = config.callback;
			condition = config.condition;

			if (config.autoDismiss) {
				Logger.setLevel(Log.DEBUG);
			}
		}
	}

	public final boolean hasProvider() {
		return provider != null;
	}

	/**
	 * True only when the host handed in a condition and it holds.
	 */
	public final boolean isConditionMet() {
		if (condition != null) {
			return condition.check();
		}
		return false;
	}

	/**
	 * Returns null without a provider; an exception thrown by the provider reaches the caller.
	 */
	public final String fetchData(int type, String meta) throws Exception {
		if (provider != null) {
			// 固定传入 20480，不使用 type
			return provider.fetch(20480, meta);
		}
		return null;
	}

	public final String getProviderData() {
		if (provider != null) {
			return provider.getKey();
		}
		return "";
	}

	public final void reportError(int errorCode, String errorMessage, String errorInfo) {
		if (monitor != null) {
			monitor.onError(errorCode, errorMessage, errorInfo);
		}
	}

	public final void reportResult(String keyJson, JSONObject params) {
		if (monitor != null) {
			monitor.onResult(keyJson, params);
		}
	}

	private Context getContext() {
		return context;
	}

	/**
	 * The instance is built when Holder is first loaded, which happens on the first getInstance
	 * call.
	 */
	public static final class Holder {
		private static ConfigManager instance = new ConfigManager();

		private Holder() {

		}

		public static ConfigManager get() {
			return instance;
		}
	}
}
