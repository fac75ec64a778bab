/*
 * On click, sends a withdrawal built from ProjectActivity.withdrawKey and withdrawAmount through
 * LuckyCatToBSDK.withdraw. WithdrawCallback reports the outcome.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;

final class WithdrawClickListener implements View.OnClickListener
{
    /**
     * Package-private so that WithdrawCallback can reach the activity.
     */
    final  ProjectActivity activity;

    WithdrawClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        // Only the key is checked here. The amount goes out as stored, so amount text that failed
        // to parse sends 0.
        if (TextUtils.isEmpty(this.activity.withdrawKey))
        {
            Toast.makeText(this.activity.getApplicationContext(), "提现key为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LuckyCatToBSDK.withdraw(new WithdrawParams.Builder().setAmount(this.activity.withdrawAmount).setWithdrawKey(this.activity.withdrawKey).setWithdrawType(1).build(), new WithdrawCallback(this));
    }
}
