/*
 * Provides the SDK's network dependencies by passing host, URL prefixes, requests, common
 * parameters and UI-thread URL filtering to the config manager. Two answers are fixed here
 * instead: response exceptions always map to 0, and the safe-host list is null.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkConfigAdapter implements ILuckyCatNetworkConfig {
    @Override
    public String getHost() {
        return LuckyCatToBConfigManager.getInstance().getHost();
    }

    @Override
    public String getUrlPrefix() {
        return LuckyCatToBConfigManager.getInstance().getUrlPrefix();
    }

    @Override
    public String getPageUrlPrefix() {
        return LuckyCatToBConfigManager.getInstance().getPageUrlPrefix();
    }

    @Override
    public String executeGet(int maxSize, String url) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(maxSize, url);
    }

    @Override
    public String executePost(int maxSize, String url, JSONObject params, Map<String, String> header) throws Exception {
        // The JSON body and header map go to the manager's four-argument executePost, a separate
        // overload from the map-based one that the account adapter calls.
        return LuckyCatToBConfigManager.getInstance().executePost(maxSize, url, params, header);
    }

    @Override
    public String addCommonParams(String url, boolean isUrlEncode) {
        return LuckyCatToBConfigManager.getInstance().addCommonParams(url, isUrlEncode);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isUrlEncode) {
        LuckyCatToBConfigManager.getInstance().putCommonParams(params, isUrlEncode);
    }

    @Override
    public int checkResponseException(Throwable e) {
        // Returns 0 for any throwable, null included, without consulting the manager, unlike the
        // account adapter's version of this call.
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        return LuckyCatToBConfigManager.getInstance().filterUrlOnUIThread(context, url);
    }

    @Nullable
    @Override
    public List<String> getSafeHostList() {
        return null;
    }
}
