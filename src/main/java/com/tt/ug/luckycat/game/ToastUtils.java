/*
 * Shows plain short toasts and, for rewards, a centered toast with a custom layout. The reward
 * toast's text comes from a string resource picked by the money type.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

public final class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showRewardToast(Context context, RewardMoney rewardMoney) {
        // Nothing is shown for a null reward, a null money type or a zero amount; types other than
        // RMB and GOLD show nothing either.
        if (rewardMoney == null || rewardMoney.getMoneyType() == null) {
            return;
        }
        if (rewardMoney.getAmount() == 0) {
            return;
        }

        switch(rewardMoney.getMoneyType()) {
            case RMB: {
                // RMB amounts are in hundredths and pass through a float: 150 shows as "1.5" and
                // 100 as "1.0".
                float rmbValue = rewardMoney.getAmount() / 100.f;
                showCustomToast(context, String.format(context.getString(R.string.polaris_award_toast_string), String.valueOf(rmbValue)), Toast.LENGTH_LONG);
                break;
            }
            case GOLD: {
                // GOLD amounts are shown as they are, with no scaling.
                showCustomToast(context, String.format(context.getString(R.string.polaris_award_toast_gold_string), String.valueOf(rewardMoney.getAmount())), Toast.LENGTH_LONG);
                break;
            }
            default:break;
        }


    }


    public static void showCustomToast(Context context, String msg, int duration) {
        Context appContext = context.getApplicationContext();
        // Inflated with a null parent, so the layout params of the root aren't applied.
        View toastLayout = LayoutInflater.from(appContext).inflate(R.layout.polaris_layout_toast_amount, null);
        TextView toastText = toastLayout.findViewById(R.id.toast_text);
        toastText.setText(msg);
        Toast toast = new Toast(appContext);
        // Centered, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }
}
