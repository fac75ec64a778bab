/*
 * Describes a host that names its pendant, reports whether it is active, and shows it on an
 * Activity, signalling finish and dismissal through the nested PendantListener.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

/**
 * 挂件控制接口定义
 */
public interface PendantHost {
    /**
     * 挂件名
     */
    String getPendantName();

    /**
     * 判断挂件是否存在
     */
    boolean isPendantActive();

    /**
     * 显示挂件
     *
     * @param listener 挂件状态监听
     */
    void showPendant(Activity activity, PendantListener listener);

    /**
     * 挂件状态监听
     */
    interface PendantListener {
        void onFinished();

        void onDismissed();
    }
}
