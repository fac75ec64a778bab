/*
 * Polls LuckyCatManager for an install id every 100 ms on a Timer thread and calls a listener once
 * the id is non-empty. start cancels any earlier poll, then installs a new timer, task and
 * listener in the checker's shared fields. After notifying, the task cancels itself and its timer
 * and clears both fields.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class InstallIdChecker {
    public Timer timer;
    public TimerTask task;
    public Listener listener;

    public interface Listener {
        void onInstallIdUpdated();
    }

    /**
     * Poll interval in milliseconds; the first check runs immediately because the schedule delay
     * is 0.
     */
    private static final long PERIOD_MS = 100;

    public static final class InstanceHolder {
        private static InstallIdChecker INSTANCE = new InstallIdChecker();

        private InstanceHolder() {}

        public static InstallIdChecker getInstance() {
            return INSTANCE;
        }
    }

    public static InstallIdChecker getInstance() {
        return InstanceHolder.getInstance();
    }

    private InstallIdChecker() {
    }

    /**
     * Each call stops an earlier poll before it replaces timer, task and listener.
     */
    public final void start(Listener listener) {
        stop();
        timer = new Timer();
        this.listener = listener;
        // Polls until an install id is available, notifies once, then stops itself.
        task = new TimerTask() {
            @Override
            public final void run() {
                String luckyCatInstallId = LuckyCatManager.InstanceHolder.getInstance().getInstallId();
                if (TextUtils.isEmpty(luckyCatInstallId)) {
                    // A null or empty id means not ready yet, so the task waits for the next tick.
                    return;
                }
                PolarisLog.debugWithTag("luckycat", "InstallIdCheckManager onInstallIdUpdate");
                if (InstallIdChecker.this.listener != null) {
                    // The listener runs on the Timer's own thread, not the main thread.
                    InstallIdChecker.this.listener.onInstallIdUpdated();
                }

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
            }
        };
        timer.schedule(task, 0, PERIOD_MS);
    }

    /**
     * Cancelling the Timer discards its queued tasks; the task is cancelled too, and both fields
     * are nulled so start can create fresh ones.
     */
    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
