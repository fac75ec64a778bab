/*
 * Keeps a JSON string of init settings, loaded from ConfigPrefs under "init_settings" when the
 * singleton is first built and replaceable through setInitSettings. Each lookup parses the whole
 * string again and expects each setting to be an object whose "value" field holds a string, which
 * getInt, getLong and getJsonArray then convert. Any exception during a lookup is swallowed and a
 * fallback value is returned.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化和部分运行时settings信息配置存储类
 */
public class InitSettingsStore {

    /**
     * Application context, so the singleton holds no reference to an Activity it may have been
     * created from.
     */
    private Context context;
    /**
     * Volatile so a string set by setInitSettings on one thread is seen by lookups on another.
     */
    volatile String initSettingsJson;

    private InitSettingsStore(Context context) {
        if (context == null) {
            // With a null context both fields stay null, and each lookup later ends in its
            // fallback value.
            return;
        }
        this.context = context.getApplicationContext();
        this.initSettingsJson = ConfigPrefs.getInstance(this.context).getString(SP_KEY_INIT_SETTINGS, "");
    }

    private static volatile InitSettingsStore instance = null;

    /**
     * Double-checked locking on the volatile instance; only the context of the first call is used,
     * and later ones are ignored.
     */
    public static InitSettingsStore getInstance(Context context){
        if (instance == null) {
            synchronized (InitSettingsStore.class){
                if(instance == null){
                    instance = new InitSettingsStore(context);
                }
            }
        }
        return instance;
    }

    public final void setInitSettings(String json) {
        this.initSettingsJson = json;
    }

    private static final String SP_KEY_INIT_SETTINGS = "init_settings";

    private static final String KEY_HAD_TRY_SHOW_BIG_RED_PACKET = "key_had_try_show_big_red_packet";

    private boolean hadTryShowBigRedPacket() {
        return ConfigPrefs.getInstance(context).getBoolean(KEY_HAD_TRY_SHOW_BIG_RED_PACKET, Boolean.FALSE);
    }

    private JSONArray getJsonArray(String name) {
        try {
            String str = getString(name,"");
            if (TextUtils.isEmpty(str)){
                return null;
            }
            return new JSONArray(str);
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Absent or empty values give defValue; a value Long.valueOf cannot parse lands in the catch
     * and yields 0.
     */
    private long getLong(String name, long defValue) {
        try {
            String str = getString(name,"");
            if (TextUtils.isEmpty(str)){
                return defValue;
            }
            return Long.valueOf(str);
        }catch (Throwable e){

        }
        return 0;
    }
    private int getInt(String name, int defValue) {
        try {
            String str = getString(name,"");
            if (TextUtils.isEmpty(str)){
                return defValue;
            }
            return Integer.valueOf(str);
        }catch (Throwable e){

        }
        return defValue;
    }

    /**
     * Example: with initSettingsJson {"a":{"value":"5"}}, getString("a","") returns "5" and
     * getInt("a",0) returns 5; if "a" maps to a bare "5" instead of an object, optJSONObject
     * returns null and defValue comes back.
     */
    private String getString(String name, String defValue) {
        try {
            if (TextUtils.isEmpty(name)){
                return defValue;
            }
            JSONObject jsonObject = new JSONObject(initSettingsJson);
            if (!jsonObject.has(name)){
                return defValue;
            }
            JSONObject sub = jsonObject.optJSONObject(name);
            if (sub == null) {
                return defValue;
            }
            return sub.optString("value",String.valueOf(defValue));
        }catch (Throwable e){

        }
        return defValue;
    }

}
