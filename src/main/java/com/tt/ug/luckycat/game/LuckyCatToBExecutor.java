/*
 * Implements NetworkClient by forwarding GET and POST calls, with their size limit and api
 * argument, to the LuckyCatToBConfigManager singleton. Exceptions from that call reach the caller
 * unchanged.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

public final class LuckyCatToBExecutor implements NetworkClient {
    @Override
    public String getUrlPrefix() {
        // This is the same value as LuckyCatUrls.BASE_URL followed by V1_PREFIX.
        return "https://api.rewards.example/luckycat/open/v1/";
    }

    @Override
    public String executeGet(int maxSize, String api) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(maxSize, api);
    }

    @Override
    public String executePost(int maxSize, String api, JSONObject params)
            throws Exception {
        return LuckyCatToBConfigManager.getInstance().executePost(maxSize, api, params);
    }
}
