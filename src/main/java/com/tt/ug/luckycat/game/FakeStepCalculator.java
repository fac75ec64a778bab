package com.tt.ug.luckycat.game;

/**
 * 每天额外加到步数上的步数，按新一天的校准时间算一次
 */
final class FakeStepCalculator {

	private FakeStepCalculator() {

	}

	/**
	 * No bonus is granted on any day: today's count is only what the sensor measured.
	 */
	static int calculate(long nowMs) {
		// nowMs is not read, so the result is the same at every time.
		return 0;
	}
}
