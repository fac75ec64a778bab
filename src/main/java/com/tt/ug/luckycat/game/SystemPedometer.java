/*
 * Tracks today's step count by combining a cumulative hardware step-counter total with a stored
 * per-day baseline and a per-day fake-step offset, keeping the date, baseline and today's total in
 * preferences. init first settles the clock, either by taking local time when no time provider is
 * configured or by syncing it. In both cases it then registers the step-counter sensor and a
 * receiver for clock and time-zone changes. checkTodayStep is the central path: it compares the
 * stored date with the current date and refreshes the fake steps. It then either derives today's
 * steps as sensor total minus start step plus fake steps, or falls back to the stored value.
 * getStatus, the step listener and the time-change receiver all run through it and share the
 * singleton's volatile fields.
 */
package com.tt.ug.luckycat.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class SystemPedometer implements StepCounter {
    private static final String TAG = "LuckyCatPedometerSystemPedometer";
    /**
     * Sensor total recorded at the start of the day; today's sensor steps are the current total
     * minus this value.
     */
    int todayStartStep = 0;
    Timer timer;
    TimerTask timerTask;
    /**
     * Written by checkTodayStep on each call and read by the fake-step, start-step and reporting
     * logic that follows it in the same call.
     */
    volatile boolean isNewDate;
    /**
     * Passed to checkTodayStep to choose between deriving steps from the sensor total and falling
     * back to the stored value.
     */
    volatile boolean isSensorWorking = false;
    private volatile boolean startStepDateInitialized = false;
    /**
     * Makes the reboot adjustment in checkReboot run at most once for this singleton's lifetime.
     */
    private volatile boolean rebootChecked = false;
    PedometerPrefs preferenceHelper;
    private static final String TIMER_TAG = "timer";
    private IntentFilter intentFilter;
    private TimeChangeReceiver timeChangeReceiver;
    volatile int timerTickCount = 0;
    private static final long TIMER_INTERVAL_MS = 10 * 1000;
    private static final int WINDOW_SIZE = 120;
    /**
     * Upper bound on the value getStatus returns; larger computed totals are clamped to it.
     */
    public static final int MAX_STEP_COUNT = 100000;
    /**
     * Extra steps added to each day's total; a value is computed once per new date and reread from
     * preferences afterwards.
     */
    volatile int fakeStep;
    /**
     * Today's total as returned by getStatus; the sensor path raises it and never lowers it within
     * the same date.
     */
    volatile int todayWalkStep = 0;
    boolean logEnabled = true;
    private Context context;

    // Timer-triggered messages are only written when logging is enabled
    private void logStep(String tag, String msg) {
        if ((TIMER_TAG.equals(tag))) {
            if (logEnabled) PedometerLog.log(TAG, tag + "," + msg);
        } else PedometerLog.log(TAG, tag + "," + msg);
    }

    /**
     * On a new date the fake steps are computed from the current clock time and persisted, so
     * later calls that day read back the same value; otherwise the stored value is used,
     * defaulting to 0.
     */
    private void refreshFakeStep(String tag) {
        if (isNewDate) {
            fakeStep = FakeStepCalculator.calculate(PedometerClock.Holder.get().getTime());
            preferenceHelper.putInt("key_today_fake_step", fakeStep);
        } else {
            fakeStep = preferenceHelper.getInt("key_today_fake_step", 0);
        }
        Logger.log(TAG, tag + ",fake step:" + fakeStep);
        String fakeMsg = "fake step:" + fakeStep;
        logStep(tag, fakeMsg);
    }

    private Timer getTimer() {
        if (timer == null) timer = new Timer();
        return timer;
    }

    /**
     * Example: total 5200, start 5000, fake 300 gives 500. This replaces todayWalkStep only when
     * larger, so a smaller reading cannot lower the count, and the kept maximum is persisted.
     */
    private void calculateTodayWalkStep(int totalWalkStep, String tag) {
        int currentWalkStep = totalWalkStep - todayStartStep + fakeStep;
        Logger.log(TAG, "calculateTodayWalkStep:currentWalkStep" + currentWalkStep);
        logStep(tag, "calculateTodayWalkStep:currentWalkStep" + currentWalkStep);
        if (currentWalkStep > todayWalkStep) todayWalkStep = currentWalkStep;
        Logger.log(TAG, "calculateTodayWalkStep:mTodayWalkStep" + todayWalkStep);
        logStep(tag, "calculateTodayWalkStep:mTodayWalkStep" + todayWalkStep);
        preferenceHelper.putInt("key_today_walk_step", todayWalkStep);
    }

    private static long getCurrentTime() {
        return PedometerClock.Holder.get().getTime();
    }

    /**
     * A missing stored date reads as the default and counts as new; when the dates differ, the
     * current date is stored, so only the first check on a given day returns true.
     */
    private boolean checkNewDate(String tag) {
        String dateInPref = preferenceHelper.getString("key_today_date", "");
        Logger.log(TAG, "date :" + dateInPref);
        String currentDate = TimeUtils.formatDate(PedometerClock.Holder.get().getTime(), "yyyy-MM-dd");
        Logger.log(TAG, "current date :" + currentDate);
        logStep(tag, "date :" + dateInPref +
                ", current date :" + currentDate);
        boolean isNew = !(currentDate.equalsIgnoreCase(dateInPref));
        if (isNew) {
            preferenceHelper.putString("key_today_date", currentDate);
            Logger.log(TAG, "is new data");
        }
        return isNew;
    }

    /**
     * On a new date todayWalkStep is reset and the current sensor total becomes the new baseline.
     * Otherwise the existing baseline is kept or restored and checked for a reboot, and then
     * today's total is recomputed either way.
     */
    private void onStepChanged(int totalWalkStep, String tag) {
        if (isNewDate) {
            Logger.log(TAG, "is new_date");
            logStep(tag, "is new_date,total walk step:" + totalWalkStep);
            todayWalkStep = 0;
            setTodayStartStep(true, totalWalkStep);
        } else {
            Logger.log(TAG, "is not new_date");
            logStep(tag, "is not new_date,total walk step:" + totalWalkStep);
            setTodayStartStep(false, totalWalkStep);
            Logger.log(TAG, "todayStartStep:" + todayStartStep);
            logStep(tag, "todayStartStep:" + todayStartStep +
                    ",total walk step:" + totalWalkStep);
            checkReboot(totalWalkStep);
        }
        calculateTodayWalkStep(totalWalkStep, tag);
        if (this.isNewDate) {
            String message = "check is_new_date totalWalkStep:" + totalWalkStep + ",mFakeStep=" + fakeStep + ",mTodayWalkStep=" + todayWalkStep + ",mTodayStartStep=" + todayStartStep;
            PedometerEventReporter.report(message);
            logStep(tag, message);
        }
        Logger.log(TAG, "todayWalkStep:" + todayWalkStep);
        logStep(tag, "todayWalkStep:" + todayWalkStep);
    }

    @Override
    public void init(Context context) {
        Logger.log(TAG, "init_start");
        PedometerLog.log(TAG, "init_start");

        this.context = context;
        preferenceHelper = PedometerPrefs.getInstance(context.getApplicationContext());

        Logger.log(TAG, "init_start_modify_time");
        PedometerLog.log(TAG, "init_start_modify_time");
        // Both outcomes call initSensor, so the sensor and the time receiver are set up whether or
        // not the time sync succeeds.
        TimeSyncCallback listener = new TimeSyncCallback() {
            @Override
            public void onSynced() {
                initSensor(context);
                PedometerEventReporter.report("update_time_success");
                Logger.log(TAG, "init_start_modify_time_success");
                PedometerLog.log(TAG, "update_time_success");
            }

            @Override
            public void onSyncFailed() {
                initSensor(context);
                PedometerEventReporter.report("update_time_failed");
                Logger.log(TAG, "init_start_modify_time_failed");
                PedometerLog.log(TAG, "update_time_failed");
            }
        };

        modifyTime(PedometerClock.Holder.get(), listener);
    }

    // Without a time provider the local clock is used right away, otherwise the time is synced first
    private void modifyTime(PedometerClock clock, TimeSyncCallback listener) {
        Logger.log(TAG, "init_start_modify_time_call");
        PedometerLog.log(TAG, "init_start_modify_time_call");
        if (ConfigManager.Holder.get().provider == null) {
            clock.serverBase = System.currentTimeMillis();
            Logger.log("Pedometer: ", "current time:" + String.valueOf(clock.serverBase));
            PedometerLog.log("Pedometer: ", "current time:" + String.valueOf(clock.serverBase));
            // Wall time and elapsed realtime are captured together as the clock's base pair, and
            // synced is set before the callback runs.
            clock.elapsedBase = SystemClock.elapsedRealtime();
            Logger.log("Pedometer: ", "mResponseTimeStamp time:" + clock.elapsedBase);
            PedometerLog.log("Pedometer: ", "mResponseTimeStamp time:" + clock.elapsedBase);
            clock.synced = true;
            listener.onSynced();
            return;
        }
        clock.syncTime(listener);
    }

    private void initSensor(Context context) {
        StepSensorManager stepSensor = StepSensorManager.Holder.instance;
        PedometerStartCallback startCallback = new PedometerStartCallback(this);

        Logger.log(TAG, "sensor_init_start");
        PedometerLog.log(TAG, "sensor_init_start");
        // Reads the support flag persisted by an earlier successful registration before any
        // registration is attempted now.
        stepSensor.supported = PedometerPrefs.getInstance(context).getBoolean("key_sensor_is_support", false);
        stepSensor.startCallback = startCallback;

        // The step-counter sensor type used below is not available below API 19, so registration
        // is skipped with a recorded reason.
        if (Build.VERSION.SDK_INT < 19) {
            stepSensor.registered = false;
            stepSensor.reason = "low_version";
        } else {
            try {
                stepSensor.sensorManager = (SensorManager) context.getSystemService("sensor");
                if (stepSensor.sensorManager == null) {
                    stepSensor.registered = false;
                    stepSensor.reason = "sensor_manager_null";
                } else {
                    // Type 19 is the cumulative step-counter sensor, which reports steps since
                    // boot rather than per event.
                    stepSensor.sensor = stepSensor.sensorManager.getDefaultSensor(19);
                    if (stepSensor.sensor == null) {
                        stepSensor.reason = "step_count_null";
                        stepSensor.registered = false;
                    } else {
                        SensorEventListener listener = new StepSensorListener(stepSensor);
                        stepSensor.registered = stepSensor.sensorManager.registerListener(listener, stepSensor.sensor, SensorManager.SENSOR_DELAY_FASTEST);
                        if (!stepSensor.registered) {
                            stepSensor.reason = "not_register";
                            PedometerEventReporter.report("not_support_no_register");
                            Logger.log("StepSensorManager", "not_support_no_register");
                            PedometerLog.log("StepSensorManager", "not_support_no_register");
                        } else {
                            PedometerEventReporter.report("sensor_register_success");
                            Logger.log("StepSensorManager", "sensor_init_success");
                            PedometerLog.log("StepSensorManager", "sensor_init_success");
                            // The first successful registration persists the supported flag, so
                            // later launches start with it already true.
                            if (!stepSensor.supported) {
                                stepSensor.supported = true;
                                SharedPreferences.Editor editor = PedometerPrefs.getInstance(context).prefs.edit();
                                editor.putBoolean("key_sensor_is_support", true);
                                editor.apply();
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                stepSensor.registered = false;
                stepSensor.reason = "error_" + t.getMessage();
                PedometerEventReporter.report("not_support_" + t.getMessage());
                PedometerLog.log("StepSensorManager", "not_support_" + t.getMessage());
            }
        }

        // The time-change receiver is registered after the sensor attempt regardless of its
        // outcome, and the init task is marked finished last.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        timeChangeReceiver = new TimeChangeReceiver();
        context.registerReceiver(timeChangeReceiver, intentFilter);
        InitState.getInstance().onTaskFinish("system_pedometer");
    }

    private SystemPedometer() {
    }

    public static SystemPedometer getInstance() {
        return Holder.get();
    }

    @Override
    public void stop() {
        // Detaches only the step callback installed by setListener.
        StepSensorManager.Holder.instance.stepListener = null;
    }

    @Override
    public int getStepCount() {
        // Refreshes the date and fake-step state first, so the returned fake steps belong to the
        // current date.
        checkTodayStep("getTodayFakeSteps", isSensorWorking);
        return fakeStep;
    }

    private TimerTask createTimerTask() {
        timerTask = new StepCheckTimerTask(this);
        return timerTask;
    }

    @Override
    public boolean isSupported() {
        return StepSensorManager.Holder.instance.isSupported();
    }

    /**
     * Re-runs the daily check, reports the current values, and caps the result; for example,
     * 120000 computed steps returns 100000.
     */
    @Override
    public int getStatus() {
        checkTodayStep("getTodaySteps", isSensorWorking);
        PedometerEventReporter.reportSteps(todayWalkStep, isSensorWorking, todayStartStep, isNewDate);
        if (todayWalkStep > MAX_STEP_COUNT) {
            PedometerLog.log(TAG, "max step");
            return MAX_STEP_COUNT;
        } else return todayWalkStep;
    }

    @Override
    public void setListener(final OnValueChangeListener listener) {
        StepSensorManager stepSensor = StepSensorManager.Holder.instance;

        OnSelectListener stepListener = new OnSelectListener() {
            @Override
            public void onSelect(int curSensorStep) {
                // Example: sensor 5200, start 5000, fake 300 gives 500. This is stored only if it
                // exceeds the current total, so sensor updates never lower it.
                int currentWalkStep = (curSensorStep - todayStartStep + fakeStep);
                if (currentWalkStep > todayWalkStep) {
                    todayWalkStep = currentWalkStep;
                    preferenceHelper.putInt("key_today_walk_step", todayWalkStep);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Delivered on the main looper; getStatus re-runs the full daily check, so each
                // sensor event also refreshes the date state.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onValueChanged(getStatus());
                    }
                });
            }
        };
        stepSensor.stepListener = stepListener;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onValueChanged(getStatus());
            }
        });
    }

    /**
     * Synchronized because the time receiver, getters and sensor-driven callbacks can all enter
     * it. It sets isNewDate before the fake-step and start-step logic reads it.
     */
    synchronized void checkTodayStep(String tag, boolean sensorWorking) {
        String dateInPref = preferenceHelper.getString("key_today_date", "");
        Logger.log(TAG, "date :" + dateInPref);
        String currentDate = TimeUtils.formatDate(PedometerClock.Holder.get().getTime(), "yyyy-MM-dd");
        Logger.log(TAG, "current date :" + currentDate);
        logStep(tag, "date :" + dateInPref +
                ", current date :" + currentDate);
        boolean isNew = !(currentDate.equalsIgnoreCase(dateInPref));
        if (isNew) {
            preferenceHelper.putString("key_today_date", currentDate);
            Logger.log(TAG, "is new data");
        }
        this.isNewDate = isNew;
        Logger.log(TAG, "checkTodayStep");
        Logger.log(TAG, "isNewDate:" + this.isNewDate);
        Logger.log(TAG, "isSensorWorking:" + sensorWorking);
        logStep(tag, "checkTodayStep, isNewDate:" + this.isNewDate +
                ",isSensorWorking:" + sensorWorking);
        if (sensorWorking) {
            refreshFakeStep(tag);
            // Uses the last cumulative count held by the sensor manager as today's raw total.
            int totalWalkStep = StepSensorManager.Holder.instance.stepCount;
            onStepChanged(totalWalkStep, tag);
        } else {
            refreshFakeStep(tag);
            // Without the sensor, a new date starts at the fake steps and persists them; otherwise
            // the stored total is used, defaulting to the fake steps.
            if (this.isNewDate) {
                todayWalkStep = fakeStep;
                PedometerPrefs.getInstance(context).putInt("key_today_walk_step", todayWalkStep);
            } else {
                todayWalkStep = PedometerPrefs.getInstance(context).getInt("key_today_walk_step", fakeStep);
            }
            Logger.log(TAG, "todayWalkStep:" + todayWalkStep);
            logStep(tag, ",todayWalkStep:" + todayWalkStep);
        }
    }

    // Without a working sensor only the fake steps count for today
    private void restoreTodayWalkStep(String tag) {
        if (isNewDate) {
            todayWalkStep = fakeStep;
            PedometerPrefs.getInstance(context).putInt("key_today_walk_step", todayWalkStep);
        } else {
            todayWalkStep = PedometerPrefs.getInstance(context).getInt("key_today_walk_step", fakeStep);
        }
        Logger.log(TAG, "todayWalkStep:" + todayWalkStep);
        logStep(tag, ",todayWalkStep:" + todayWalkStep);
    }

    // True when no start step date is stored yet or the stored one is today
    private boolean isStartStepDateToday() {
        String todayDate = TimeUtils.formatDate(PedometerClock.Holder.get().getTime(), "yyyy-MM-dd");
        String initStartDate = preferenceHelper.getString("key_today_init_start_step_date", "");
        Logger.log(TAG, "initStartStep date :" + todayDate);
        PedometerLog.log(TAG, "initStartStep date :" + todayDate);
        if (TextUtils.isEmpty(initStartDate) || todayDate.equalsIgnoreCase(initStartDate)) {
            return true;
        }
        return false;

    }

    /**
     * A baseline already above 0 on the same date is kept as is. A baseline of 0 is treated as
     * unset and is looked up again.
     */
    private void setTodayStartStep(boolean isNewDate, int totalWalkStep) {
        if (!isNewDate && todayStartStep > 0) return;

        if (!isNewDate) {
            // Stores the date check result in startStepDateInitialized; when that check is true
            // the persisted baseline is reused instead of the current total.
            if (startStepDateInitialized = isStartStepDateToday()) {
                todayStartStep = preferenceHelper.getInt("key_today_start_step", 0);
                return;
            }
        }

        // Reached on a new date or when the stored baseline date is from an earlier day; the
        // current total becomes the baseline, and the date is saved with it.
        todayStartStep = (totalWalkStep);
        Logger.log(TAG, "todayStartStep:" + todayStartStep);
        PedometerLog.log(TAG, "todayStartStep:" + todayStartStep);
        preferenceHelper.putInt("key_today_start_step", todayStartStep);
        startStepDateInitialized = true;
        String todayDate = TimeUtils.formatDate(PedometerClock.Holder.get().getTime(), "yyyy-MM-dd");
        preferenceHelper.putString("key_today_init_start_step_date", todayDate);
    }

    // After a reboot today the sensor count restarts, so the start step is moved back to keep the recorded steps
    private void checkReboot(int totalWalkStep) {
        if (rebootChecked) return;

        rebootChecked = true;
        if (!isSameDayAsBoot())
            return;
        // Compares the persisted total with what the current baseline yields. Example: recorded
        // 800, fake 300, start 5000, total after reboot 120 gives -4580. Because -4580 is below
        // 800, the start becomes 120 - (800 - 300) = -380, which yields 800 again.
        int todayRecordWalkStep = preferenceHelper.getInt("key_today_walk_step", 0);
        Logger.log(TAG, "todayRecordWalkStep:" + todayRecordWalkStep);
        int todayWalkStep = totalWalkStep - todayStartStep + fakeStep;
        Logger.log(TAG, "todayWalkStep:" + todayWalkStep);
        Logger.log(TAG, "mFakeStep:" + fakeStep);
        PedometerLog.log(TAG, "checkStepIfReboot:todayRecordWalkStep:" + todayRecordWalkStep + ",todayWalkStep:" + todayWalkStep + ",mFakeStep:" + fakeStep);
        if (todayWalkStep < todayRecordWalkStep) {
            todayStartStep = totalWalkStep - (todayRecordWalkStep - fakeStep);
            Logger.log(TAG, "reboot today start step:" + todayStartStep);
            preferenceHelper.putInt("key_today_start_step", todayStartStep);
        }
        PedometerEventReporter.report("check reboot todayRecordWalkStep:" + todayRecordWalkStep + ",totalWalkStep:" + totalWalkStep +
                ",mFakeStep=" + fakeStep + ",todayWalkStep=" + todayWalkStep + ",mTodayStartStep=" + todayStartStep);
        PedometerLog.log(TAG, "check reboot todayRecordWalkStep:" + todayRecordWalkStep + ",totalWalkStep:" + totalWalkStep +
                ",mFakeStep=" + fakeStep + ",todayWalkStep=" + todayWalkStep + ",mTodayStartStep=" + todayStartStep);
    }

    /**
     * Boot time is now minus the elapsed realtime since boot, compared by local year, month and
     * day; any exception is treated as the same day, so the reboot check still runs.
     */
    private static boolean isSameDayAsBoot() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long bootTime = currentTimeMillis - SystemClock.elapsedRealtime();
            Date currentDate = new Date(currentTimeMillis);
            Date bootDate = new Date(bootTime);
            if ((currentDate.getYear() == bootDate.getYear())
                    && (currentDate.getMonth() == bootDate.getMonth())
                    && (currentDate.getDate() == bootDate.getDate())) {
                return true;
            }
            return false;

        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Eager singleton created at class load, returned by both Holder.get and getInstance.
     */
    public static final class Holder {
        private static SystemPedometer instance = new SystemPedometer();

        private Holder() {
        }

        public static SystemPedometer get() {
            return instance;
        }
    }

    final class TimeChangeReceiver extends BroadcastReceiver {
        /**
         * A clock or time-zone change can move the current date, so the daily check is re-run to
         * reset or keep today's values.
         */
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("android.intent.action.TIME_SET".equals(intent.getAction())
                    || "android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
                checkTodayStep("TimeChangeReceiver", isSensorWorking);
                return;
            }
        }
    }
}
