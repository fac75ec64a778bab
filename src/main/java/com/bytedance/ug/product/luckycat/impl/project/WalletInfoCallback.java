/*
 * Turns the wallet balances returned for a WalletInfoClickListener request into one long toast. It
 * reaches the activity through that listener and uses the application context. Failure shows a
 * fixed message and drops the code and message.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

import java.util.List;

final class WalletInfoCallback implements IGetWalletInfoCallback
{
    final  WalletInfoClickListener owner;

    WalletInfoCallback(final WalletInfoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final List<MoneyInfo> moneyInfos)
    {
        final StringBuilder walletInfoResult = new StringBuilder();
        walletInfoResult.append("钱包当前数据:");
        // Each entry starts on its own line after the header, and an empty list shows only the
        // header. A GOLD entry holding 20 adds "金币:当前余额(20)", and a type other than RMB or GOLD
        // gets no label.
        for (final MoneyInfo info : moneyInfos)
        {
            walletInfoResult.append("\n");
            if (info.getMoneyType() == MoneyType.RMB)
            {
                walletInfoResult.append("人民币:");
            }
            else if (info.getMoneyType() == MoneyType.GOLD)
            {
                walletInfoResult.append("金币:");
            }
            walletInfoResult.append("当前余额(" + info.getCurrentMoney() + ")");
        }
        Toast.makeText(this.owner.activity.getApplicationContext(), walletInfoResult.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailed(final int code, final String message)
    {
        Toast.makeText(this.owner.activity.getApplicationContext(), "获取钱包数据失败", Toast.LENGTH_LONG).show();
    }
}
