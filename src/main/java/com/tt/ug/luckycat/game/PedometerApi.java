/*
 * Static facade for the host that forwards each call to the PedometerManager singleton.
 * Initialization takes a RequestConfig; status, support and monitoring queries then go through the
 * same manager instance. isInitialized answers from InitState rather than from the manager.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;

/**
 *
 * 封装开放给宿主的api
 *
 */
public final class PedometerApi {
    public static void init(Context context, RequestConfig config) {
        PedometerManager.getInstance().init(context,config);
    }

    public static boolean isSupported() {
        return PedometerManager.getInstance().isSupported();
    }

    public static boolean isInitialized() {
        // The returned manager is discarded; the answer comes only from InitState.
        PedometerManager.getInstance();
        return InitState.getInstance().isAllFinished();
    }

    /**
     * 获取状态
     * @return 状态码
     */
    public static int getStatus() {
        return PedometerManager.getInstance().getStatus();
    }

    public static void startMonitor(OnValueChangeListener listener) {
        PedometerManager.getInstance().startMonitor(listener);
    }


    public static void stopMonitor() {
        PedometerManager.getInstance().stopMonitor();
    }


    @Deprecated
    private static int getActiveStatus() {
        PedometerManager manager = PedometerManager.getInstance();
        if (!InitState.getInstance().isAllFinished()) {
            return -1;
        }
        if (manager.activePedometer == null) {
            return -1;
        }
        return manager.activePedometer.getStatus();
    }

}
