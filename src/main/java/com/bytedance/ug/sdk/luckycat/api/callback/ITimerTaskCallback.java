package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Callback of a timer task; nothing calls it yet.
 */
public interface ITimerTaskCallback {
}
