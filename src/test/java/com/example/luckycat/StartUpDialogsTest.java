/*
 * Drives the start-up dialogs through a Robolectric host screen: each test builds the example
 * activity, sends it through pause, stop, restart and resume to bring the app back to the front,
 * then waits on the main looper with until() for the dialog the SDK shows. Server-side state is
 * built through the public SDK calls, such as fetching one user's invite code and posting it as
 * another, and dialogs are read and clicked by their view ids. The class-wide extra config
 * switches on the fission, profit remind and pop-up features these dialogs need.
 */
package com.example.luckycat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.tt.ug.luckycat.game.DialogHostTest;
import com.tt.ug.luckycat.game.InviteCodeDialog;
import com.tt.ug.luckycat.game.PopUpInfoDialog;
import com.tt.ug.luckycat.game.ProfitRemindDialog;
import com.tt.ug.luckycat.game.ProfitRemindInfo;
import com.tt.ug.luckycat.game.SettingsManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs the start-up tasks show when the app comes to the front, and the reward toast. */
public class StartUpDialogsTest extends DialogHostTest {
    static final String PAGES = "https://ib.service.example/luckycat/open_fission/page/";

    @BeforeClass
    public static void dialogSwitches() {
        // Set before any test and cleared after the class, so the switches hold for every test
        // here and leak into no other class.
        System.setProperty("luckycat.extra_config", "{\"task_tab_url\": \"" + ExampleActivity.TASK_PAGE
                + "\", \"enable_fission\": true, \"enable_profit_remind_dialog\": true, \"enable_pop_up_dialog\": true}");
    }

    @AfterClass
    public static void clearSwitches() {
        System.clearProperty("luckycat.extra_config");
    }

    @Test
    public void aCopiedInviteCodeIsOfferedWhenTheAppComesBackAndConfirmingPostsIt() {
        ActivityController<ExampleActivity> host = Robolectric.buildActivity(ExampleActivity.class).setup();
        String code = inviteCode();
        host.get().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText(null, "一起来赚钱，填我的邀请码" + code + "就有奖励"));
        // Waits until the settings have delivered their invite-code patterns, so the clip is
        // matched against a loaded list when the app comes back.
        until(() -> !SettingsManager.getInstance().getInviteCodePatterns().isEmpty());
        // This cycle stands for the user leaving and returning to the app; the dialog is expected
        // only after it.
        host.pause().stop().restart().resume();

        until(() -> ShadowDialog.getLatestDialog() != null);
        InviteCodeDialog dialog = (InviteCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().endsWith(code));
        // Switches the user id before submitting, so the code is posted by a user other than the
        // one whose code was fetched.
        System.setProperty("luckycat.user_id", "invitee");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        // The server gives the bonus only for the code of an inviter.
        until(() -> wallet(MoneyType.GOLD) == 1000);
    }

    @Test
    public void onlyANewCodeMatchingTheSettingsPatternsIsOffered() {
        ActivityController<ExampleActivity> host = Robolectric.buildActivity(ExampleActivity.class).setup();
        ClipboardManager clipboard = host.get().getSystemService(ClipboardManager.class);
        until(() -> !SettingsManager.getInstance().getInviteCodePatterns().isEmpty());
        // A code the settings' patterns are expected not to match: no dialog appears even after
        // the looper has run all pending work.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "邀请码 AB123456"));
        host.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The same text with an LC prefix is expected to match and be offered.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "邀请码 LC123456"));
        host.pause().stop().restart().resume();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Returning again with the same clip must not offer the dismissed code a second time, so
        // the count of shown dialogs stays at one.
        host.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void profitRemindAndPopUpShowTheServersDataWhenTheAppComesToTheFront() {
        ActivityController<ExampleActivity> host = Robolectric.buildActivity(ExampleActivity.class).setup();
        // The mentor's invite code is fetched first, then the friend posts it; the 1000 reward
        // confirms the post before the mentor signs back in to receive the reminders.
        signIn(host.get(), "mentor");
        String code = inviteCode();
        signIn(host.get(), "friend");
        AtomicReference<Object> post = new AtomicReference<>();
        LuckyCatToBSDK.postInviteCode(code, new IPostInviteCodeCallback() {
            @Override
            public void onSuccess(RewardMoney money) {
                post.set(money.getAmount());
            }

            @Override
            public void onFailed(int errCode, String msg) {
                post.set(errCode + " " + msg);
            }
        });
        assertEquals(1000, await(post));
        signIn(host.get(), "mentor");
        host.pause().stop().restart().resume();

        // Both the profit reminder and the pop-up are expected together, so the test waits for
        // exactly two shown dialogs and then picks each by class.
        until(() -> ShadowDialog.getShownDialogs().size() == 2);
        ProfitRemindDialog remind = shown(ProfitRemindDialog.class);
        assertEquals("1位好友已加入", text(remind, R.id.tv_hint));
        assertEquals("邀请奖励1元已到账", text(remind, R.id.tv_profit));
        assertEquals("查看好友", text(remind, R.id.tv_view_today_profit));
        remind.findViewById(R.id.tv_view_today_profit).performClick();
        assertFalse(remind.isShowing());
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LuckyCatBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The data string is passed as the message so a wrong page shows in the failure.
        assertTrue(page.getDataString(), page.getDataString().startsWith(PAGES + "invite_page/"));

        PopUpInfoDialog popUp = shown(PopUpInfoDialog.class);
        // The pop-up's first content child is the image; its drawable is set asynchronously, so
        // the test polls for it.
        ImageView image = (ImageView) ((ViewGroup) popUp.findViewById(R.id.dialog_content)).getChildAt(0);
        until(() -> image.getDrawable() != null);
        popUp.findViewById(R.id.dialog_close).performClick();
        assertFalse(popUp.isShowing());
        // Closing the pop-up starts no screen, unlike the reminder's button.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void anApprenticeRemindHighlightsItsAmountAtEitherEndOfTheText() throws Exception {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The same amount sits at the start of one text and at the end of the other; each must
        // keep the text unchanged and carry exactly one colour span.
        for (String content : new String[]{"1元邀请奖励已到账", "邀请奖励已到账1"}) {
            ProfitRemindDialog remind = new ProfitRemindDialog(host);
            remind.initDialog(ProfitRemindInfo.fromJson(new JSONObject().put("key", "pop_up_apprentice")
                    .put("first_line", "1位好友已加入").put("second_line", content).put("cash", 100)
                    .put("button_text", "查看好友")), null);
            Spanned profit = (Spanned) ((TextView) remind.findViewById(R.id.tv_profit)).getText();
            assertEquals(content, profit.toString());
            assertEquals(1, profit.getSpans(0, profit.length(), ForegroundColorSpan.class).length);
            assertEquals("查看好友", text(remind, R.id.tv_view_today_profit));
        }
    }

    @Test
    public void anAdRewardWithDialogUiShowsTheRewardToast() {
        login();
        AtomicReference<Object> reward = new AtomicReference<>();
        // Passing true is the case this test names as having dialog UI; the expected toast
        // combines the congratulation with the +300 gold suffix.
        LuckyCatToBSDK.getExcitingAdReward("ad", new JSONObject(), true, AdRewardTest.into(reward));
        assertEquals("gold 300", await(reward));
        assertEquals("恭喜获得300金币 +300金币",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.luckycat_reward_toast_tv)).getText());
    }

    /**
     * Fetches the current user's invite code through the SDK and returns what await reads from the
     * reference; a failure is stored as its code and message, so it surfaces as the returned text
     * instead of a code.
     */
    static String inviteCode() {
        AtomicReference<String> code = new AtomicReference<>();
        LuckyCatToBSDK.getInviteCode(new IGetInviteCodeCallback() {
            @Override
            public void onSuccess(String inviteCode) {
                code.set(inviteCode);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                code.set(errCode + " " + msg);
            }
        });
        return await(code);
    }

    /** Signs the user in from the screen that is already open. */
    private static void signIn(Activity host, String userId) {
        // Later calls keep this user id, since the property is not cleared here.
        System.setProperty("luckycat.user_id", userId);
        signIn(host);
    }

    /**
     * Returns the first shown dialog of the given class, in the order ShadowDialog lists them, and
     * fails with the whole list when none matches.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + ShadowDialog.getShownDialogs());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
