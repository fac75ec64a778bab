/*
 * Runs when the system step sensor delivers its first reading. It marks the SystemPedometer as
 * working, recomputes today's steps, reports them, and starts a periodic StepCheckTimerTask on the
 * pedometer's Timer.
 */
package com.tt.ug.luckycat.game;

import java.util.Timer;

final class PedometerStartCallback implements SensorStartCallback {

	/**
	 * 传感器开始工作：检查今日步数并启动定时器
	 */
	@Override
	public final void onSensorStart(final int totalWalkStep) {
		pedometer.isSensorWorking = true;
		Logger.log("LuckyCatPedometerSystemPedometer", "totalWalkStep:" + totalWalkStep);
		PedometerLog.log("LuckyCatPedometerSystemPedometer", "totalWalkStep:" + totalWalkStep);
		pedometer.checkTodayStep("init", true);
		PedometerEventReporter.reportSteps(pedometer.todayWalkStep, pedometer.isSensorWorking, pedometer.todayStartStep, pedometer.isNewDate);
		// The Timer is reused across calls, and each call schedules one more task on it.
		if (pedometer.timer == null) {
			pedometer.timer = new Timer();
		}


		pedometer.timerTask = new StepCheckTimerTask(pedometer);
		// 每隔10s执行一次
		pedometer.timer.schedule(pedometer.timerTask, 10000, 10000);
	}

	final SystemPedometer pedometer;

	PedometerStartCallback(SystemPedometer systemPedometer) {
		this.pedometer = systemPedometer;
	}
}
