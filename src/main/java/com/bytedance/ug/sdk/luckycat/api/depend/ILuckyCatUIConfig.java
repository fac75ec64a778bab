/*
 * Declares the host's UI factories: four dialog getters that each take an activity, the class of
 * the red packet screen, and two toast methods.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

/**
 * The dialogs, red packet screen and toasts the SDK shows; a null dialog means none is shown.
 */
public interface ILuckyCatUIConfig {
    IBigRedPacketDialog getRedPacketDialog(Activity activity);

    /**
     * Returns a class rather than an instance, unlike the dialog getters around it.
     */
    Class<?> getRedPacketActivity();

    IInviteCodeDialog getInviteCodeDialog(Activity activity);

    IProfitRemindDialog getProfitRemindDialog(Activity activity);

    IPopUpInfoDialog getPopUpDialog(Activity activity);

    void showToast(Context context, String text);

    /**
     * Takes a RewardMoney instead of text, so the host decides how the reward is worded.
     */
    void showRewardToast(Context context, RewardMoney reward);
}
