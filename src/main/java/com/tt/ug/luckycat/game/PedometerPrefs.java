/*
 * Gives typed access to a SharedPreferences file, and caches one wrapper per file name for the
 * life of the process. Callers get the step-counting file through getInstance and read or write it
 * with the public get and put methods, using the KEY_ constants. Writes go through apply, so they
 * are visible in memory at once and reach disk asynchronously. The one exception is remove, which
 * commits synchronously and returns whether the write succeeded.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 计步的SP文件管理类
 */
public class PedometerPrefs {
    /**
     * Set once in the constructor and shared by all accessors. Although it is public and
     * non-final, replacing it redirects every later read and write.
     */
    public SharedPreferences prefs = null;
    private static final String PREFS_NAME = "pedometer_sdk_configs.prefs";
    public final static String KEY_TODAY_START_STEP = "key_today_start_step";
    public final static String KEY_TODAY_FAKE_STEP = "key_today_fake_step";
    public final static String KEY_TODAY_WALK_STEP = "key_today_walk_step";
    public final static String KEY_TODAY_DATE = "key_today_date";
    public final static String KEY_TODAY_INIT_START_STEP_DATE =
        "key_today_init_start_step_date";
    public final static String KEY_SENSOR_IS_SUPPORT = "key_sensor_is_support";
    public final static String KEY_XIAOMI_UNSUPPORT_DATE = "key_xiaomi_unsupport_date";

    /**
     * Keyed by file name. A ConcurrentHashMap lets the first get in getInstanceNamed run without a
     * lock.
     */
    private static Map<String, PedometerPrefs> instances =
        new ConcurrentHashMap<String, PedometerPrefs>();

    private PedometerPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PedometerPrefs getInstance(Context context) {
        return getInstanceNamed(context, PREFS_NAME);
    }

    /**
     * Double-checked creation: the unlocked get serves the common case, and the second get inside
     * the lock stops two threads from both creating a wrapper. Only the first caller's context is
     * used to open the file, and later contexts are ignored.
     */
    private static PedometerPrefs getInstanceNamed(Context context, String name) {
        PedometerPrefs instance = instances.get(name);
        if (instance == null) {
            synchronized (PedometerPrefs.class) {
                instance = instances.get(name);
                if (instance == null) {
                    instance = new PedometerPrefs(context, name);
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    public final void setFlag(String key, boolean isTrue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, isTrue);
        editor.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    private void putFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The Boolean default is unboxed when passed on, so a null default throws
     * NullPointerException.
     */
    public final boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    private Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    private boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Unlike the put methods, this blocks until the write is done and reports success, where false
     * means the write failed.
     */
    private boolean remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    private Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
