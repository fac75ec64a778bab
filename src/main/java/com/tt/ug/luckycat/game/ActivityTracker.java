/*
 * Keeps a list of live activities in creation order and a count of started ones, and uses
 * lifecycle callbacks to decide when the app comes to the foreground. Either init or
 * registerLazyCallbacks registers a lifecycle listener on the Application, and
 * registerLazyCallbacks does nothing once init has set initialized. Under init, the first start
 * after the count reaches zero calls reportForeground. Under registerLazyCallbacks, each resume
 * calls it when the extra config's auto_check_foreground flag is true. reportForeground leads to
 * onSdkReady, which either runs SdkTaskRunner's init tasks at once or stores them as the SDK init
 * callback until LuckyCatSDKManager is initialized.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.luckycat.api.callback.ISdkInitCallback;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ActivityTracker {

    public static final class InstanceHolder {
        /**
         * Lazy-holder singleton: the instance is created when InstanceHolder is first loaded.
         */
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        private InstanceHolder() {}

        public static ActivityTracker getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Number of activities between onActivityStarted and onActivityStopped under init's callbacks;
     * it is clamped at zero on exit, so an unmatched stop cannot leave it negative.
     */
    int activityCount = 0;
    /**
     * True from a foreground report until the started count falls back to zero, so a burst of
     * starts reports only once per foreground entry.
     */
    boolean foregroundReported = false;

    /**
     * Set by init and read by registerLazyCallbacks; volatile, so a value written on one thread is
     * visible to a call on another.
     */
    public volatile boolean initialized = false;

    private ActivityTracker() {}

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();

    }

    /**
     * Live activities ordered by onActivityCreated; the last element is treated as the top.
     */
    LinkedList<Activity> activities = new LinkedList<>();

    public final void init(Application application) {
        // Set before registering, so a later registerLazyCallbacks call returns early instead of
        // adding a second listener.
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap<>();

            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Removing first keeps each activity in the list once and places it last,
                    // making it the top.
                    activities.remove(activity);
                    activities.add(activity);
                } catch (Throwable ignored) {
                }

            }

            @Override
            public final void onActivityStarted(Activity activity) {
                // Counting starts rather than resumes keeps the count above zero when switching
                // between two of the app's activities, because the next activity starts before the
                // previous one stops.
                onActivityEnter(activity);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
            }

            @Override
            public final void onActivityPaused(Activity activity) {
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                onActivityExit(activity);
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public final void onActivityDestroyed(Activity activity) {

                try {
                    // Only destroyed activities leave the list; stopped ones stay, so
                    // getTopActivity can return an activity that is in the background.
                    activities.remove(activity);
                } catch (Throwable throwable) {
                }

            }
        });

    }

    // On API 29+ the work is deferred until the window is laid out or the main looper is idle.
    void reportForeground(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Without a decor view there is nothing to post to, so the work waits until the
                // main message queue has no pending messages.
                if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                    Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public final boolean queueIdle() {
                            onSdkReady();
                            // Returning false removes the idle handler after its first run, so
                            // onSdkReady fires once for this report.
                            return false;
                        }
                    });
                    return;
                }
                // View.post queues the call on the UI thread; if the view is not attached yet, it
                // runs once the view attaches.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public final void run() {
                        onSdkReady();
                    }
                });
            } catch (Throwable e) {
                // On any failure the error is logged and onSdkReady is not invoked for this
                // report.
                PolarisLog.error(e.toString());
            }
        } else {
            onSdkReady();
        }
    }

    private void onActivityEnter(Activity activity) {
        // Trace: count 0 and flag false, the first start reports and the count becomes 1; a second
        // start makes it 2 with no report; both stop, the count returns to 0 and the flag clears;
        // the next start reports again.
        if (activityCount <= 0) {
            activityCount = 0;
            if (!foregroundReported) {
                reportForeground(activity);
                foregroundReported = true;
            }
        }
        activityCount++;
    }

    private void onActivityExit(Activity activity) {
        // The decrement comes before the check, so a stop without a matching start would reach -1
        // and is reset to 0 here.
        activityCount--;
        if (activityCount <= 0) {
            activityCount = 0;
            if (foregroundReported) {
                foregroundReported = false;
            }
        }
    }

    private static void noop() {

    }

    /**
     * The listener registered here triggers foreground reports only from onActivityResumed; it
     * keeps the activity list but never touches activityCount or foregroundReported.
     */
    public final void registerLazyCallbacks(Application application) {
        if (initialized) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap<>();

            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    activities.remove(activity);
                    activities.add(activity);
                } catch (Throwable ignored) {
                }

            }

            @Override
            public final void onActivityStarted(Activity activity) {
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                LuckyCatManager luckyCatManager = LuckyCatManager.InstanceHolder.getInstance();
                boolean autoCheckForeground = false;
                JSONObject extraConfig;
                // The flag stays false when appConfig or its extra config is missing, so no report
                // is made in that case.
                if (luckyCatManager.appConfig != null && (extraConfig = luckyCatManager.appConfig.getExtraConfig()) != null) {
                    autoCheckForeground = extraConfig.optBoolean("auto_check_foreground", false);
                }
                if (autoCheckForeground) {
                    // No once-per-foreground guard applies here, so every resume with the flag on
                    // leads to reportForeground.
                    reportForeground(activity);
                }
            }

            @Override
            public final void onActivityPaused(Activity activity) {
            }

            @Override
            public final void onActivityStopped(Activity activity) {
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public final void onActivityDestroyed(Activity activity) {

                try {
                    activities.remove(activity);
                } catch (Throwable throwable) {
                }

            }
        });

    }

    public final void onSdkReady() {
        // Before initialization the tasks are deferred by storing a callback whose onSuccess runs
        // them; this assignment replaces any callback stored earlier.
        if (!LuckyCatSDKManager.getInstance().initialized) {
            LuckyCatSDKManager.getInstance().initCallback = new ISdkInitCallback() {
                @Override
                public final void onSuccess() {
                    SdkTaskRunner.InstanceHolder.INSTANCE.runInitTasks();
                }
            };
        } else {
            SdkTaskRunner.InstanceHolder.INSTANCE.runInitTasks();
        }
    }

    public final Activity getTopActivity() {
        if (activities != null) {
            // Returns null when no activity is alive.
            return activities.isEmpty() ? null : activities.getLast();
        } else {
            return null;
        }
    }
}
