/*
 * Checks that ad rewards granted through the SDK facade reach the signed-in user's wallet, and
 * that the progress-bar config comes from the server. Each test signs in through HostTest and
 * makes an asynchronous SDK call whose callback writes one string into an AtomicReference. It then
 * runs the main looper with await and compares that string.
 */
package com.example.luckycat;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class AdRewardTest extends HostTest {

    /**
     * Turns either outcome into one comparable string: "type amount" on success, "code message" on
     * failure. A failure then shows in the assertion message instead of ending as a timeout.
     */
    static IGetRewardCallback into(AtomicReference<Object> answer) {
        return new IGetRewardCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.set(data.optString("reward_type") + " " + data.optInt("reward_amount"));
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        };
    }

    @Test
    public void adRewardsReachTheWallet() {
        login();
        int before = wallet(MoneyType.GOLD);
        AtomicReference<Object> reward = new AtomicReference<>();
        LuckyCatToBSDK.getReward("ad", null, into(reward));
        assertEquals("gold 300", await(reward));
        AtomicReference<Object> adReward = new AtomicReference<>();
        LuckyCatToBSDK.getExcitingAdReward("ad", new JSONObject(), false, into(adReward));
        assertEquals("gold 300", await(adReward));
        // Each of the two ad calls credits 300 gold, so the balance must rise by exactly 600 from
        // the one read before them.
        assertEquals(before + 600, wallet(MoneyType.GOLD));
    }

    @Test
    public void progressBarConfigComesFromTheServer() {
        login();
        AtomicReference<Object> answer = new AtomicReference<>();
        LuckyCatToBSDK.getProgressBarConfig(new ILuckyCatToBProgressBarConfigCallback() {
            @Override
            public void onSuccess(ProgressBarConfig config) {
                answer.set(config.getReadTaskDuration() + " " + config.isReadCompleted() + " "
                        + config.getArticleNotifyDuration() + " " + config.getVideoNotifyDuration());
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        assertEquals("30 false 15 10", await(answer));
    }
}
