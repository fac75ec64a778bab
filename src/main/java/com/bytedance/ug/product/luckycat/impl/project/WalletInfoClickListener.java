/*
 * On each click, requests balances with MoneyType.ALL and hands them to WalletInfoCallback for
 * display. No activity fields are read.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

final class WalletInfoClickListener implements View.OnClickListener
{
    /**
     * Package-private so that WalletInfoCallback can reach the activity.
     */
    final  ProjectActivity activity;

    WalletInfoClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        LuckyCatToBSDK.getWalletInfo(MoneyType.ALL, new WalletInfoCallback(this));
    }
}
