/*
 * Declares a single hook through which the host plays a rewarded video and reports the outcome
 * later through IExcitingVideoAdCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

/**
 * Shows the host's rewarded video ads.
 */
public interface ILuckyCatADConfig {
    /**
     * rewardAmount is an int here, while ILuckyCatToBADConfig passes it as a String, so any
     * adapter between them must convert it.
     */
    void startExcitingVideoAd(Context context, String codeId, String rewardName, String adShowFrom, int rewardAmount,
                              JSONObject extra, IExcitingVideoAdCallback callback);
}
