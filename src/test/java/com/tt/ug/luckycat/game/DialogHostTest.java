package com.tt.ug.luckycat.game;

import android.os.Looper;

import com.example.luckycat.HostTest;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host tests of the dialogs. The Robolectric sandbox, and with it the SDK's singletons and its
 * cached preferences, outlives a test class, while a real process inits the SDK once: each test
 * starts from what a fresh install has after LuckyCatToBSDK.init (no activity in front, no invite
 * code seen, the big red packet not yet tried and its data and the settings being loaded).
 */
public abstract class DialogHostTest extends HostTest {

    /**
     * Each test starts as a fresh install: no activity in front, no invite code seen or uploaded,
     * the red packet not yet tried.
     */
    @Before
    public void freshInstall() {
        ActivityTracker.getInstance().activityCount = 0;
        ActivityTracker.getInstance().foregroundReported = false;
        InviteCodeManager.getInstance().enabled = true;
        ConfigPrefs.getInstance().putString(ConfigPrefs.KEY_INVITE_CODE_CACHE, "");
        ConfigPrefs.getInstance().putBoolean(ConfigPrefs.KEY_HAD_UPLOAD_INVITE_CODE, false);
        BigRedPacketManager packet = BigRedPacketManager.getInstance();
        packet.shown = packet.tried = packet.dialogShown = false;
        packet.packetData = null;
        LuckyCatSDKManager.getInstance().redPacketRequested = false;
        // The packet and settings loads are started after the reset. Tests wait for their answers
        // with until.
        LuckyCatSDKManager.getInstance().requestRedPacket();
        SettingsManager.getInstance().requestSettings();
    }

    /** Runs the main looper until the condition holds. */
    public static void until(BooleanSupplier condition) {
        // The limit is wall-clock time, since idle runs only the tasks already posted.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their answers to the main
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
