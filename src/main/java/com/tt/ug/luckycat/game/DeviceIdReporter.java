/*
 * Polls every 100 ms for a device id and hands the first non-empty one to
 * LuckyCatSDK.onDeviceIdUpdate only once. start launches a Timer whose task calls onConfigUpdate,
 * which can also be called from outside. The configUpdated flag, shared by both paths, makes the
 * timer cancel itself on its next tick after delivery.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;

import java.util.Timer;
import java.util.TimerTask;

public final class DeviceIdReporter {

	private static final long UPDATE_INTERVAL_MS = 100L;

	/**
	 * volatile so the timer thread sees the flag set by a caller on another thread, even though
	 * the task reads it without taking the lock.
	 */
	volatile boolean configUpdated;

	public Timer timer;

	public TimerTask timerTask;

	public static final class Holder {

		private static DeviceIdReporter INSTANCE = new DeviceIdReporter();

		private Holder() {
		}

		public static DeviceIdReporter getInstance() {
			return INSTANCE;
		}
	}

	private static DeviceIdReporter getInstance() {
		return Holder.getInstance();
	}

	private DeviceIdReporter() {
	}

	public void start() {
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (configUpdated) {
					stopTimer();
					return;
				}
				final String deviceId = LuckyCatToBConfigManager.getInstance().getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					return;
				}

				LuckyCatToBConfigManager.getInstance().getInstallId();
				PolarisLog.debugWithTag("luckycat", "ConfigUpdateManager onConfigUpdate from self");
				onConfigUpdate(deviceId);
			}
		};
		timer.schedule(timerTask, 0, UPDATE_INTERVAL_MS);
	}

	/**
	 * synchronized so the timer thread and an outside caller cannot both pass the flag check and
	 * report the id twice.
	 */
	public synchronized void onConfigUpdate(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return;
		}
		if (configUpdated) {
			stopTimer();
			return;
		}
		configUpdated = true;
		PolarisLog.debugWithTag("luckycat", "ConfigUpdateManager onConfigUpdate");
		PolarisLog.debugWithTag("luckycat", "ConfigUpdateManager init sec ok");

		PolarisLog.debugWithTag("luckycat", "ConfigUpdateManager init red dot ok");

		LuckyCatSDK.onDeviceIdUpdate(deviceId);
	}

	void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
