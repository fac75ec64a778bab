package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

/**
 * Shares through the host; returns whether the share started.
 */
public interface ILuckyCatShareConfig {
    /**
     * No callback is taken, so nothing after the start is reported.
     */
    boolean share(Activity activity, ShareInfo shareInfo);
}
