/*
 * Entry point for step counting. init passes the host config to ConfigManager and InitState and
 * checks the activity-recognition permission. It then starts the system sensor counter and, on
 * Xiaomi devices, a brand counter, and picks one of them as activePedometer. isSupported,
 * getStatus, getStepCount, startMonitor and stopMonitor do nothing, or return -1 or false, until
 * InitState reports all three tasks finished. Live step updates always come through the system
 * counter's listener, even when the brand counter is active.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 计步器管理类，用于管理计步器
 */
public final class PedometerManager {
	private static final String TAG = "PedometerManager";
	public static final int TARGET_SDK_Q = 29;

	private PedometerManager() {

	}

	public static PedometerManager getInstance() {
		return Holder.getInstance();
	}

	/**
	 * 初始化接口
	 */
	public final void init(final Context context, final RequestConfig config) {
		// The callback is replaced on every call, and a null config clears it.
		InitState.getInstance().setCallback(config == null ? null : config.action);
		// A repeat init after all tasks have finished only fires the new callback and changes
		// nothing else.
		if (InitState.getInstance().isAllFinished()) {
			InitState.getInstance().onSdkInited();
			return;
		}

		this.context = context.getApplicationContext();

		ConfigManager.getInstance().init(context, config);
		// Init stops here only when the permission is missing and checkTargetSdk requires it. The
		// host callback then fires, but no task flag is set, so the manager stays uninitialized.
		if (!checkPermission(context)) {
			if (checkTargetSdk(context)) {
				InitState.getInstance().onPermissionDenied();
				return;
			}
		}

		sensorPedometer = SystemPedometer.Holder.get();
		sensorPedometer.init(context);


		brandPedometer = createBrandPedometer();
		if (brandPedometer != null) {
			brandPedometer.init(context);
		} else {
			// This device has no brand counter, so its task counts as finished right away.
			InitState.getInstance().onTaskFinish(InitState.BRAND_TASK);
		}
		chooseActivePedometer();

		InitState.getInstance().onTaskFinish(InitState.MAIN_PROCESS_TASK);

		PedometerEventReporter.reportInit();
		PedometerLog.log(TAG, "init");
	}


	public static boolean isInitialized() {
		return InitState.getInstance().isAllFinished();
	}

	/**
	 * 在init后进行选择
	 */
	private void chooseActivePedometer() {
		activePedometer = sensorPedometer;

		if (brandPedometer == null) {
			return;
		}

		if (!ConfigManager.getInstance().isConditionMet()) {
			return;
		}


		// For the Xiaomi counter, a negative status keeps the system counter, and 0 with the
		// permission granted keeps it too. Any status from 1 to 99,999, or 0 without the
		// permission, switches to the brand counter. A status of 100,000 or more keeps the system
		// counter. Example: status 5,000 selects the brand counter.
		if (brandPedometer instanceof XiaomiPedometer) {
			int brandStatus = brandPedometer.getStatus();
			if (brandStatus < 0) {
				return;
			}
			if (brandStatus == 0 && checkPermission(context)) {
				return;
			}
			if (brandStatus < 100000) {
				activePedometer = brandPedometer;
			}
		}

	}


	/**
	 * 今天是否已被标记为小米计步不可用
	 */
	private boolean isXiaomiUnsupportedToday() {
		String sp_xiaomi_is_unsupported_date = PedometerPrefs.getInstance(context).getString("key_xiaomi_unsupport_date", "");
		String current_date = TimeUtils.formatDate(PedometerClock.getInstance().getTime(), "yyyy-MM-dd");
		return current_date.equalsIgnoreCase(sp_xiaomi_is_unsupported_date);
	}


	public Context context;

	/**
	 * 系统的计步器
	 */
	public StepCounter sensorPedometer;

	/**
	 * 与品牌相关的计步器，比如小米
	 */
	public StepCounter brandPedometer;

	/**
	 * 真实的计步器，这是根据一定的条件返回的当前使用的计步器，这对外提供统一的步数信息
	 */
	public StepCounter activePedometer;


	/**
	 * 返回计步器是否可用，可用为true，不可用为false
	 */

	public final boolean isSupported() {
		boolean isSupported = false;

		if (!InitState.getInstance().isAllFinished()) {
			PedometerEventReporter.reportSupport(false, "not_init");
			PedometerLog.log(TAG, "is support: false, not init");
			return isSupported;
		}

		if (activePedometer == null) {
			PedometerEventReporter.reportSupport(false, "real_pedometer_null");
			PedometerLog.log(TAG, "is support: false, " + "real_pedometer_null");
			return isSupported;
		}

		isSupported = activePedometer.isSupported();

		// Falls back to the flag that StepSensorManager saves once its listener has registered. A
		// device that registered once therefore keeps being reported as supported.
		if (!isSupported) {
			isSupported = PedometerPrefs.getInstance(context).getBoolean("key_sensor_is_support", Boolean.FALSE);
		}

		return isSupported;
	}


	/**
	 * 获取当前计步器的状态
	 */
	public final int getStatus() {
		if (!InitState.getInstance().isAllFinished()) {
			return -1;
		} else {
			return activePedometer == null ? -1 : activePedometer.getStatus();
		}
	}

	/**
	 * 在业务上推送步数的变化
	 */
	public final void startMonitor(final OnValueChangeListener listener) {
		if (!InitState.getInstance().isAllFinished()) {
			return;
		}

		if (listener == null) {
			return;
		}

		if (sensorPedometer != null) {
			sensorPedometer.setListener(new OnValueChangeListener() {
				@Override
				public void onValueChanged(int value) {
					int target = value;
					// With a non-system counter active, the sensor event only triggers the update,
					// and the value sent is that counter's getStatus.
					if (!(activePedometer instanceof SystemPedometer)) {
						target = activePedometer.getStatus();
					}
					listener.onValueChanged(target);
					Logger.log("pedometer", "current :" + target);
					PedometerLog.log("pedometer", "current :" + target);
				}
			});
		}
		PedometerEventReporter.reportMonitorStart();
		PedometerLog.log(TAG, "start_monitor_event");
	}

	/**
	 * 停止监听
	 */
	public final void stopMonitor() {
		if (!InitState.getInstance().isAllFinished()) {
			return;
		}

		if (sensorPedometer != null) {
			sensorPedometer.stop();
		}

		PedometerEventReporter.reportMonitorStop();
		PedometerLog.log(TAG, "stop_monitor_event");
	}

	/**
	 * 返回的是当前的步数信息
	 */
	public final int getStepCount() {
		if (!InitState.getInstance().isAllFinished()) {
			return -1;
		} else {
			return activePedometer == null ? -1 : activePedometer.getStepCount();
		}
	}

	/**
	 * 根据品牌匹配需要的计步器，返回为null，表示没有
	 */
	private static StepCounter createBrandPedometer() {
		// The brand is lowercased, so any casing of the name matches.
		switch (Build.BRAND.toLowerCase()) {
			case "xiaomi":
				return XiaomiPedometer.getInstance();
			default:
				return null;
		}
	}


	/**
	 * 运动计步权限
	 */
	public static boolean checkPermission(Context context) {
		if (context == null) {
			return false;
		}
		// Below API 29 this runtime permission does not exist, so access counts as granted.
		if (Build.VERSION.SDK_INT >= TARGET_SDK_Q) {
			int per = ContextCompat.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION");
			if (per != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}


	/**
	 * targetSdkVersion >= 29 时需要运动计步权限，小米品牌计步器可用时除外
	 */
	private static boolean checkTargetSdk(Context context) {
		if (context == null || context.getApplicationInfo() == null) {
			return false;
		}
		// On Xiaomi the permission is not enforced when the host condition allows the brand counter.
		if (Build.BRAND.toLowerCase().equals("xiaomi") && ConfigManager.getInstance().isConditionMet()) {
			return false;
		}
		return context.getApplicationInfo().targetSdkVersion >= 29;
	}

	static StepCounter getActivePedometer(PedometerManager manager) {
		return manager.activePedometer;
	}

	public static final class Holder {
		private static final PedometerManager instance = new PedometerManager();

		private Holder() {

		}

		public static PedometerManager getInstance() {
			return instance;
		}
	}
}
