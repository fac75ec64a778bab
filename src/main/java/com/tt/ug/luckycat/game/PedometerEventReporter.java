/*
 * Turns each pedometer event into a JSON payload and passes it, under a fixed event name, to
 * ConfigManager.reportResult. report and reportEvent both send luckycat_pedometer_event with the
 * text under "msg". reportSteps and reportSupport add their arguments as named fields. The init
 * and monitor start and stop events carry an empty object.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步器事件上报：每个事件经ConfigManager交给宿主的ResultCallback
 */
final class PedometerEventReporter {

	private PedometerEventReporter() {

	}

	static void report(String msg) {
		JSONObject params = new JSONObject();
		// A JSONException from put is swallowed here and in the other builders, so the event is
		// still reported, just without that field.
		try {
			params.put("msg", msg);
		} catch (JSONException ignored) {
		}
		ConfigManager.getInstance().reportResult("luckycat_pedometer_event", params);
	}

	static void reportEvent(String msg) {
		report(msg);
	}

	static void reportInit() {
		ConfigManager.getInstance().reportResult("luckycat_pedometer_init", new JSONObject());
	}

	static void reportMonitorStart() {
		ConfigManager.getInstance().reportResult("luckycat_pedometer_monitor_start", new JSONObject());
	}

	static void reportMonitorStop() {
		ConfigManager.getInstance().reportResult("luckycat_pedometer_monitor_stop", new JSONObject());
	}

	static void reportSteps(int todayWalkStep, boolean isSensorWorking, int todayStartStep, boolean isNewDate) {
		JSONObject params = new JSONObject();
		try {
			params.put("today_walk_step", todayWalkStep);
			params.put("is_sensor_working", isSensorWorking);
			params.put("today_start_step", todayStartStep);
			params.put("is_new_date", isNewDate);
		} catch (JSONException ignored) {
		}
		ConfigManager.getInstance().reportResult("luckycat_pedometer_steps", params);
	}

	static void reportSupport(boolean supported, String reason) {
		JSONObject params = new JSONObject();
		try {
			params.put("is_support", supported);
			params.put("reason", reason);
		} catch (JSONException ignored) {
		}
		ConfigManager.getInstance().reportResult("luckycat_pedometer_is_support", params);
	}
}
