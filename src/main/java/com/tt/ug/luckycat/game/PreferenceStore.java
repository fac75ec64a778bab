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
        // Mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences(name, 0);
    }

    public static PreferenceStore getInstance(Context context){
        return getInstance(context, PREFS_FILE_NAME);
    }

    /**
     * Double-checked lookup keyed by file name, so the same name always maps to one instance.
     */
    private static PreferenceStore getInstance(Context context, String name){
        PreferenceStore instance = instances.get(name);
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                instance = instances.get(name);
                if (instance == null) {
                    // Whatever Context arrives first is kept through prefs for the process
                    // lifetime.
                    instance = new PreferenceStore(context, name);
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    private void putBoolean2(String s, boolean d) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(s, d);
        // apply() writes to memory at once and persists to disk asynchronously, without a result.
        editor.apply();
    }

    public final void putString(String s, String d) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(s, d);
        editor.apply();
    }

    private void putStringSet2(String s, Set<String> s1) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(s, s1);
        editor.apply();
    }

    private void putFloat2(String s, float f) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(s, f);
        editor.apply();
    }

    public final void putInt(String s, int d) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(s, d);
        editor.apply();
    }

    private void putLong2(String s, long d) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(s, d);
        editor.apply();
    }

    private boolean getBoolean(String s, Boolean defaultValue){
        return prefs.getBoolean(s, defaultValue);
    }

    public final String getString(String s, String defaultValue){
        return prefs.getString(s, defaultValue);
    }

    private Set<String> getStringSet(String s, Set<String> defaultValue){
        return prefs.getStringSet(s, defaultValue);
    }

    public final int getInt(String s, int defaultValue) {
        return prefs.getInt(s, defaultValue);
    }

    private long getLong(String s, long defaultValue){
        return prefs.getLong(s, defaultValue);
    }

    private float getFloat(String s, float defaultValue){
        return prefs.getFloat(s, defaultValue);
    }

    private boolean contains(String s) {
        return prefs.contains(s);
    }

    private boolean remove2(String s){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(s);
        // Unlike the putters, remove uses commit(), which blocks and reports whether the write
        // succeeded.
        return editor.commit();
    }

    private Map<String, ?> getAll() {
        return prefs.getAll();
    }

}
