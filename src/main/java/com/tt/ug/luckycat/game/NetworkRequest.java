/*
 * Runs a generic HTTP request and reports the raw response text to a NetworkCallback on the main
 * thread. The request is described by a URL, a method name, a JSON parameter string and a body
 * type. A non-HTTP URL fails with 90004. A GET merges the parsed parameters with common parameters
 * into the query string, and a POST with body type "json" sends the parameters as a JSON body. An
 * empty response gives 90001, a thrown error gives 90003 with the exception text, and a non-empty
 * body goes to onSuccess unparsed.
 */
package com.tt.ug.luckycat.game;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkRequest implements Runnable {
    /**
     * Package-private and nullable. Posted tasks read it when they run on the main thread, so a
     * null callback drops the result.
     */
    NetworkCallback callback;
    private final String method;
    private final String url;
    private final String params;
    private final String bodyType;

    public NetworkRequest(String url, String method, String params, String bodyType, NetworkCallback callback) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.bodyType = bodyType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            String url = this.url;
            String method = this.method;
            String params = this.params;
            if (!StringUtils.isHttpUrl(url)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (NetworkRequest.this.callback != null) {
                            NetworkRequest.this.callback.onFailure(90004, "request_not_http");
                        }
                    }
                });
                return;
            }

            if (!StringUtils.isHttpUrl(url)) {
                return;
            }

            String response = null;
            Uri uri = Uri.parse(url);
            Map<String, String> map = null;
            // Empty or null params give an empty map, so putCommonParams always has a target. A
            // non-JSON string throws and ends in 90003.
            if (!TextUtils.isEmpty(params)) {
                JSONObject json = new JSONObject(params);
                map = JsonUtils.jsonObjectToMap(json);
            } else {
                map = new HashMap();
            }

            // This names the same map, so the query built below includes whatever putCommonParams
            // added.
            Map<String, String> commonParams = map;
            LuckyCatManager.InstanceHolder.getInstance().putCommonParams(map, true);
            // Matching ignores case, so "GET" and "get" take the same path. A null method throws
            // and is reported as 90003.
            if (method.toLowerCase().equals("get")) {
                Uri.Builder builder = uri.buildUpon();
                if (commonParams != null && !commonParams.isEmpty()) {
                    Iterator<String> keyIterator = commonParams.keySet().iterator();

                    while(keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            // Keys with empty names are skipped. Uri.Builder encodes each value,
                            // so a map entry a → "b c" adds "a=b%20c" to whatever query the URL
                            // already has.
                            builder.appendQueryParameter(key, commonParams.get(key));
                        }
                    }
                }

                response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, builder.build().toString());
            } else if (method.toLowerCase().equals("post") && "json".equals(this.bodyType)) {
                JSONObject body = null;
                if (TextUtils.isEmpty(params)) {
                    body = new JSONObject();
                } else {
                    body = new JSONObject(params);
                }

                // The POST body comes from the raw params string, not from the map, so the common
                // parameters added above are not part of it.
                String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(url, true);
                response = LuckyCatManager.InstanceHolder.getInstance().httpPostCommon(20480, requestUrl, body);
            }

            final String result = response;
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (NetworkRequest.this.callback != null) {
                            NetworkRequest.this.callback.onFailure(90001, "response_empty");
                        }

                    }
                });
                return;
            }

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (NetworkRequest.this.callback != null) {
                        NetworkRequest.this.callback.onSuccess(result);
                    }

                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (NetworkRequest.this.callback != null) {
                        NetworkRequest.this.callback.onFailure(90003, exception.toString());
                    }

                }
            });
        }

    }

    public interface NetworkCallback {
        void onSuccess(String response);

        void onFailure(int errorCode, String errorMessage);
    }
}
