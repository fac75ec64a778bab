package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

/**
 * Shares through the host; returns whether the share started.
 */
public interface ILuckyCatToBShareConfig {
    /**
     * false means the share did not start.
     */
    boolean share(Activity activity, ShareInfo shareInfo);
}
