/*
 * Forwards each pedometer event name and its payload unchanged to the host config's onAppLogEvent.
 * onClose does nothing.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

/**
 * 计步器的结果回调：事件转给宿主的app log，错误只记日志
 */
final class PedometerResultCallback implements ResultCallback {

	@Override
	public void onClose() {

	}

	@Override
	public void onResult(String event, JSONObject message) {
		LuckyCatToBConfigManager.getInstance().onAppLogEvent(event, message);
	}

	@Override
	public void onError(int code, String message, String description) {
		// Code, message and description are joined into one line and logged under the
		// LuckyCatPedometer tag.
		PedometerLog.log("LuckyCatPedometer", "error " + code + ", " + message + ", " + description);
	}
}
