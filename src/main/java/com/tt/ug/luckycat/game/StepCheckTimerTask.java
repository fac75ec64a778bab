/*
 * Each run checks today's steps with the reason "timer" and counts runs in the pedometer's shared
 * timerTickCount.
 */
package com.tt.ug.luckycat.game;

import java.util.TimerTask;

/**
 * 每10s检查一次今日步数；每120次打开一次定时日志
 */
final class StepCheckTimerTask extends TimerTask {
	private final SystemPedometer pedometer;

	StepCheckTimerTask(SystemPedometer pedometer) {
		this.pedometer = pedometer;
	}

	@Override
	public final void run() {
		pedometer.checkTodayStep("timer", true);
		pedometer.timerTickCount++;
		// Only the 120th run turns logging on, and then the count restarts at 0. Runs 1 to 119
		// leave logEnabled false.
		if (pedometer.timerTickCount % 120 == 0) {
			pedometer.timerTickCount = 0;
			pedometer.logEnabled = true;
		} else {
			pedometer.logEnabled = false;
		}
	}
}
