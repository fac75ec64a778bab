/*
 * Keeps one SharedPreferences wrapper per file name, cached in a static map, with typed get and
 * put methods. The public getInstance always uses the default file name. Puts go through apply,
 * which writes in the background, while remove uses commit, which writes at once and reports
 * success.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 偏好设置持久存储辅助类
 *
 */
public class PreferenceStore {
    private SharedPreferences prefs;

    private static final String PREFS_FILE_NAME = "ug_pendant_view.prefs";

    /**
     * Writes happen only inside the class lock; the concurrent map keeps the first get outside
     * the lock safe.
     */
    private static Map<String, PreferenceStore> instances = new ConcurrentHashMap<>();

    private PreferenceStore(Context context, String name) {
        prefs = null;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context){
        return getInstance(context, PREFS_FILE_NAME);
    }

    /**
     * Double-checked creation: the lookup is repeated inside the lock so two threads that both
     * missed the first lookup still create only one instance per name. The context from the first
     * call is the one used; later calls get the cached instance whatever context they pass.
     */
    private static PreferenceStore getInstance(Context context, String name){
        PreferenceStore instance = instances.get(name);
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                instance = instances.get(name);
                if (instance == null) {
                    instance = new PreferenceStore(context, name);
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply returns before the disk write finishes, but later reads through the same prefs
        // already see the new value.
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
     * The Boolean default is unboxed, so passing null throws a NullPointerException.
     */
    private boolean getBoolean(String key, Boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }

    public final String getString(String key, String defaultValue){
        return prefs.getString(key, defaultValue);
    }

    private Set<String> getStringSet(String key, Set<String> defaultValue){
        return prefs.getStringSet(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue){
        return prefs.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue){
        return prefs.getFloat(key, defaultValue);
    }

    private boolean contains(String key) {
        return prefs.contains(key);
    }

    private boolean remove(String key){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // Unlike the puts, this writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    private Map<String, ?> getAll() {
        return prefs.getAll();
    }

}
