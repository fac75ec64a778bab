/*
 * Wraps Android's step-counter sensor in one shared instance. init registers a listener, and each
 * accepted reading is stored in stepCount and passed to stepListener; the first one also goes to
 * the SensorStartCallback. Support is tracked in two places, the supported field and a saved
 * preference. Once a registration succeeds, the preference is set true, and nothing here clears
 * it. When init cannot register, reason holds a short code that isSupported reports along with the
 * flag.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public final class StepSensorManager {
	private static final String TAG = "StepSensorManager";
	/**
	 * 2000W, 最大步数
	 */
	private static final int MAX_STEP_COUNT = 20000000;
	/**
	 * 是否支持
	 */
	boolean supported = false;
	/**
	 * 是否注册成功
	 */
	boolean registered = false;
	/**
	 * 步数
	 */
	volatile int stepCount = 0;
	/**
	 * 是否开始步数回调
	 */
	volatile boolean working = false;

	SensorManager sensorManager;
	Sensor sensor;

	OnSelectListener stepListener = null;

	private StepSensorManager() {

	}

	static final class Holder {
		static StepSensorManager instance = new StepSensorManager();

		private Holder() {
		}
	}

	public static StepSensorManager getInstance() {
		return Holder.instance;
	}

	SensorStartCallback startCallback;

	String reason = "success";

	/**
	 * 传感器初始化
	 */
	public final void init(Context context, SensorStartCallback callback) {
		Logger.log("LuckyCatPedometerSystemPedometer", "sensor_init_start");
		PedometerLog.log("LuckyCatPedometerSystemPedometer", "sensor_init_start");

		// 读取是否支持
		supported = PedometerPrefs.getInstance(context).getBoolean("key_sensor_is_support", Boolean.FALSE);
		// supported has just been loaded from the saved preference, so a device that registered
		// before still reports support even if this attempt fails.
		this.startCallback = callback;

		if (Build.VERSION.SDK_INT < 19) {
			//目前需要Android 4.4(19)
			registered = false;
			reason = "low_version";
			return;
		}

		try {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null) {
				registered = false;
				reason = "sensor_manager_null";
				return;
			}

			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			if (sensor == null) {
				reason = "step_count_null";
				registered = false;
				return;
			}

			registered = sensorManager.registerListener(new SensorEventListener() {
				private int lastStep = 0;
				private long lastTime = 0;

				@Override
				public final void onSensorChanged(SensorEvent event) {
					Logger.log("LuckyCatPedometerSystemPedometer", "sensor_change");
					if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
						// The step counter reports the total steps since boot as a float, not the
						// steps of this event.
						long _step = (long) event.values[0];
						if (_step < 0 || _step > MAX_STEP_COUNT) {
							return;
						}

						if (String.valueOf(_step).length() >= 9) {
							// 保护
							return;
						}

						//防止突然间步数增加过多
						if (lastStep > 0) {
							// Rejects a jump of more than 20,000 steps within 1,000,000 ms.
							// Example: a last reading of 1,000 and a new one of 25,000 a minute
							// later give 24,000, and the new reading is dropped; a jump of 15,000
							// would be kept.
							int rusultStep = (int) _step - lastStep;
							long resultTime = System.currentTimeMillis() - lastTime;
							if (rusultStep > 20000 && resultTime < 1000000) {
								PedometerLog.log(TAG, "step error:" + rusultStep + ", interval time" + resultTime);
								// The dropped reading becomes the reference, so the next one is not dropped too.
								lastStep = (int) _step;
								lastTime = System.currentTimeMillis();
								return;
							}
						}
						stepCount = (int) _step;
						if (stepCount > lastStep) {
							PedometerLog.log("onSensorChanged", "totalWalkStep" + stepCount);
						}
						lastStep = stepCount;
						lastTime = System.currentTimeMillis();
						// 第一次收到步数时通知传感器开始工作
						if (!working) {
							startCallback.onSensorStart(stepCount);
							PedometerEventReporter.reportEvent("sensor_working");
							PedometerLog.log(TAG, "onSensorChanged sensor start working");
							// Set only after the callback and events, so the start callback runs
							// for the first accepted reading alone.
							working = true;
						}

						if (stepListener != null) {
							stepListener.onSelect(stepCount);
						}
					}
				}

				@Override
				public final void onAccuracyChanged(Sensor sensor, int accuracy) {
					Logger.log("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");
					PedometerLog.log("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");
				}
			}, sensor, SensorManager.SENSOR_DELAY_FASTEST);

			if (registered) {
				PedometerEventReporter.reportEvent("sensor_register_success");
				Logger.log(TAG, "sensor_init_success");
				PedometerLog.log(TAG, "sensor_init_success");
				// 标记为支持
				if (!supported) {
					supported = true;
					String key = "key_sensor_is_support";
					// Written with apply, so the flag is saved in the background and is there on
					// the next init.
					PedometerPrefs.getInstance(context).prefs.edit().putBoolean(key, supported).apply();
				}
			} else {
				reason = "not_register";
				PedometerEventReporter.reportEvent("not_support_no_register");
				Logger.log(TAG, "not_support_no_register");
				PedometerLog.log(TAG, "not_support_no_register");
			}

		} catch (Throwable e) {
			// Any exception from the sensor service ends init with registered false and the
			// exception message added to reason.
			registered = false;
			reason = "error_" + e.getMessage();
			PedometerEventReporter.reportEvent("not_support_" + e.getMessage());
			PedometerLog.log(TAG, "not_support_" + e.getMessage());
		}
	}


	public final int getStepCount() {
		return stepCount;
	}

	/**
	 * 设备是否支持
	 */
	public final boolean isSupported() {
		// Every call also sends a support event with the current reason.
		PedometerEventReporter.reportSupport(supported, reason);

		PedometerLog.log(TAG, "is support:" + supported + ",reason:" + reason);
		return supported;
	}


	/**
	 * 步数回调
	 */
	public final void setStepListener(OnSelectListener listener) {
		this.stepListener = listener;
	}

	static int storeStepCount(StepSensorManager manager, int stepCount) {
		manager.stepCount = stepCount;
		return stepCount;
	}

	static int readStepCount(StepSensorManager manager) {
		return manager.stepCount;
	}

	static boolean isWorking(StepSensorManager manager) {
		return manager.working;
	}

	static SensorStartCallback getStartCallback(StepSensorManager manager) {
		return manager.startCallback;
	}

	static boolean markWorking(StepSensorManager manager, boolean working) {
		manager.working = true;
		return true;
	}

	static OnSelectListener getStepListener(StepSensorManager manager) {
		return manager.stepListener;
	}
}
