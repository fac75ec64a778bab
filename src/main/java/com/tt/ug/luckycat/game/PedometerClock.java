/*
 * Gives a corrected current time in milliseconds. syncTime records a base wall time, together with
 * the elapsedRealtime reading taken at that moment. The base comes from the server through
 * TimeCheckTask, or from the device clock when no provider is configured. getTime adds the time
 * elapsed since then to the base. Until the first successful sync, getTime returns
 * System.currentTimeMillis. A failed sync leaves the earlier bases and synced flag as they were.
 * The static helpers let other classes in the package read and set the bases and flag directly.
 */
package com.tt.ug.luckycat.game;

import android.os.SystemClock;

/**
 * 返回：服务端时间戳+从同步成功开始流逝的时间，未同步时返回系统时间
 */
public final class PedometerClock {

	private PedometerClock() {

	}

	public static PedometerClock getInstance() {
		return Holder.get();
	}

	/**
	 * 返回校准后的时间
	 */
	public final long getTime() {
		long systemTime = System.currentTimeMillis();
		if (!synced) {
			Logger.log("LuckyCatPedometerSystemPedometer", "getLocalTime" + systemTime);
			return systemTime;
		}

		// elapsedRealtime is monotonic and ignores changes to the device clock, so only the base
		// comes from the wall clock. Example: serverBase 1,000,000, elapsedBase 500 and an
		// elapsedRealtime of 2,500 now give 1,002,000.
		long serverTime = serverBase + SystemClock.elapsedRealtime() - elapsedBase;
		Logger.log("LuckyCatPedometerSystemPedometer", "getServerTime" + serverTime);
		return serverTime;
	}

	volatile boolean synced;
	public long elapsedBase;
	public long serverBase;

	public final long getServerBase() {
		return serverBase;
	}

	public final long getElapsedBase() {
		return elapsedBase;
	}

	/**
	 * Without a provider, the local wall clock is taken as the base and the callback runs
	 * synchronously; callback is not null-checked on this path. With a provider, the server
	 * time is fetched on a background task.
	 */
	public final void syncTime(TimeSyncCallback callback) {
		Logger.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_call");
		PedometerLog.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_call");
		boolean useLocalClock = !ConfigManager.getInstance().hasProvider();
		if (useLocalClock) {
			// The base is the device clock at this moment. Later changes the user makes to the
			// device clock therefore do not move getTime, which runs on from here by elapsed time.
			this.serverBase = System.currentTimeMillis();
			Logger.log("Pedometer: ", "current time:" + String.valueOf(serverBase));
			PedometerLog.log("Pedometer: ", "current time:" + String.valueOf(serverBase));
			this.elapsedBase = SystemClock.elapsedRealtime();
			Logger.log("Pedometer: ", "mResponseTimeStamp time:" + String.valueOf(elapsedBase));
			PedometerLog.log("Pedometer: ", "mResponseTimeStamp time:" + String.valueOf(elapsedBase));
			this.synced = true;
			callback.onSynced();
		} else {
			TaskExecutor.execute(new TimeCheckTask(new TimeCheckTask.Callback() {
				@Override
				public void onSuccess(long time) {
					Logger.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_inner_success");
					PedometerLog.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_inner_success");
					Logger.log("Pedometer: ", "current time:" + time);
					PedometerLog.log("Pedometer: ", "current time:" + time);
					// synced is volatile and set after the two bases, so a getTime on another thread
					// that sees it also sees the new bases.
					PedometerClock.this.serverBase = time;
					PedometerClock.this.elapsedBase = SystemClock.elapsedRealtime();
					PedometerClock.this.synced = true;
					Logger.log("Pedometer: ", "mResponseTimeStamp time:" + PedometerClock.this.elapsedBase);
					PedometerLog.log("Pedometer: ", "mResponseTimeStamp time:" + PedometerClock.this.elapsedBase);

					if (callback != null) {
						callback.onSynced();
					}
				}

				@Override
				public void onFailure() {
					// Failure changes no state. getTime keeps returning whatever it returned
					// before, and the callback, if any, is told through onSyncFailed.
					Logger.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_inner_failed");
					PedometerLog.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time_inner_failed");
					if (callback != null) {
						callback.onSyncFailed();
					}
				}
			}));
		}

	}

	static boolean markSynced(PedometerClock clock, boolean synced) {
		clock.synced = true;
		return true;
	}

	static long setServerBase(PedometerClock clock, long serverBase) {
		clock.serverBase = serverBase;
		return serverBase;
	}

	static long setElapsedBase(PedometerClock clock, long elapsedBase) {
		clock.elapsedBase = elapsedBase;
		return elapsedBase;
	}

	static long readElapsedBase(PedometerClock clock) {
		return clock.elapsedBase;
	}

	public static final class Holder {
		private static PedometerClock instance = new PedometerClock();

		private Holder() {

		}

		public static PedometerClock get() {
			return instance;
		}
	}
}
