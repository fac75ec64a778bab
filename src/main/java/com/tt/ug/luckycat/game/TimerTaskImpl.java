package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;

/**
 * The timer task LuckyCatSDKManager.createTimerTask hands out; it reports to its callback.
 */
public final class TimerTaskImpl implements ITimerTask {
    private final ITimerTaskCallback callback;

    /**
     * callback is stored as given; null is not checked.
     */
    public TimerTaskImpl(ITimerTaskCallback callback) {
        this.callback = callback;
    }
}
