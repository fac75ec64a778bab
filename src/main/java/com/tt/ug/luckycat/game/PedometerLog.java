/*
 * Writes pedometer messages at info level through android.util.Log. A null message is dropped
 * rather than logged.
 */
package com.tt.ug.luckycat.game;

import android.util.Log;

/**
 * 计步器的第二个日志出口：与Logger不同，不受日志级别控制，总是写入
 */
final class PedometerLog {

	private PedometerLog() {

	}

	static void log(String tag, String msg) {
		if (msg == null) {
			return;
		}
		Log.i(tag, msg);
	}
}
