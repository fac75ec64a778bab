/*
 * Exercises the gold reward calls against the service for a logged-in user, each through a
 * callback that fills an AtomicReference read back with await. Success stores the result as text
 * or a number, failure stores the code and message, so a failed call shows up in the assertion
 * message. The first test chains request id, reward, consumption and profit list and checks the
 * wallet after each change; the second checks a strategy-based quote capped by a maximum.
 */
package com.example.luckycat;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TaskRewardTest extends HostTest {

    /**
     * Builds a gold RewardMoney of the given amount for the task builders below.
     */
    static RewardMoney gold(int amount) {
        RewardMoney money = new RewardMoney();
        money.setMoneyType(MoneyType.GOLD);
        money.setAmount(amount);
        return money;
    }

    @Test
    public void rewardWithRequestIdRaisesTheWalletAndAConsumptionLowersIt() {
        login();
        // The starting balance is read first because this user may already have been paid; later
        // checks are relative to it.
        int before = wallet(MoneyType.GOLD);
        AtomicReference<Object> id = new AtomicReference<>();
        LuckyCatToBSDK.getRequestId(new IRequestIdCallback() {
            @Override
            public void onSuccess(String requestId) {
                id.set(requestId);
            }

            @Override
            public void onFailed(int code, String msg) {
                id.set(code + " " + msg);
            }
        });
        String requestId = (String) await(id);
        // The id is passed as the message so an unexpected value, such as a failure text, is
        // shown.
        assertTrue(requestId, requestId.startsWith("rid"));

        AtomicReference<Object> reward = new AtomicReference<>();
        // The reward task reuses the request id; the callback is expected to echo it as the reward
        // id together with the amount 100.
        LuckyCatToBSDK.getTaskReward(new RewardTask.Builder().setId(requestId).setTaskKey("watch_video")
                .setRewardMoney(gold(100)).setProfitDesc("看视频").build(), new IGetRewardTaskCallback() {
            @Override
            public void onSuccess(String rewardId, RewardMoney money) {
                reward.set(rewardId + " " + money.getAmount());
            }

            @Override
            public void onFailed(int code, String msg) {
                reward.set(code + " " + msg);
            }
        });
        assertEquals(requestId + " 100", await(reward));
        assertEquals(before + 100, wallet(MoneyType.GOLD));

        AtomicReference<Object> consume = new AtomicReference<>();
        LuckyCatToBSDK.consumeReward(new ConsumeTask.Builder().setTaskKey("buy_item").setRewardMoney(gold(40))
                .setConsumeDesc("兑换").build(), new IConsumeTaskCallback() {
            @Override
            public void onSuccess(String consumeId, RewardMoney money) {
                consume.set(money.getAmount());
            }

            @Override
            public void onFailed(int code, String msg) {
                consume.set(code + " " + msg);
            }
        });
        assertEquals(40, await(consume));
        // 100 credited and 40 consumed leave the balance 60 above the start.
        assertEquals(before + 60, wallet(MoneyType.GOLD));

        AtomicReference<Object> profits = new AtomicReference<>();
        // Asks for the first page, with a null offset, of at most 10 gold entries.
        LuckyCatToBSDK.getProfitInfoList(ProfitType.GOLD, 10, null, new IGetProfitInfoListCallback() {
            @Override
            public void onSuccess(List<ProfitInfo> list, boolean hasMore, String nextOffset) {
                StringBuilder text = new StringBuilder();
                for (ProfitInfo info : list) {
                    text.append(info.getTaskKey()).append(' ').append(info.getAmount()).append(' ')
                            .append(info.getDesc()).append(';');
                }
                profits.set(text.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                profits.set(code + " " + msg);
            }
        });
        // Newest entries come first and a consumption is listed with a negative amount; startsWith
        // ignores any older entries of the same user.
        assertTrue(String.valueOf(await(profits)).startsWith("buy_item -40 兑换;watch_video 100 看视频;"));
    }

    @Test
    public void queryTaskRewardAppliesTheStrategyUpToTheMaximum() {
        login();
        AtomicReference<Object> answer = new AtomicReference<>();
        // The original 50 under the double strategy would be 100, but the maximum of 80 caps the
        // answer at 80 gold.
        LuckyCatToBSDK.queryTaskReward(new QueryTaskParams.Builder().setTaskKey("read_more").setTaskCategory("daily")
                .setOriginalRewardMoney(gold(50)).setStrategy("double").setMaxRewardMoneyAmount(80).build(),
                new IQueyTaskCallback() {
                    @Override
                    public void onSuccess(RewardMoney money) {
                        answer.set(money.getMoneyType() + " " + money.getAmount());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        answer.set(code + " " + msg);
                    }
                });
        assertEquals("GOLD 80", await(answer));
    }
}
