package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the inner SDK's device id every 100 ms until it is non-empty, then hands it to the
 * callback once and stops.
 */
public final class DeviceIdPoller {
    private static final long PERIOD_MS = 100L;

    private Timer timer;
    private TimerTask timerTask;
    private ConfigUpdateCallback callback;

    public interface ConfigUpdateCallback {
        void onConfigUpdate(String deviceId);
    }

    public static final class InstanceHolder {
        private static DeviceIdPoller INSTANCE = new DeviceIdPoller();

        private InstanceHolder() {
        }

        public static DeviceIdPoller getInstance() {
            return INSTANCE;
        }
    }

    private DeviceIdPoller() {
    }

    /**
     * A second start while polling cancels the first timer, so only one poller runs.
     */
    public final synchronized void start(ConfigUpdateCallback callback) {
        // stop clears callback, so it has to run before the new callback is stored.
        stop();
        this.callback = callback;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so the callback is called on that thread too.
                String deviceId = LuckyCatManager.getInstance().getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    // No limit on tries: while the id stays empty, the check repeats every 100 ms.
                    return;
                }
                ConfigUpdateCallback current;
                synchronized (DeviceIdPoller.this) {
                    // A later start replaced this task; its own poll reports instead.
                    if (timerTask != this) {
                        return;
                    }
                    // Read under the lock because start and stop change it.
                    current = callback;
                    // Timer.cancel from inside its own task is allowed; this run still finishes.
                    stop();
                }
                // The callback runs outside the lock, so start on another thread need not wait for
                // it.
                PolarisLog.debugWithTag("luckycat", "ConfigUpdateManager onConfigUpdate");
                if (current != null) {
                    current.onConfigUpdate(deviceId);
                }
            }
        };
        // First check runs at once.
        timer.schedule(timerTask, 0L, PERIOD_MS);
    }

    private synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        callback = null;
    }
}
