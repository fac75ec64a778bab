package com.tt.ug.luckycat.game;

import android.app.Application;

/**
 * Holds the listeners that hear the device id once the SDK has applied it
 * (LuckyCatSDKManager.onDeviceIdUpdate).
 */
public final class DeviceIdManager {
    /**
     * Volatile so a listener set on one thread is seen by the thread that later reads it. Either
     * field may be null.
     */
    public volatile DeviceIdListener deviceIdListener;
    public volatile DeviceIdListener extraDeviceIdListener;

    public interface DeviceIdListener {
        void resetDeviceId(String deviceId);
    }

    private static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DeviceIdManager() {
    }

    /**
     * The device id itself comes from the host's app config, so there is nothing to set up here.
     */
    public final void init(Application application) {
    }
}
