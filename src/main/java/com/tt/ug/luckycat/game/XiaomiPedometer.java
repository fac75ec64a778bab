/*
 * A StepCounter singleton that reads a content provider of step records. init keeps the
 * application context. getStatus sums the _steps records from today's midnight and caches the
 * result in lastStep, which getStepCount returns. setListener registers a main-thread
 * ContentObserver that re-queries on every change, and stop unregisters it. Until init runs, every
 * query returns -1.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

/**
 * 小米(MIUI)的计步器：读取系统步数记录里今天的步数，-1表示不可用
 */
public final class XiaomiPedometer implements StepCounter {
	private static final String TAG = "LuckyCatPedometerXiaomiPedometer";
	private static final Uri STEPS_URI = Uri.parse("content://com.miui.providers.steps/item");

	private Context context;
	private ContentObserver observer;
	private volatile int lastStep = -1;

	private XiaomiPedometer() {

	}

	public static XiaomiPedometer getInstance() {
		return Holder.instance;
	}

	@Override
	public void init(Context context) {
		this.context = context.getApplicationContext();
		PedometerLog.log(TAG, "init, status:" + getStatus());
		// The init task is reported finished whether or not steps can be read.
		InitState.getInstance().onTaskFinish(InitState.BRAND_TASK);
	}

	@Override
	public boolean isSupported() {
		// Runs a full query. A cursor with no rows counts as supported because it gives 0.
		return getStatus() >= 0;
	}

	/**
	 * 今天的步数：从校准时间当天0点起的记录之和；没有记录源或读取失败时为-1
	 */
	@Override
	public int getStatus() {
		if (context == null) {
			return -1;
		}
		Calendar calendar = Calendar.getInstance();
		// Midnight comes from PedometerClock's time, not the device clock, using the Calendar's
		// default time zone.
		calendar.setTimeInMillis(PedometerClock.getInstance().getTime());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int steps = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(STEPS_URI, new String[]{"_steps"},
					"_begin_time >= ?", new String[]{String.valueOf(calendar.getTimeInMillis())}, null);
			if (cursor != null) {
				// A null cursor leaves -1, while a cursor with no rows gives 0.
				steps = 0;
				while (cursor.moveToNext()) {
					steps += cursor.getInt(0);
				}
			}
		} catch (Throwable t) {
			PedometerLog.log(TAG, "query error:" + t.getMessage());
			steps = -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// lastStep is overwritten on failure too, so getStepCount can return -1 after a successful
		// read.
		lastStep = steps;
		return steps;
	}

	@Override
	public void setListener(final OnValueChangeListener listener) {
		if (context == null || listener == null) {
			return;
		}
		// Any earlier observer is unregistered first, so at most one stays registered.
		stop();
		observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				// The listener gets a fresh query result on each change, which is -1 if the query
				// fails.
				listener.onValueChanged(getStatus());
			}
		};
		// Passing true also reports changes to URIs below STEPS_URI.
		context.getContentResolver().registerContentObserver(STEPS_URI, true, observer);
	}

	@Override
	public void stop() {
		if (context != null && observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
		}
		observer = null;
	}

	/**
	 * 上一次读到的今日步数
	 */
	@Override
	public int getStepCount() {
		return lastStep;
	}

	private static final class Holder {
		private static final XiaomiPedometer instance = new XiaomiPedometer();
	}
}
