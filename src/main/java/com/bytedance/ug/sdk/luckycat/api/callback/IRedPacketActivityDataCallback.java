package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.tt.ug.luckycat.game.RedPacketData;

/**
 * Callback for the red packet activity: one pair of methods reports loading the activity data, the
 * other pair reports claiming the packet.
 */
public interface IRedPacketActivityDataCallback {
    /**
     * 获取活动数据成功
     */
    void onRequestSuccess(RedPacketData data);

    /**
     * 获取活动数据失败
     *
     * @param errorCode error code
     * @param msg       error msg
     */
    void onRequestFiled(int errorCode, String msg);

    /**
     * 领取红包成功
     *
     * @param todayMoney    今日金额
     * @param totalMoney    总金额
     */
    void onConfirmSuccess(RewardMoney todayMoney, RewardMoney totalMoney);

    /**
     * 领取红包失败
     *
     * @param errorCode error code
     * @param title     title
     * @param msg       msg
     */
    void onConfirmFailed(int errorCode, String title, String msg);

}
