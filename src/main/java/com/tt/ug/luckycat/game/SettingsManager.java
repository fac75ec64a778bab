/*
 * Holds the settings JSON as a string, starting from the copy cached in ConfigPrefs under
 * init_settings and replaced by a SettingsRequest response. requestSettings runs that request
 * through TaskExecutor unless the extra config turns it off, then passes the response to the
 * setting config listener and to InitSettingsStore. The typed getters parse the string anew on
 * each call and fall back to a default on missing keys or bad text. Static helpers read other
 * flags and values straight from ConfigPrefs.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsManager {
    /**
     * Raw settings text; volatile, so a write from the request callback is visible to getters on
     * other threads.
     */
    volatile String settingsJson;

    public static final String INVITE_CODE_PATTERNS_KEY = "inv_code_patterns";

    public static final class InstanceHolder {
        private static SettingsManager INSTANCE = new SettingsManager();

        private InstanceHolder() {}

        public static SettingsManager getInstance() {
            return INSTANCE;
        }
    }

    public static SettingsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private SettingsManager() {
        // Starting from the cached copy lets the getters answer before any request completes; with
        // an empty cache each typed getter returns its default.
        settingsJson = ConfigPrefs.getInstance().getString("init_settings", "");
    }

    public final void requestSettings() {
        LuckyCatManager luckyCatManager = LuckyCatManager.InstanceHolder.getInstance();
        boolean enableInitSettings = true;
        JSONObject extraConfig;
        if (luckyCatManager.appConfig != null && (extraConfig = luckyCatManager.appConfig.getExtraConfig()) != null) {
            // The switch defaults to true, so the request is sent unless the extra config
            // explicitly sets enable_init_settings to false.
            enableInitSettings = extraConfig.optBoolean("enable_init_settings", true);
        }
        if (!enableInitSettings) {
            return;
        }
        TaskExecutor.execute(new SettingsRequest(new SettingsRequest.RequestCallback() {
            @Override
            public final void onSuccess(String response) {
                // The in-memory copy is replaced first, so getters see the new settings before the
                // listener is told and before the response is persisted.
                settingsJson = response;
                LuckyCatManager manager = LuckyCatManager.InstanceHolder.getInstance();
                if (manager.settingConfig != null) {
                    manager.settingConfig.onSettingUpdate(response);
                }
                InitSettingsStore.getInstance(LuckyCatManager.InstanceHolder.getInstance().context).setInitSettings(response);
            }

            @Override
            public final void onFailure() {
                // On failure the previous settings stay in place.
                PolarisLog.debugWithTag("polaris", "update settings failed");
            }
        }));
    }

    private JSONArray getJsonArray(String key) {
        try {
            // The array is stored as JSON text inside the setting's value field; blank or
            // unparsable text yields null.
            String result = getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return new JSONArray(result);
        } catch (Throwable ignored) {
        }
        return null;
    }

    private long getLong(String key, long defaultValue) {
        try {
            String result = getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return Long.valueOf(result);
        } catch (Throwable ignored) {
        }
        return 0L;
    }

    private int getInt(String key, int defaultValue) {
        try {
            String result = getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            // Non-numeric text makes Integer.valueOf throw, which is caught, so a value of "abc"
            // returns defaultValue.
            return Integer.valueOf(result);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    // Each setting is stored as an object whose "value" field holds the actual value.
    private String getString(String key, String defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            // Parsed on every call; if settingsJson is not a valid JSON object, the parse throws
            // and the default is returned.
            JSONObject json = new JSONObject(settingsJson);
            if (!json.has(key)) {
                return defaultValue;
            }
            // A key whose entry is not an object, e.g. {"k": 5}, also returns the default.
            JSONObject item = json.optJSONObject(key);
            if (item == null) {
                return defaultValue;
            }
            // optString turns non-string values into text, so {"k":{"value":3}} gives "3", and a
            // missing value field gives the default.
            return item.optString("value", String.valueOf(defaultValue));
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    public static boolean hadTriedShowBigRedPacket() {
        return ConfigPrefs.getInstance().getBoolean("key_had_try_show_big_red_packet", Boolean.FALSE);
    }

    public static boolean hadUploadedInviteCode() {
        return ConfigPrefs.getInstance().getBoolean("key_had_upload_invite_code", Boolean.FALSE);
    }

    /**
     * Returns a new list that is empty when the key is missing, the array is empty or the settings
     * cannot be parsed; blank entries are skipped.
     */
    public final List<String> getInviteCodePatterns() {
        List<String> regexList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(settingsJson);
            JSONArray arr = getJsonArray(INVITE_CODE_PATTERNS_KEY);
            if (arr == null || arr.length() == 0) {
                return regexList;
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    String regex = arr.optString(i);
                    if (!TextUtils.isEmpty(regex)) {
                        regexList.add(regex);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable ignore) {
        }
        return regexList;
    }

    public static String getInviteCodeCache() {
        return ConfigPrefs.getInstance().getString("key_invite_code_cache", "");
    }

    public static long getNextProfitRemindTime() {
        // Returns 0 when no reminder time has been stored.
        return ConfigPrefs.getInstance().getLong("key_next_profit_remind_time", 0);
    }
}
