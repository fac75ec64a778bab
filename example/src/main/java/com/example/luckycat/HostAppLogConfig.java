package com.example.luckycat;

import android.net.Uri;
import android.util.Log;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's app-log (analytics) module: a device id and install id (system
 * properties luckycat.device_id and luckycat.install_id, with fixed defaults), the common params
 * the host puts on every request (device_id, iid, aid and, when signed in, user_id: the rewards
 * server stand-in tells users apart by them), and events written to logcat.
 */
public final class HostAppLogConfig implements ILuckyCatToBAppLogConfig {
    private final HostAccountConfig account;

    public HostAppLogConfig(HostAccountConfig account) {
        this.account = account;
    }

    /**
     * Static so HostAccountConfig and AuthConfig can build ids from it without an instance.
     * Defaults to "1000001" when the property is unset.
     */
    static String deviceId() {
        return System.getProperty("luckycat.device_id", "1000001");
    }

    @Override
    public String getDeviceId() {
        return deviceId();
    }

    @Override
    public String getInstallId() {
        return System.getProperty("luckycat.install_id", "2000001");
    }

    @Override
    public void setAbSDKVersion(String abSDKVersion) {
        // No A/B experiments in this host.
    }

    @Override
    public String getSsId() {
        return "";
    }

    @Override
    public String addCommonParams(String url, boolean firstSlash) {
        // Appends every common param after any existing query, e.g. "/a?x=1" becomes
        // "/a?x=1&device_id=1000001&iid=2000001&aid=1001". A key already present appears twice, so
        // HostNetworkConfig calls this only when device_id is missing.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean putSignature) {
        // Overwrites any caller value under the same keys. No signature is added whatever
        // putSignature says.
        params.putAll(commonParams());
    }

    @Override
    public void onAppLogEvent(String eventName, JSONObject params) {
        Log.d("ExampleHost", "event " + eventName + " " + params);
    }

    @Override
    public void setAppLogInfo(String tag, String content) {
        Log.d("ExampleHost", tag + ": " + content);
    }

    private Map<String, String> commonParams() {
        // Insertion order fixes the order of the params in a query.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", getDeviceId());
        params.put("iid", getInstallId());
        params.put("aid", String.valueOf(ExampleApplication.APP_ID));
        // Read on every call, so requests after login carry user_id and earlier ones do not.
        if (account.isLogin()) {
            params.put("user_id", account.getUserId());
        }
        return params;
    }
}
