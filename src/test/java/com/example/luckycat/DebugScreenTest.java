/*
 * Drives the info dialog and the debug screen it unlocks, judging each button by the toast it
 * shows, the clipboard or the activity it starts. Most tests sign in through HostTest, but some
 * open the screen from a signed-out host. The screen is opened through the facade, its fields are
 * filled with type, and each button is clicked with toastOf, which runs the main looper until a
 * new toast appears. Server effects are checked through wallet balances and RewardsServer request
 * counts. Tests that change a system property or ConfigPrefs restore it in finally.
 */
package com.example.luckycat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.depend.account.impl.view.MobileLoginActivity;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity;
import com.example.rewards.RewardsServer;
import com.tt.ug.luckycat.game.ConfigPrefs;
import com.tt.ug.luckycat.game.DialogHostTest;
import com.tt.ug.luckycat.game.LuckyCatKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The info dialog and the debug screen (ProjectActivity) it leads to. */
public class DebugScreenTest extends HostTest {

    @Test
    public void infoDialogShowsIdsAndVersionAndCopiesThem() {
        ExampleActivity host = login();
        LuckyCatToBSDK.showLuckyCatInfoDialog(host);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String info = ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString();
        // The did and uid are the fixed ones of the test host's device and signed-in user; the
        // same did turns up later on the clipboard.
        assertTrue(info, info.contains("did: 1000001") && info.contains("uid: u1000001")
                && info.contains("sdk_version_name: 3.0.2-empower"));

        // Copying puts the whole title text on the clipboard, so it must equal the text read
        // above, and confirms this with a toast.
        copy(dialog);
        assertEquals(info, clipboard());
        assertEquals("已复制内容到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyTapsSpellingTheAppIdOpenTheDebugScreen() {
        ExampleActivity host = login();
        // A wrong first digit (2) starts the sequence over; then one copy per digit of the app id
        // (1001), after as many title taps as the digit says.
        for (char digit : ("2" + ExampleApplication.APP_ID).toCharArray()) {
            int taps = digit - '0';
            // Checking before every pass that nothing has started shows the screen opens only
            // after the last digit, not earlier.
            assertNull(shadowOf(host).getNextStartedActivity());
            LuckyCatToBSDK.showLuckyCatInfoDialog(host);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 0; i < taps; i++) {
                shadowOf(dialog).getCustomTitleView().performClick();
            }
            copy(dialog);
        }
        assertEquals(ProjectActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardConsumeWithdrawAndWalletButtonsReachTheServer() {
        // A user of its own, so the wallet holds only what this test earns and spends.
        System.setProperty("luckycat.user_id", "debug_wallet");
        Activity screen;
        try {
            // The property is cleared right after the screen opens, yet the later requests still
            // run as this user, as the final balances show.
            screen = openScreen();
        } finally {
            System.clearProperty("luckycat.user_id");
        }
        type(screen, R.id.custom_task_input_task_key_name, "debug_gold");
        type(screen, R.id.custom_task_input_reward_amount, "500");
        type(screen, R.id.custom_task_input_profit_desc, "debug");
        assertEquals("获取奖励:金币:500", toastOf(screen, R.id.custom_task_ok));

        type(screen, R.id.consume_task_input_task_key_name, "debug_spend");
        type(screen, R.id.consume_task_input_reward_amount, "200");
        type(screen, R.id.consume_task_input_profit_desc, "spend");
        // Spends 200 of the 500 gold just earned.
        assertEquals("消耗:金币:200", toastOf(screen, R.id.consume_task_ok));

        // The gold switch starts checked; unchecked, the reward is paid in RMB (fen).
        ((CompoundButton) screen.findViewById(R.id.custom_task_daily_gold_switch)).setChecked(false);
        type(screen, R.id.custom_task_input_task_key_name, "debug_rmb");
        type(screen, R.id.custom_task_input_reward_amount, "100");
        // With the switch off, the same button credits 100 fen instead of gold.
        assertEquals("获取奖励:人民币:100", toastOf(screen, R.id.custom_task_ok));

        type(screen, R.id.withdraw_key_edit, "take_cash_newbie_100");
        type(screen, R.id.withdraw_amount_edit, "100");
        // The first withdrawal of 100 fen under this key succeeds and the identical second one is
        // refused.
        assertEquals("提现成功", toastOf(screen, R.id.withdraw_ok));
        assertEquals("提现失败", toastOf(screen, R.id.withdraw_ok));

        String wallet = toastOf(screen, R.id.get_wallet_info);
        // Gold is 500 earned minus 200 spent, 300; RMB is 100 earned minus 100 withdrawn, 0.
        assertTrue(wallet, wallet.startsWith("钱包当前数据:") && wallet.contains("金币:当前余额(300)")
                && wallet.contains("人民币:当前余额(0)"));
    }

    @Test
    public void requestIdInviteQueryAndRewardButtonsShowTheServersAnswers() {
        Activity screen = openScreen();
        String requestId = toastOf(screen, R.id.project_get_request_id);
        // The toast carries the server's request id, "rid" followed by digits.
        assertTrue(requestId, requestId.matches("请求id:rid\\d+"));

        assertEquals("复制邀请码成功", toastOf(screen, R.id.project_copy_invite_code));
        String code = clipboard();
        // The copied invite code is "LC" followed by six digits and is posted back under the same
        // user.
        assertTrue(code, code.matches("LC\\d{6}"));
        type(screen, R.id.post_invite_code_edit, code);
        assertEquals("上传邀请码失败", toastOf(screen, R.id.post_invite_code_ok)); // one's own code

        type(screen, R.id.custom_task_query_input_task_key_name, "debug_query");
        type(screen, R.id.custom_task_query_input_reward_amount, "100");
        type(screen, R.id.custom_task_query_input_reward_max_amount, "150");
        type(screen, R.id.custom_task_query_strategy_input, "double");
        type(screen, R.id.custom_task_query_ad_cpm_input, "rit");
        // The answer equals the typed maximum of 150, not the base amount of 100.
        assertEquals("查询到的奖励:金币:150", toastOf(screen, R.id.custom_task_query_ok));

        // The done-task button reports an ad task under the typed key.
        type(screen, R.id.project_et_task_key, " debug_ad ");
        // The key is typed with surrounding spaces and still succeeds, while a key of only spaces
        // is refused in anEmptyTaskKeyIsRefused.
        String reward = toastOf(screen, R.id.project_done_task);
        // The toast shows the raw JSON answer, in which 300 is credited.
        assertTrue(reward, reward.startsWith("{") && reward.contains("\"reward_amount\":300"));
    }

    @Test
    public void localButtonsCopyTheDidAndOpenTheirScreens() {
        Activity screen = openScreen();
        assertEquals("复制did成功", toastOf(screen, R.id.project_user_did));
        // The did copied is the test device's fixed one.
        assertEquals("1000001", clipboard());
        // This button answers with a fixed toast.
        assertEquals("暂不支持", toastOf(screen, R.id.project_exciting_video_ad));

        screen.findViewById(R.id.project_show_red_packet_detail).performClick();
        assertEquals(RedPacketActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The page address is typed with surrounding spaces and still opens the browser activity.
        type(screen, R.id.project_et_task_page, " https://example.com/page ");
        screen.findViewById(R.id.project_open_page).performClick();
        assertEquals(LuckyCatBrowserActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyTaskKeyIsRefused() {
        Activity screen = openScreen();
        type(screen, R.id.custom_task_input_reward_amount, "500");
        type(screen, R.id.custom_task_input_profit_desc, "debug");
        // Each of the three buttons checks its own key field and refuses an empty or blank one
        // with its own message.
        assertEquals("任务key为空", toastOf(screen, R.id.custom_task_ok));
        assertEquals("查询key为空", toastOf(screen, R.id.custom_task_query_ok));
        type(screen, R.id.project_et_task_key, "  ");
        assertEquals("task key is null", toastOf(screen, R.id.project_done_task));
    }

    @Test
    public void aDidSetInDebugModeIsTheDeviceIdTheServerReads() {
        // Signed out, the server tells users apart by the device id.
        Activity screen = openScreen(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        try {
            type(screen, R.id.project_et_did, "debug_did_a");
            // The set did is stored in ConfigPrefs under PROJECT_MODE_SET_DID; the finally block
            // resets it to empty so later tests use the normal device id.
            screen.findViewById(R.id.project_set_did).performClick();
            type(screen, R.id.custom_task_input_task_key_name, "debug_did_gold");
            type(screen, R.id.custom_task_input_reward_amount, "500");
            type(screen, R.id.custom_task_input_profit_desc, "debug");
            assertEquals("获取奖励:金币:500", toastOf(screen, R.id.custom_task_ok));
            assertTrue(toastOf(screen, R.id.get_wallet_info).contains("金币:当前余额(500)"));

            type(screen, R.id.project_et_did, "debug_did_b");
            screen.findViewById(R.id.project_set_did).performClick();
            // After switching to a second did the wallet is empty, so the earlier 500 gold was
            // booked to the first did only.
            assertTrue(toastOf(screen, R.id.get_wallet_info).contains("金币:当前余额(0)"));
        } finally {
            ConfigPrefs.getInstance().putString(LuckyCatKeys.PROJECT_MODE_SET_DID, "");
        }
    }

    @Test
    public void mobileLoginOpensTheHostsSignInScreen() {
        Activity screen = openScreen(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        screen.findViewById(R.id.project_mobile_loin_button).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-in screen finishes during its own setup, and afterwards the config manager
        // reports the user as signed in.
        assertTrue(Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get().isFinishing());
        assertTrue(LuckyCatToBConfigManager.getInstance().isLogin());
    }

    @Test
    public void theMockSwitchAnswersTheWalletFromTheShippedMock() {
        ExampleActivity host = login();
        // Waits for the host's own wallet request to finish, so it cannot change the request count
        // taken below.
        DialogHostTest.until(() -> host.status.getText().toString().startsWith("钱包:"));
        Activity screen = openScreen(host);
        ((CompoundButton) screen.findViewById(R.id.gold_finger_switch)).setChecked(true);
        int asked = RewardsServer.requests("GET", "wallet/info");
        assertEquals("钱包当前数据:\n人民币:当前余额(1234)\n金币:当前余额(8888)", toastOf(screen, R.id.get_wallet_info));
        // An unchanged wallet request count shows the balances of 1234 and 8888 came from the
        // shipped mock, with no request reaching the server.
        assertEquals(asked, RewardsServer.requests("GET", "wallet/info"));
    }

    /** Signs in and opens the debug screen through the facade. */
    private static Activity openScreen() {
        return openScreen(login());
    }

    private static Activity openScreen(ExampleActivity host) {
        // Robolectric does not launch started activities, so the intent the facade starts is
        // checked and then used to build and set up the screen by hand.
        LuckyCatToBSDK.openLuckCatProjectMode(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
    }

    /** Presses the dialog's copy button; the dialog hands the click on through the main looper. */
    private static void copy(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the click that the dialog passed on, so the copy is done
        // before the caller reads the clipboard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view and runs the main looper until a toast shows; returns its text. */
    private static String toastOf(Activity screen, int id) {
        // Counting toasts first means a toast left from an earlier click is not taken for this
        // click's answer.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        // Answers arrive asynchronously, so the main looper is idled every 5 ms for up to 10
        // seconds before the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == shown) {
            if (System.currentTimeMillis() > end) {
                fail("no toast in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first clip item; if nothing was ever copied this throws instead of
        // returning.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
