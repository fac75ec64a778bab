package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Host app identity, page opening and the extra switches that tune the SDK.
 */
public interface ILuckyCatAppConfig {
    int getAppId();

    String getDeviceId();

    String getInstallId();

    /**
     * Returns whether the host opened the schema.
     */
    boolean openSchema(Context context, String schema);

    void goToTaskTab(Activity activity, String from);

    /**
     * Extra switches such as enable_fission or task_tab_url.
     */
    JSONObject getExtraConfig();
}
