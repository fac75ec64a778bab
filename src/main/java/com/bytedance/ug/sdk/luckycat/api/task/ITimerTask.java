package com.bytedance.ug.sdk.luckycat.api.task;

/**
 * A timer task created by the SDK; nothing calls a member yet.
 */
public interface ITimerTask {
}
