/*
 * Tracks three start-up tasks: the system counter, the brand counter and the main process.
 * onTaskFinish sets a volatile flag for each from its task name. Once all three are set,
 * notifyFinish runs the host's ActionCallback. onSdkInited and onPermissionDenied also run it, but
 * set no flag, so after a denied permission isAllFinished stays false. The callback is cleared
 * after it runs, so each setCallback leads to at most one call.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

/**
 * 管理sdk和业务方的初始化
 */
public final class InitState {
	public static final String TAG = "InitStateManager";

	private InitState() {

	}

	private static final InitState instance = new InitState();

	/**
	 * 监听的初始化任务
	 */
	public static final String SYSTEM_TASK = "system_pedometer";
	//brand 品牌 牌子
	public static final String BRAND_TASK = "brand_pedometer";
	public static final String MAIN_PROCESS_TASK = "main_process";

	private volatile boolean systemDone;
	private volatile boolean brandDone;
	private volatile boolean mainDone;


	public static InitState getInstance() {
		return instance;
	}

	public ActionCallback callback;

	public final void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public final void onTaskFinish(String taskName) {
		if (TextUtils.isEmpty(taskName)) {
			return;
		}

		// An unknown name sets no flag, but is still logged and still leads to the completion
		// check below.
		switch (taskName) {
			case SYSTEM_TASK:
				systemDone = true;
				break;
			case BRAND_TASK:
				brandDone = true;
				break;
			case MAIN_PROCESS_TASK:
				mainDone = true;
				break;
			default:
				break;
		}
		PedometerLog.log(TAG, "onInitTaskFinish: " + taskName);

		if (isAllFinished()) {
			notifyFinish();
		}
	}

	public boolean isAllFinished() {
		boolean allFinished = systemDone && brandDone && mainDone;
		PedometerLog.log(TAG, "allInitTaskFinish: " + allFinished);
		return allFinished;
	}

	public final boolean isInitFinished() {
		return isAllFinished();
	}


	/**
	 * 已经初始化过：直接通知初始化完成
	 */
	public final void onSdkInited() {
		PedometerLog.log(TAG, "onSDKHasInit");
		notifyFinish();
	}

	/**
	 * 用户权限被拒绝：直接通知初始化完成
	 */
	public final void onPermissionDenied() {
		PedometerLog.log(TAG, "onPermissionDenied");
		notifyFinish();
	}


	/**
	 * Synchronized so that two threads finishing the last task together cannot both run the
	 * callback before it is cleared.
	 */
	public synchronized void notifyFinish() {
		PedometerLog.log(TAG, "notifyInitFinish");
		if (callback != null) {
			callback.onAction();
			callback = null;
			PedometerLog.log(TAG, "notifyInitFinish success");
		}
	}
}
