/*
 * Reports a withdrawal started by WithdrawClickListener as a short toast, one fixed text each for
 * success and failure. It reaches the activity through that listener.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;

final class WithdrawCallback implements IWithdrawCallback
{
    final  WithdrawClickListener owner;

    WithdrawCallback(final WithdrawClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String taskKey)
    {
        Toast.makeText(this.owner.activity.getApplicationContext(), "提现成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(final int code, final String message)
    {
        // The failure code and message are not shown, so every failure looks the same.
        Toast.makeText(this.owner.activity.getApplicationContext(), "提现失败", Toast.LENGTH_SHORT).show();
    }
}
