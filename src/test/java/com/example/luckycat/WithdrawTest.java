/*
 * Follows one cash withdrawal from credit to records for a logged-in user. A cash task first
 * credits 100 to the RMB wallet, the withdraw page lists the available options, a 30 withdrawal
 * under the daily option returns a record id, and that id is then found both in the withdraw list
 * and by a direct lookup. Each call reports through a callback into an AtomicReference that await
 * reads, with failures stored as code and message text.
 */
package com.example.luckycat;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class WithdrawTest extends HostTest {

    @Test
    public void aWithdrawalShowsUpInTheWithdrawRecords() {
        login();
        RewardMoney cash = new RewardMoney();
        cash.setMoneyType(MoneyType.RMB);
        cash.setAmount(100);
        AtomicReference<Object> reward = new AtomicReference<>();
        // No id is set on this task, unlike the gold reward with a request id; only the credited
        // amount is checked.
        LuckyCatToBSDK.getTaskReward(new RewardTask.Builder().setTaskKey("cash_task").setRewardMoney(cash).build(),
                new IGetRewardTaskCallback() {
                    @Override
                    public void onSuccess(String id, RewardMoney money) {
                        reward.set(money.getAmount());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        reward.set(code + " " + msg);
                    }
                });
        assertEquals(100, await(reward));

        AtomicReference<Object> page = new AtomicReference<>();
        LuckyCatToBSDK.getWithdrawPageData(new IGetWithdrawPageListCallback() {
            @Override
            public void onSuccess(List<WithdrawPageModel> models) {
                StringBuilder text = new StringBuilder();
                for (WithdrawPageModel model : models) {
                    // Each option is written as its key, the word daily only for daily options,
                    // and its status, so the whole page compares as one string.
                    text.append(model.getWithdrawKey()).append(model.isDaily() ? " daily " : " ")
                            .append(model.getStatus()).append(';');
                }
                page.set(text.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                page.set(code + " " + msg);
            }
        });
        // Only the 30 option is daily; the status expected for the 2000 option differs from the
        // zero of the other two.
        assertEquals("take_cash_daily_30 daily 0;take_cash_newbie_100 0;take_cash_2000 10008;", await(page));

        AtomicReference<Object> withdraw = new AtomicReference<>();
        // Withdraws 30 under the daily option with type 1, which the lookup below expects to read
        // back as the record's type.
        LuckyCatToBSDK.withdraw(new WithdrawParams.Builder().setWithdrawKey("take_cash_daily_30").setAmount(30)
                .setWithdrawType(1).setAccountNumber("example-account").build(), new IWithdrawCallback() {
            @Override
            public void onSuccess(String recordId) {
                withdraw.set(recordId);
            }

            @Override
            public void onFailed(int code, String msg) {
                withdraw.set(code + " " + msg);
            }
        });
        String recordId = (String) await(withdraw);

        AtomicReference<Object> list = new AtomicReference<>();
        LuckyCatToBSDK.getWithdrawInfoList(10, null, new IGetWithdrawInfoListCallback() {
            @Override
            public void onSuccess(List<WithdrawInfo> infos, boolean hasMore, String nextOffset) {
                // Only the first record is read, so the assertion also needs the count of 1 to tie
                // that record to this withdrawal.
                list.set(infos.size() + " " + infos.get(0).getId() + " " + infos.get(0).getAmount());
            }

            @Override
            public void onFailed(int code, String msg) {
                list.set(code + " " + msg);
            }
        });
        assertEquals("1 " + recordId + " 30", await(list));

        AtomicReference<Object> info = new AtomicReference<>();
        LuckyCatToBSDK.getWithdrawInfo(recordId, new IGetWithdrawInfoCallback() {
            @Override
            public void onSuccess(WithdrawInfo withdrawInfo) {
                info.set(withdrawInfo.getId() + " " + withdrawInfo.getAmount() + " " + withdrawInfo.getType());
            }

            @Override
            public void onFailed(int code, String msg) {
                info.set(code + " " + msg);
            }
        });
        assertEquals(recordId + " 30 1", await(info));
        // 100 credited minus 30 withdrawn leaves 70, which holds only when the RMB wallet starts
        // empty for this user.
        assertEquals(70, wallet(MoneyType.RMB));
    }
}
