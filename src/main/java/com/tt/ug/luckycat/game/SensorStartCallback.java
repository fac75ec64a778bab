package com.tt.ug.luckycat.game;

/**
 * Called from StepSensorListener before the manager is marked working.
 */
public interface SensorStartCallback {
    /**
     * Called once, on the first step counter reading, with the steps counted since boot.
     */
    void onSensorStart(int totalWalkStep);
}
