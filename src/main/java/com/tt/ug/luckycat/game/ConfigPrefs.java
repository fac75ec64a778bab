/*
 * Keeps one ConfigPrefs per preferences file name in a static concurrent map and exposes typed get
 * and put calls over the SharedPreferences it opens. The no-argument getInstance takes its context
 * from the LuckyCatManager singleton and uses the default file name. The public KEY constants are
 * preference key names. Writes use apply, so they return before the data reaches disk; remove uses
 * commit and waits for the outcome.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Configuration Preferences管理类
 */
public class ConfigPrefs {
    /**
     * Set once in the constructor; every accessor reads and writes through it.
     */
    private SharedPreferences prefs = null;

    /**
     * File name used by the no-argument and context-only getInstance overloads.
     */
    private static final String PREFS_FILE_NAME = "luckycat_product_configs.prefs";

    public static final String KEY_HAD_UPGRADE_HISTORY_DATA = "key_had_upgrade_history_data";

    public static final String KEY_HAD_TRY_SHOW_BIG_RED_PACKET = "key_had_try_show_big_red_packet";

    public static final String KEY_BIG_RED_PACKET_DATA = "key_big_red_packet_data";


    public static final String INIT_SETTINGS_KEY = "init_settings";

    public static final String KEY_TEST_JS_BRIDGE_CACHE = "key_test_js_bridge_cache";

    public static final String KEY_HAD_UPLOAD_INVITE_CODE = "key_had_upload_invite_code";

    public static final String KEY_INVITE_CODE_CACHE = "key_invite_code_cache";

    public static final String KEY_NEXT_PROFIT_REMIND_TIME = "key_next_profit_remind_time";

    public static final String FIRST_LOAD_TASK_TAB_KEY = "first_load_task_tab";

    // Static map to hold ConfigPrefs instances for different filenames
    private static Map<String, ConfigPrefs> instances = new ConcurrentHashMap<>();

    /**
     * Private constructor with context and filename parameters
     */
    private ConfigPrefs(Context context, String filename) {
        // Only the context passed on the first call for a file name is used; later calls for that
        // name get the cached instance and ignore their context.
        prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Get instance using default filename
     */
    public static ConfigPrefs getInstance() {
        // Relies on LuckyCatManager already holding a context when the default file is first
        // requested.
        LuckyCatManager manager = LuckyCatManager.getInstance();
        return getInstance(manager.context, PREFS_FILE_NAME);
    }
    /**
     * Get instance using default filename
     */
    public static ConfigPrefs getInstance(Context context) {
        return getInstance(context, PREFS_FILE_NAME);
    }

    /**
     * Returns the cached instance for the filename, creating it under a lock if absent
     */
    public static ConfigPrefs getInstance(Context context, String filename) {
        // Double-checked lookup: the lock-free read serves the usual case. The second read inside
        // the lock stops two threads that race on a first call from creating two instances for one
        // file name. filename must not be null, since ConcurrentHashMap rejects null keys.
        ConfigPrefs configPrefs = instances.get(filename);
        if (configPrefs != null) {
            return configPrefs;
        }

        synchronized (ConfigPrefs.class) {
            configPrefs = instances.get(filename);
            if (configPrefs == null) {
                configPrefs = new ConfigPrefs(context, filename);
                instances.put(filename, configPrefs);
            }
            return configPrefs;
        }
    }

    /**
     * Each put opens its own editor and applies it at once, so related values are written as
     * separate edits, not as one batch.
     */
    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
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

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * defValue is a boxed Boolean that is unboxed for the call, so it must not be null.
     */
    public final boolean getBoolean(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    private Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public final int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public final long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    private float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    private boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Unlike the put methods, this uses commit, which blocks until the write finishes and reports
     * whether it succeeded.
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
