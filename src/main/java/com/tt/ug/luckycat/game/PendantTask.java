package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.pandant.view.model.AwardEvent;

import org.json.JSONObject;

/**
 * The timed read task. While started it advances a round over durationMs of play time and reports
 * the fraction on the main thread; pause keeps the fraction. A full round is claimed from the
 * server (task/done/read) and the award goes to the callback, whose PendantCallback starts the
 * next round from 0.
 */
final class PendantTask {
    /**
     * With the 30 s default a round takes about 150 ticks of 200 ms.
     */
    private static final long TICK_MS = 200L;
    private static final long DEFAULT_DURATION_MS = 30000L;
    /**
     * The server's read_task_duration in ms; the default holds until the first fetch answers.
     */
    volatile long durationMs = DEFAULT_DURATION_MS;
    /**
     * Only set to true in this class, never cleared; once true, startTask returns at once.
     */
    volatile boolean taskDone;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressCallback callback;
    /**
     * Play time of the current round; it survives pause and resets to 0 when a round completes.
     */
    private long elapsedMs;
    private long lastTickAt;
    private boolean running;
    private boolean claiming;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    interface ProgressCallback {
        void onProgress(float fraction);

        void onAwardEvent(AwardEvent awardEvent, PendantCallback next);

        void onError(int errNo, String errTips);

        void onAward(int amount, PendantCallback next);
    }

    /**
     * Continues with the next round once the award has been shown.
     */
    interface PendantCallback {
        void onAward();
    }

    /**
     * Starts or resumes the round. It does nothing while a claim is on its way, or once today's
     * task is done.
     */
    synchronized void startTask(ProgressCallback callback) {
        // Stored before the checks, so a round already running reports to this callback from its
        // next tick.
        this.callback = callback;
        if (running || claiming || taskDone) {
            return;
        }
        running = true;
        lastTickAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
    }

    synchronized void pause() {
        if (running) {
            // Keeps the time since the last tick, so a pause 150 ms after a tick still counts
            // those 150 ms.
            elapsedMs += SystemClock.elapsedRealtime() - lastTickAt;
            running = false;
        }
        handler.removeCallbacks(tick);
    }

    private void onTick() {
        final ProgressCallback cb;
        final float fraction;
        synchronized (this) {
            if (!running) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            elapsedMs += now - lastTickAt;
            lastTickAt = now;
            // Example: 12000 ms of 30000 gives 0.4; overshoot past durationMs is capped at 1.
            fraction = Math.min(1f, (float) elapsedMs / durationMs);
            cb = callback;
            if (fraction < 1f) {
                handler.postDelayed(tick, TICK_MS);
            } else {
                // Both flags change under the lock, so startTask cannot begin a new round until
                // onClaimed clears claiming.
                running = false;
                claiming = true;
                elapsedMs = 0;
            }
        }
        cb.onProgress(fraction);
        if (fraction >= 1f) {
            claim(cb);
        }
    }

    /**
     * Posts the finished round and answers on the main thread. A failure without a server error
     * is reported as LuckyCatUrls.ERROR_UNKNOWN.
     */
    private void claim(final ProgressCallback cb) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AwardEvent event = null;
                int errNo = LuckyCatUrls.ERROR_UNKNOWN;
                String errTips = "";
                try {
                    NetworkClient client = PendantViewConfigManager.getInstance().getNetworkClient();
                    JSONObject json = new JSONObject(client.executePost(20480,
                            client.getUrlPrefix() + TaskKeys.TASK_DONE_READ, new JSONObject()));
                    if (ResponseChecker.isSuccess(json)) {
                        event = AwardEvent.extract(json.optJSONObject("data"));
                    } else {
                        errNo = json.optInt("err_no");
                        errTips = json.optString("err_tips");
                    }
                } catch (Throwable t) {
                    // Any failure, such as a bad response, leaves the award null, so the callback
                    // gets onError.
                    Logger.debug(Logger.TAG, t.getMessage(), t);
                }
                final AwardEvent award = event;
                final int code = errNo;
                final String tips = errTips;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClaimed(cb, award, code, tips);
                    }
                });
            }
        });
    }

    private void onClaimed(final ProgressCallback cb, AwardEvent award, int errNo, String errTips) {
        synchronized (this) {
            // Cleared before the callbacks run, so a startTask from them is not blocked.
            claiming = false;
        }
        if (award == null) {
            // No next round is started on error; only another startTask call resumes.
            cb.onError(errNo, errTips);
            return;
        }
        // Today's date is stored so a restart the same day still knows the task is done.
        if (award.isTodayCompleted()) {
            taskDone = true;
            PreferenceStore.getInstance(PendantViewConfigManager.getInstance().getContext()).putString(
                    TaskKeys.DONE_READ_TASK_DATE_KEY, TimeUtils.formatDate(System.currentTimeMillis(), TimeUtils.DATE_FORMAT));
        }
        cb.onAwardEvent(award, new PendantCallback() {
            @Override
            public void onAward() {
                startTask(cb);
            }
        });
    }
}
