/*
 * Turns the result of queryTaskReward into a short toast on the application context. On success it
 * builds a fixed prefix, then a currency label chosen by money type, then the amount. A failure
 * shows one fixed message.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class QueryTaskCallback implements IQueyTaskCallback {
    final QueryTaskRewardClickListener parent;

    QueryTaskCallback(QueryTaskRewardClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(RewardMoney rewardMoney) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("查询到的奖励:");
        // Only RMB and GOLD get a label. Any other type, including null, leaves the label out, so
        // the amount follows the prefix directly.
        if(rewardMoney.getMoneyType() == MoneyType.RMB) {
            strBuilder.append("人民币:");
        } else if(rewardMoney.getMoneyType() == MoneyType.GOLD){
            strBuilder.append("金币:");
        }
        strBuilder.append(rewardMoney.getAmount());
        Toast.makeText(this.parent.activity.getApplicationContext(), strBuilder.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "查询奖励失败", Toast.LENGTH_SHORT).show();
    }
}
