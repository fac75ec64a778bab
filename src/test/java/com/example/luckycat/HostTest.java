package com.example.luckycat;

import android.app.Activity;
import android.os.Looper;

import com.example.rewards.RewardsServer;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test inside the example host app, against the rewards-server stand-in started
 * in-process on a free port (fresh state per test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class HostTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port. The property points the SDK at the port that
        // was picked.
        System.setProperty("luckycat.server", "http://127.0.0.1:" + RewardsServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        RewardsServer.stop();
        // Clears a user id that a test may have left set, so the next class starts with the
        // default user.
        System.clearProperty("luckycat.user_id");
    }

    /** Opens the example host's screen and signs in its user through the SDK's login. */
    public static ExampleActivity login() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        signIn(activity);
        return activity;
    }

    /** Signs the host's user in from a screen that is open. */
    public static void signIn(Activity activity) {
        AtomicReference<Object> result = new AtomicReference<>();
        LuckyCatToBSDK.login(activity, LoginType.WECHAT, new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                result.set(info);
            }

            @Override
            public void onFailed(LoginError error) {
                result.set(error);
            }
        });
        // A LoginError stored by onFailed fails this check.
        assertTrue(await(result) instanceof LoginInfo);
    }

    /** The wallet's current amount of one money type, as the SDK reads it from the server. */
    public static int wallet(MoneyType type) {
        AtomicReference<Object> answer = new AtomicReference<>();
        LuckyCatToBSDK.getWalletInfo(type, new IGetWalletInfoCallback() {
            @Override
            public void onSuccess(List<MoneyInfo> list) {
                // This takes the first entry, which holds the single money type that was asked
                // for.
                answer.set(list.get(0).getCurrentMoney());
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        // If onFailed ran, the stored string fails this cast with a ClassCastException instead of
        // an assertion message.
        return (Integer) await(answer);
    }

    /** Runs the main looper until the reference is set: answers come back on the main thread. */
    public static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10_000;
        // Null means no answer has come yet, so callbacks must never store null.
        while (ref.get() == null) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            // Callbacks are posted to the main looper, so idle it. The short sleep gives network
            // threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ref.get();
    }
}
