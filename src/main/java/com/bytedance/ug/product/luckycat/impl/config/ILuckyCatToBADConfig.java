/*
 * Declares a single hook through which the host plays a rewarded video and reports the outcome
 * later through IExcitingVideoAdCallback.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

/**
 * Shows the host's rewarded video ads.
 */
public interface ILuckyCatToBADConfig {
    /**
     * rewardAmount is a String here, while ILuckyCatADConfig takes an int, so any bridge between
     * the two must convert it.
     */
    void startExcitingVideoAd(Context context, String scene, String rewardType, String rewardAmount, int duration,
                              JSONObject extras, IExcitingVideoAdCallback callback);
}
