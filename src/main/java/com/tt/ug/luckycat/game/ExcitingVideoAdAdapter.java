/*
 * Starts a rewarded video ad by handing every argument unchanged to the config manager. The
 * caller's callback is passed on directly, so any result the manager reports through it reaches
 * the caller without conversion.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;

import org.json.JSONObject;

public final class ExcitingVideoAdAdapter implements ILuckyCatADConfig {
    @Override
    public void startExcitingVideoAd(Context context,
                                     String codeId,
                                     String adTitle,
                                     String posId,
                                     int rewardAmount,
                                     JSONObject extrasJson,
                                     IExcitingVideoAdCallback callback) {
        LuckyCatToBConfigManager.getInstance().startExcitingVideoAd(context, codeId, adTitle, posId, rewardAmount, extrasJson, callback);
    }
}
