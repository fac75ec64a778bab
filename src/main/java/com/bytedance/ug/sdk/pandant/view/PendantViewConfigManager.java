package com.bytedance.ug.sdk.pandant.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;
import com.tt.ug.luckycat.game.NetworkClient;
import com.tt.ug.luckycat.game.PendantHost;

import org.json.JSONObject;

/**
 * Holds the context and the config handed to PendantViewSDK.init and answers the pendant's
 * questions about the user from them.
 */
public final class PendantViewConfigManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final PendantViewConfigManager INSTANCE = new PendantViewConfigManager();
    /**
     * Volatile so the context and config written by init are seen by threads that read them later.
     */
    private volatile Context context;
    private volatile PendantViewConfig config;

    private PendantViewConfigManager() {
    }

    public static PendantViewConfigManager getInstance() {
        return INSTANCE;
    }

    void init(Context context, PendantViewConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Every config getter here dereferences config, so calling one before PendantViewSDK.init
     * throws; getContext just returns null.
     */
    public NetworkClient getNetworkClient() {
        return config.getNetworkConfig();
    }

    public String getUserId() {
        return config.getAccountConfig().getPendantName();
    }

    public boolean isLogin() {
        return config.getAccountConfig().isPendantActive();
    }

    /**
     * The pendant is on unless the extra config says "enable": false.
     */
    public boolean isEnable() {
        return extraFlag("enable");
    }

    /**
     * The user may run the read task unless the extra config says "activated": false.
     */
    public boolean isActivated() {
        return extraFlag("activated");
    }

    private boolean extraFlag(String key) {
        JSONObject extra = config.getExtraConfig().getExtra();
        // A missing extra object or key counts as true. optBoolean also reads the strings "true"
        // and "false"; other values, such as 0, fall back to true.
        return extra == null || extra.optBoolean(key, true);
    }

    public void onEvent(String event, JSONObject params) {
        config.getEventConfig().onEvent(event, params);
    }

    /**
     * Opens the host's login; from names the entry point and is not passed on.
     */
    public void login(Activity activity, String from, PendantHost.PendantListener listener) {
        config.getAccountConfig().showPendant(activity, listener);
    }
}
