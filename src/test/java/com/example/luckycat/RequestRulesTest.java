package com.example.luckycat;

import android.net.Uri;
import android.os.Looper;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.example.rewards.RewardsServer;
import com.sun.net.httpserver.HttpServer;
import com.tt.ug.luckycat.game.LuckyCatManager3;
import com.tt.ug.luckycat.game.LuckyCatUrlUtils;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class RequestRulesTest extends HostTest {

    static IGetRewardTaskCallback rewardInto(AtomicReference<Object> answer) {
        return new IGetRewardTaskCallback() {
            @Override
            public void onSuccess(String id, RewardMoney money) {
                answer.set("ok " + money.getAmount());
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        };
    }

    static IConsumeTaskCallback consumeInto(AtomicReference<Object> answer) {
        return new IConsumeTaskCallback() {
            @Override
            public void onSuccess(String id, RewardMoney money) {
                answer.set("ok " + money.getAmount());
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        };
    }

    @Test
    public void aReplacedUrlParameterLeavesLongerNamesAloneAndTakesTheValueLiterally() {
        assertEquals("https://ib.service.example/p?userid=7&id=$2",
                LuckyCatUrlUtils.replaceQueryParam("https://ib.service.example/p?userid=7&id=1", "id", "$2"));
    }

    @Test
    public void refusedCallsSendNoRequest() {
        RewardTask reward = new RewardTask.Builder().setTaskKey("refused").setRewardMoney(TaskRewardTest.gold(5)).build();
        ConsumeTask consume = new ConsumeTask.Builder().setTaskKey("refused").setRewardMoney(TaskRewardTest.gold(5)).build();
        int rewards = RewardsServer.requests("POST", "task/ack/common_task");
        int consumptions = RewardsServer.requests("POST", "task/ack/consume_task");
        AtomicReference<Object> wallet = new AtomicReference<>(), rewarded = new AtomicReference<>(),
                consumed = new AtomicReference<>(), noMoney = new AtomicReference<>();
        LuckyCatManager3.getInstance().initialized = false;
        try {
            LuckyCatToBSDK.getWalletInfo(MoneyType.ALL, new IGetWalletInfoCallback() {
                @Override
                public void onSuccess(List<MoneyInfo> list) {
                    wallet.set(list);
                }

                @Override
                public void onFailed(int code, String msg) {
                    wallet.set(code + " " + msg);
                }
            });
            LuckyCatToBSDK.getTaskReward(reward, rewardInto(rewarded));
            LuckyCatToBSDK.consumeTask(consume, consumeInto(consumed));
        } finally {
            LuckyCatManager3.getInstance().initialized = true;
        }
        assertEquals("-4 ", wallet.get());
        assertEquals("-4 ", rewarded.get());
        assertEquals("-4 ", consumed.get());
        // A reward without its money is refused before anything is sent.
        LuckyCatToBSDK.getTaskReward(new RewardTask.Builder().setTaskKey("no_money").build(), rewardInto(noMoney));
        assertEquals("10002 ", await(noMoney));
        // One request sent after them is the only one the server sees.
        AtomicReference<Object> sent = new AtomicReference<>();
        LuckyCatToBSDK.getTaskReward(reward, rewardInto(sent));
        assertEquals("ok 5", await(sent));
        assertEquals(rewards + 1, RewardsServer.requests("POST", "task/ack/common_task"));
        assertEquals(consumptions, RewardsServer.requests("POST", "task/ack/consume_task"));
    }

    @Test
    public void aServerErrorReachesOnFailedWithItsCodeAndTips() {
        login();
        AtomicReference<Object> answer = new AtomicReference<>();
        LuckyCatToBSDK.consumeTask(new ConsumeTask.Builder().setTaskKey("too_much")
                .setRewardMoney(TaskRewardTest.gold(1_000_000)).build(), consumeInto(answer));
        assertEquals("10008 balance not enough", await(answer));
    }

    @Test
    public void getIsSentAsGetAndPostAsPostAndAnswersComeOnTheMainThread() {
        int gets = RewardsServer.requests("GET", "wallet/info"), posts = RewardsServer.requests("POST", "idgen/get_id");
        AtomicReference<Object> wallet = new AtomicReference<>(), id = new AtomicReference<>();
        LuckyCatToBSDK.getWalletInfo(MoneyType.GOLD, new IGetWalletInfoCallback() {
            @Override
            public void onSuccess(List<MoneyInfo> list) {
                wallet.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailed(int code, String msg) {
                wallet.set(code + " " + msg);
            }
        });
        LuckyCatToBSDK.getRequestId(new IRequestIdCallback() {
            @Override
            public void onSuccess(String requestId) {
                id.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailed(int code, String msg) {
                id.set(code + " " + msg);
            }
        });
        assertEquals(true, await(wallet));
        assertEquals(true, await(id));
        assertEquals(gets + 1, RewardsServer.requests("GET", "wallet/info"));
        assertEquals(0, RewardsServer.requests("POST", "wallet/info"));
        assertEquals(posts + 1, RewardsServer.requests("POST", "idgen/get_id"));
        assertEquals(0, RewardsServer.requests("GET", "idgen/get_id"));
    }

    @Test
    public void aPostSuccessWithoutDataFailsWith90002() throws Exception {
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "{\"err_no\":0,\"err_tips\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        String server = System.getProperty("luckycat.server");
        System.setProperty("luckycat.server", "http://127.0.0.1:" + bare.getAddress().getPort());
        try {
            AtomicReference<Object> answer = new AtomicReference<>();
            LuckyCatToBSDK.getRequestId(new IRequestIdCallback() {
                @Override
                public void onSuccess(String requestId) {
                    answer.set(requestId);
                }

                @Override
                public void onFailed(int code, String msg) {
                    answer.set(code + " " + msg);
                }
            });
            assertEquals("90002 data_empty", await(answer));
        } finally {
            System.setProperty("luckycat.server", server);
            bare.stop(0);
        }
    }

    @Test
    public void commonParamsCarryTheHostAppIdAsAid() {
        Uri url = Uri.parse(LuckyCatToBConfigManager.getInstance()
                .addCommonParams("https://api.rewards.example/luckycat/open/v1/wallet/info?said=5&aid=99", true));
        assertEquals("1001", url.getQueryParameter("aid"));
        assertEquals("5", url.getQueryParameter("said"));
        assertEquals("1000001", url.getQueryParameter("device_id"));
    }
}
