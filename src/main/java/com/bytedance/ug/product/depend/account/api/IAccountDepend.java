package com.bytedance.ug.product.depend.account.api;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the SDK offers the host's account service: events, login state changes, network access and
 * the app's account settings.
 */
public interface IAccountDepend {
    void onEvent(String eventName, JSONObject params);

    String getAccountPlatformId();

    /**
     * The account service calls this when the login state changed.
     */
    void onAccountRefresh(boolean hasLogin);

    /**
     * Network access the SDK offers the account service, so the service needs no network stack of
     * its own.
     */
    String executeGet(int maxSize, String url) throws Exception;

    String executePost(int maxSize, String url, Map<String, String> params) throws Exception;

    int checkResponseException(Context context, Throwable throwable);

    String getWeiXinKey();

    boolean isBoe();

    Context getApplicationContext();

    String getHost();
}
