package com.bytedance.ug.sdk.pandant.view;

import android.content.Context;

import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;

/**
 * Entry point of the pendant SDK. Pendants are made and driven through PendantManager
 * (createPendant, getService) once init has run.
 */
public final class PendantViewSDK {
    private PendantViewSDK() {
    }

    /**
     * Must run before the first PendantManager.getService, whose service reads its preferences
     * through this context.
     */
    public static void init(Context context, PendantViewConfig config) {
        // A second call replaces both the context and the config for every later read.
        PendantViewConfigManager.getInstance().init(context, config);
    }
}
