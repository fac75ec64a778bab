package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * The host app's identity, page opening and extra switches.
 */
public interface ILuckyCatToBAppConfig {
    int getAppId();

    String getAccountPlatformId();

    /**
     * Extra switches such as luckycat_coin_alias or red_packet_dialog_default_data.
     */
    JSONObject getExtraConfig();

    /**
     * Returns whether the host handled the schema.
     */
    boolean openSchema(Context context, String schema);

    void goToTaskTab(Activity activity, String from);
}
