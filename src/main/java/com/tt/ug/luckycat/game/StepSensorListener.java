/*
 * Handles step counter readings. A reading is filtered for range and sudden jumps, then stored
 * through StepSensorManager. The first stored reading calls the start callback and reports
 * sensor_working. Each stored reading then goes to the step listener. lastStep and lastTime carry
 * the previous reading between events.
 */
package com.tt.ug.luckycat.game;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 计步传感器的监听：保存累计步数，第一次收到步数时通知传感器开始工作，之后把步数交给stepListener
 */
final class StepSensorListener implements SensorEventListener {
	private static final String TAG = "StepSensorManager";

	private final StepSensorManager manager;
	private int lastStep = 0;
	private long lastTime = 0;

	StepSensorListener(StepSensorManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		Logger.log("LuckyCatPedometerSystemPedometer", "sensor_change");
		// Events from any other sensor type are ignored.
		if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
			return;
		}
		long step = (long) event.values[0];
		// Readings below 0 or above 20,000,000 are dropped without becoming the reference for the
		// next reading.
		if (step < 0 || step > 20000000) {
			return;
		}
		long now = System.currentTimeMillis();
		// 防止突然间步数增加过多: the dropped reading still becomes the reference for the next one
		if (lastStep > 0 && step - lastStep > 20000 && now - lastTime < 1000000) {
			PedometerLog.log(TAG, "step error:" + (step - lastStep) + ", interval time" + (now - lastTime));
			// Example: lastStep is 1000 and a reading of 25000 arrives within 1,000,000 ms. The
			// jump of 24000 is over 20000, so the reading is dropped, but lastStep becomes 25000.
			// A following reading of 25010 is then accepted.
			lastStep = (int) step;
			lastTime = now;
			return;
		}
		// The value storeStepCount returns, not the raw reading, becomes lastStep.
		int stepCount = StepSensorManager.storeStepCount(manager, (int) step);
		if (stepCount > lastStep) {
			PedometerLog.log("onSensorChanged", "totalWalkStep" + stepCount);
		}
		lastStep = stepCount;
		lastTime = now;
		// The working flag limits onSensorStart to the first reading that gets past the filters.
		if (!StepSensorManager.isWorking(manager)) {
			StepSensorManager.getStartCallback(manager).onSensorStart(stepCount);
			PedometerEventReporter.reportEvent("sensor_working");
			PedometerLog.log(TAG, "onSensorChanged sensor start working");
			StepSensorManager.markWorking(manager, true);
		}
		OnSelectListener stepListener = StepSensorManager.getStepListener(manager);
		if (stepListener != null) {
			// The listener gets the count read back from StepSensorManager, not stepCount
			// directly.
			stepListener.onSelect(StepSensorManager.readStepCount(manager));
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		Logger.log("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");
		PedometerLog.log("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");
	}
}
