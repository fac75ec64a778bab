package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.example.luckycat.ExampleActivity;
import com.example.luckycat.HostTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating pendant as the example host shows it: its state, the read task that advances while
 * the host reports a video playing, the reward at the end of a round, and a tap.
 */
public class PendantTest extends HostTest {
    /**
     * Static, so every test in the class signs in a new user id.
     */
    private static int users;

    /**
     * Each test signs in its own user (the server keeps one for the class). The pendant service
     * lives as long as the process, and the test sandbox outlives a test: a fresh service and no
     * stored "read task done today" date stand for a fresh install (a round left running by
     * another test would have lost its tick with the looper).
     */
    @Before
    public void newUserAndProcess() throws Exception {
        System.setProperty("luckycat.user_id", "pendant" + ++users);
        Field service = PendantManager.class.getDeclaredField("service");
        service.setAccessible(true);
        // Nulls the static field, so the next getService builds a fresh service.
        service.set(null, null);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString(TaskKeys.DONE_READ_TASK_DATE_KEY, "");
    }

    @Test
    public void loggedOutUserSeesTheLoginState() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertEquals("去登录", label(pendant(activity)));
    }

    @Test
    public void aTapTellsTheHostAndOpensTheProfitPage() {
        ExampleActivity activity = login();
        // Waits for the status answer before the tap, so the service has its fetched duration.
        awaitStatus();
        AtomicReference<View> tapped = new AtomicReference<>();
        PendantManager.getService().setFloatViewClick(tapped::set);
        FloatPendantView pendant = pendant(activity);
        pendant.performClick();
        // Lets the work posted by the tap run before the checks.
        idle(500);
        assertSame(pendant, tapped.get());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LuckyCatBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getDataString(), page.getDataString().contains("page/profits"));
    }

    @Test
    public void stoppingThePlayerPausesTheRound() {
        login();
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class).setup();
        FloatPendantView pendant = pendant(screen.get());
        idle(15_000);
        screen.pause();
        idle(30_000);
        // A round is 30 s, and 15 s played gives 50%. The 30 s paused added nothing.
        assertEquals("50%", label(pendant));
        screen.resume();
        idle(9_000);
        // 15 s + 9 s = 24 s of 30 s = 80%.
        assertEquals("80%", label(pendant));
    }

    @Test
    public void afterTheRewardTheEggCycleCountsTheRoundAndTheNextRoundStarts() {
        login();
        FloatPendantView pendant = pendant(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        idle(30_000);
        awaitText(pendant, "+30");
        idle(2_000);
        // Two seconds after the reward, the badge shows the first of four rounds counted.
        assertTrue(shows(pendant, "1/4"));
        idle(30_000);
        awaitText(pendant, "+30");
        // Two rounds at 30 gold each give 60.
        assertEquals(60, wallet(MoneyType.GOLD));
    }

    @Test
    public void theDaysCompletedTaskStartsNoNewRound() {
        login();
        FloatPendantView pendant = pendant(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        for (int round = 1; round <= 10; round++) {
            idle(30_000);
            awaitText(pendant, "+30");
            idle(2_000);
        }
        // Ten rounds at 30 gold each give 300, and the task is done for the day.
        assertEquals(300, wallet(MoneyType.GOLD));
        String last = label(pendant);
        // A minute later the label is unchanged: no new round started.
        idle(60_000);
        assertEquals(last, label(pendant));
        // A screen opened after completion shows the done state.
        FloatPendantView next = pendant(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        idle(60_000);
        assertEquals("已完成", label(next));
    }

    /** The status fetch (widget/process_bar) has answered: its notify duration replaced the default. */
    private static void awaitStatus() {
        // 10 is the duration the status fetch gives, so a change to the served value breaks this
        // wait.
        awaitUntil("status", () -> PendantManager.getService().getVideoNotifyDuration() == 10);
    }

    static FloatPendantView pendant(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatPendantView) {
                return (FloatPendantView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no pendant on " + activity);
    }

    /** The label in the middle of the badge. */
    static String label(FloatPendantView pendant) {
        // Fixed path: the pendant's first child, then its first child, then the TextView. A layout
        // change breaks it.
        ViewGroup badge = (ViewGroup) ((ViewGroup) pendant.getChildAt(0)).getChildAt(0);
        return ((TextView) badge.getChildAt(0)).getText().toString();
    }

    static void idle(long ms) {
        // Advances the looper's own clock, so a 30 s round passes at once. The await helpers
        // instead spend real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until a visible text of the pendant reads text (a claim is a request). */
    static void awaitText(View view, String text) {
        awaitUntil(text, () -> shows(view, text));
    }

    private static void awaitUntil(String what, BooleanSupplier done) {
        // The limit is wall-clock time, because a claim's answer comes from a request.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("never saw " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean shows(View view, String text) {
        // A hidden view hides its children too, so nothing under it counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            // contentEquals compares the characters of any CharSequence, styled text included.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
