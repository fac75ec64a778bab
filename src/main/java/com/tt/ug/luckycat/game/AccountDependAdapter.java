/*
 * Fulfils the account module's dependency interface by forwarding each call to a singleton. Event
 * logging, platform id, HTTP get and post, error mapping, key, environment flag and host go to the
 * config manager, and refresh notices go to the SDK's static entry point. The class keeps no state
 * of its own, so every answer depends on those singletons being set up first.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Account module dependencies, mostly forwarded to the config manager. The application context
 * comes from LuckyCatToBManager instead.
 */
public final class AccountDependAdapter implements IAccountDepend {
    @Override
    public void onEvent(String eventName, JSONObject jsonObject) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(eventName, jsonObject);
    }

    @Override
    public String getAccountPlatformId() {
        return LuckyCatToBConfigManager.getInstance().getAccountPlatformId();
    }

    @Override
    public void onAccountRefresh(boolean hasLogin) {
        // Unlike the other methods, this one goes to the SDK's static method rather than the
        // config manager.
        LuckyCatToBSDK.onAccountRefresh(hasLogin);
    }

    @Override
    public String executeGet(int maxSize, String url) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(maxSize, url);
    }

    @Override
    public String executePost(int maxSize, String url, Map<String, String> params) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executePost(maxSize, url, params);
    }

    @Override
    public int checkResponseException(Context context, Throwable e) {
        // The Context argument is dropped; only the throwable is handed on.
        return LuckyCatToBConfigManager.getInstance().checkResponseException(e);
    }

    @Override
    public String getWeiXinKey() {
        return LuckyCatToBConfigManager.getInstance().getWeiXinKey();
    }

    @Override
    public boolean isBoe() {
        return LuckyCatToBConfigManager.getInstance().isBoe();
    }

    @Override
    public Context getApplicationContext() {
        return LuckyCatToBManager.getInstance().context;
    }

    @Override
    public String getHost() {
        // Answers with the manager's account host, not the general host that the network adapter
        // returns.
        return LuckyCatToBConfigManager.getInstance().getAccountHost();
    }
}
