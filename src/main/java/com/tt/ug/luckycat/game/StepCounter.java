package com.tt.ug.luckycat.game;

import android.content.Context;

/**
 * 步数计数接口
 */
public interface StepCounter {
    /**
     * 初始化
     * @param context context
     */
    void init(Context context);

    /**
     * 计步器是否可用
     */
    boolean isSupported();

    /**
     * 获取步数
     *
     * @return 步数
     */
    int getStatus();

    /**
     * 通过监听方式获取实时步数
     *
     * @param listener 获取实时步数的回调
     */
    void setListener(OnValueChangeListener listener);

    /**
     * Stops delivery of step updates to the listener.
     */
    void stop();

    /**
     * Returns the latest step count held by the counter.
     */
    int getStepCount();
}
