/*
 * Runs the example app end to end in a Robolectric JUnit test against a local rewards server on a
 * free port. The class hooks start the server before the test and publish its address in the
 * system property luckycat.server, which the host's network layer reads on each request, then stop
 * it afterwards. The single test builds ExampleActivity and steps through login, a task reward and
 * the task tab. Each step clears the status line, triggers an action and runs the main looper
 * until the line fills again. It prints every stage and finally asserts on the wallet text and on
 * the task tab's URL.
 */
package com.example.luckycat;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.example.rewards.RewardsServer;
import com.tt.ug.luckycat.game.LuckyCatToBManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example host under Robolectric against the rewards-server stand-in and prints what
 * the SDK did: init, the login through the screen's login button, the wallet (before and after a
 * task reward) and the page the task tab loads. Run it with
 * {@code mvn -B -q test -Dtest=ExampleMain -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleMain {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose a free port; the value start returns is appended as the
        // port of the address.
        System.setProperty("luckycat.server", "http://127.0.0.1:" + RewardsServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        RewardsServer.stop();
    }

    @Test
    public void run() {
        System.out.println("rewards server stand-in: " + System.getProperty("luckycat.server"));
        System.out.println("SDK initialized: " + LuckyCatToBManager.getInstance().initialized
                + " (app id " + LuckyCatToBConfigManager.getInstance().getAppId()
                + ", device id " + LuckyCatToBConfigManager.getInstance().getDeviceId() + ")");
        // setup() takes the activity through create, start and resume, so onResume has already
        // asked for the wallet and started the video play.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Before login, whatever the wallet call answers, success or error, is what ends this
        // wait.
        waitForStatus(activity);
        System.out.println("screen before login: " + activity.status.getText()
                + " | LuckyCat asleep: " + LuckyCatToBSDK.isLuckyCatSleep());

        // Cleared so the next wait ends only on the answer to this click and not on the wallet
        // text left from before.
        activity.status.setText("");
        find(activity.getWindow().getDecorView(), Button.class, "登录").performClick();
        waitForStatus(activity);
        System.out.println("logged in: " + LuckyCatToBConfigManager.getInstance().isLogin()
                + " as " + LuckyCatToBConfigManager.getInstance().getUserId()
                + " | LuckyCat awake: " + LuckyCatToBSDK.isLuckyCatWake());
        System.out.println("screen after login: " + activity.status.getText());

        // A reward of 100 GOLD; the first assert checks that the refreshed wallet line then
        // contains "金币 100".
        RewardMoney gold = new RewardMoney();
        gold.setMoneyType(MoneyType.GOLD);
        gold.setAmount(100);
        activity.status.setText("");
        LuckyCatToBSDK.getTaskReward(new RewardTask.Builder().setTaskKey("example_task").setRewardMoney(gold)
                .setProfitDesc("示例任务").build(), new IGetRewardTaskCallback() {
            @Override
            public void onSuccess(String id, RewardMoney money) {
                System.out.println("task reward " + id + ": " + money.getAmount() + " " + money.getMoneyType());
                // On success the wallet is fetched again and its answer fills the status line; on
                // failure the error text ends the wait instead.
                activity.showWallet();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                activity.status.setText("任务奖励失败: " + errCode + " " + errMsg);
            }
        });
        waitForStatus(activity);
        System.out.println("screen after the task reward: " + activity.status.getText());

        // A null text skips the label check, so this returns the first WebView in the tree, which
        // is taken to be the task tab's page.
        WebView taskTab = find(activity.getWindow().getDecorView(), WebView.class, null);
        String pageUrl = shadowOf(taskTab).getLastLoadedUrl();
        System.out.println("task tab page: " + pageUrl);
        assertTrue(activity.status.getText().toString(), activity.status.getText().toString().contains("金币 100"));
        // The page URL must contain aid=1001, the app id that the host's config reports.
        assertTrue(pageUrl, pageUrl != null && pageUrl.contains("aid=" + ExampleApplication.APP_ID));
    }

    /** Runs the main looper until the screen's status line shows an answer. */
    private static void waitForStatus(ExampleActivity activity) {
        // A 10-second deadline; fail throws an AssertionError, so the loop never runs past it.
        long end = System.currentTimeMillis() + 10_000;
        while (activity.status.getText().length() == 0) {
            if (System.currentTimeMillis() > end) {
                fail("the screen showed nothing in time");
            }
            // idle() runs the tasks queued on the main looper so far, which is where callbacks
            // posted to the main thread are delivered; the short sleep gives network threads time
            // between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view of this type (with this text, when given) in the tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The cast to Button runs only when text is non-null, because && stops at text == null;
        // callers pass a text only together with Button.class.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        // Depth-first search in child order, so the first match in layout order wins; null means
        // no view in the tree matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
