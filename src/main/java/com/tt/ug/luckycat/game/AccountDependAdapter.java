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
    public void onEvent(String s, JSONObject jsonObject) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(s, jsonObject);
    }

    @Override
    public String getAccountPlatformId() {
        return LuckyCatToBConfigManager.getInstance().getAccountPlatformId();
    }

    @Override
    public void onAccountRefresh(boolean z) {
        LuckyCatToBSDK.onAccountRefresh(z);
    }

    @Override
    public String executeGet(int appId, String url) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(appId, url);
    }

    @Override
    public String executePost(int appId, String url, Map<String, String> header) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executePost(appId, url, header);
    }

    @Override
    public int checkResponseException(Context context, Throwable e) {
        // The context argument is not passed on.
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
        return LuckyCatToBConfigManager.getInstance().getAccountHost();
    }
}
