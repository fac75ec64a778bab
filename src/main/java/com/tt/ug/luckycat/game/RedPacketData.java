/*
 * Holds one red packet's popup flag, amount, task status, confirm URL and dialog text. It is built
 * from JSON by parseJson or fromJson, or from the default data in the app's extra config when no
 * JSON is given. formatAmount turns an amount into display text.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedPacketData {
	private String rawJson;
	// 是否可以弹弹框
	public boolean pop;
	// 红包金额，单位为分
	public int amount;
	// 任务状态
	private int taskStatus;
	// 确认接口调用url
	public String confirmUrl;
	// 弹框信息
	public String dialogData;

	public boolean isPop() {
		return pop;
	}

	public int getAmount() {
		return amount;
	}

	public String getConfirmUrl() {
		return confirmUrl;
	}

	public void setDialogData(String dialogData) {
		this.dialogData = dialogData;
	}

	public String getDialogData() {
		return dialogData;
	}

	public static RedPacketData parseJson(String jsonStr) {
		// An empty or malformed string yields null, unlike fromJson(null), which falls back to the
		// default data.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			return fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			return null;
		}
	}

	public static RedPacketData fromJson(JSONObject data) {
		if (data == null) {
			// fromDefaultData only calls back into fromJson with a non-null object, so this pair
			// cannot loop.
			return fromDefaultData();
		}

		RedPacketData redPacketConfig = new RedPacketData();
		redPacketConfig.pop = data.optBoolean("is_pop", false);
		// Missing fields fall back to defaults: no popup, 3200 as the amount (formatted as "32"),
		// status 0, and the done URL from LuckyCatManager.
		redPacketConfig.amount = data.optInt("amount", 3200);
		redPacketConfig.taskStatus = data.optInt("task_status", 0);
		redPacketConfig.confirmUrl = data.optString("confirm_url", LuckyCatManager.getInstance().getRedPacketDoneUrl());

		// 保存处理后的原生json
		redPacketConfig.rawJson = data.toString();
		return redPacketConfig;
	}

	public static RedPacketData fromDefaultData() {
		String dialogDefaultData = "";
		LuckyCatManager instance = LuckyCatManager.getInstance();
		if (instance.appConfig != null) {
			JSONObject extraConfig = instance.appConfig.getExtraConfig();
			if (extraConfig != null) {
				dialogDefaultData = extraConfig.optString("red_packet_dialog_default_data", "");
			}
		}

		RedPacketData red = new RedPacketData();
		// When there is no default data, or when the parse below fails, an empty instance with
		// every field at its Java default is returned, never null.
		if (TextUtils.isEmpty(dialogDefaultData)) {
			return red;
		}

		try {
			JSONObject object = new JSONObject(dialogDefaultData);
			return fromJson(object);
		} catch (JSONException e) {
			return red;
		}
	}

	public static String formatAmount(int amount) {
		// Whole units print without decimals and trailing zeros are trimmed: 3200 gives "32", 150
		// gives "1.5", 123 gives "1.23".
		if (amount % 100 == 0) {
			return String.valueOf(amount / 100);
		} else if (amount % 10 == 0) {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			return decimalFormat.format(amount / 100.0f);
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			return decimalFormat.format(amount / 100.0f);
		}
	}

	private String getRawJson() {
		return rawJson;
	}

	private void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

	private void setPop(boolean pop) {
		this.pop = pop;
	}

	private void setAmount(int amount) {
		this.amount = amount;
	}

	private int getTaskStatus() {
		return taskStatus;
	}

	private void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	private void setConfirmUrl(String confirmUrl) {
		this.confirmUrl = confirmUrl;
	}
}
