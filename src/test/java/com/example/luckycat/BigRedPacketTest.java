/*
 * Exercises the big red packet offered on a fresh install. The facade shows the dialog, opening it
 * starts the claim page, and the claimed amount is credited to the RMB wallet. An updated install
 * or a null activity gets no packet. A separate test checks that InstallIdChecker keeps only the
 * latest waiting listener. The await, until and wallet helpers come from the DialogHostTest and
 * HostTest base classes.
 */
package com.example.luckycat;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity;
import com.tt.ug.luckycat.game.BigRedPacketDialog;
import com.tt.ug.luckycat.game.DialogHostTest;
import com.tt.ug.luckycat.game.InstallIdChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BigRedPacketTest extends DialogHostTest {

    @Test
    public void aNewUserOpensTheBigRedPacketAndItsRewardReachesTheWallet() {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        AtomicReference<String> shown = new AtomicReference<>();
        assertTrue(LuckyCatToBSDK.tryShowBigRedPacket(host, new IDialogCallback() {
            @Override
            public void onShow() {
                shown.set("shown");
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onOkClick() {
            }

            @Override
            public void onCloseClick() {
            }
        }));
        await(shown);
        BigRedPacketDialog dialog = (BigRedPacketDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the amount in yuan ("32"), while the wallet below is read in fen, so 32
        // yuan appears as 3200.
        assertEquals("32", ((TextView) dialog.findViewById(R.id.dialog_redpacket_money_text)).getText().toString());

        // The click must both dismiss the dialog and start the claim page; the started intent is
        // kept and used to open that page twice.
        dialog.findViewById(R.id.dialog_redpacket_open).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RedPacketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32.00元 领取成功，已存入钱包", claim(next));
        assertEquals(3200, wallet(MoneyType.RMB));
        // Once claimed, the page shows the host's text for "already received".
        assertEquals("32.00元 您已经领取过红包了哦", claim(next));
        // The host asks once.
        assertFalse(LuckyCatToBSDK.tryShowBigRedPacket(host, null));
    }

    @Test
    public void anOldUserOrNoActivityGetsNoBigRedPacket() {
        // A null activity is refused before any install check can matter.
        assertFalse(LuckyCatToBSDK.tryShowBigRedPacket(null, null));
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting the last update one day (86,400,000 ms) after the first install makes the
        // package look updated rather than freshly installed.
        info.lastUpdateTime = info.firstInstallTime + 86_400_000L;
        assertFalse(LuckyCatToBSDK.tryShowBigRedPacket(Robolectric.buildActivity(ExampleActivity.class).setup().get(), null));
        // Neither refused call may have created a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the red packet page and returns its amount and status once the claim is answered. */
    private static String claim(Intent intent) {
        // Each call builds a new page from the same intent, so the second call runs a second claim
        // and sees the already-claimed answer.
        RedPacketActivity page = Robolectric.buildActivity(RedPacketActivity.class, intent).setup().get();
        // The views are found by position: the first child of the content root is the amount and
        // the second the status, so reordering the page's views breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView amount = (TextView) root.getChildAt(0), status = (TextView) root.getChildAt(1);
        // Waits until the status leaves the text it shows while the claim is pending, so both
        // texts read below reflect the answer.
        until(() -> !status.getText().toString().equals("红包领取中"));
        return amount.getText() + " " + status.getText();
    }

    @Test
    public void aSecondWaitForTheInstallIdReplacesTheFirst() throws Exception {
        AtomicInteger notified = new AtomicInteger();
        // With an empty install-id property the checker keeps waiting, so both start calls
        // register while it waits.
        System.setProperty("luckycat.install_id", "");
        try {
            InstallIdChecker.getInstance().start(notified::incrementAndGet);
            InstallIdChecker.getInstance().start(notified::incrementAndGet);
            Thread.sleep(300);
        } finally {
            // The property is cleared in finally so later tests never see an empty install id; the
            // sleep after it leaves time for any notification before counting.
            System.clearProperty("luckycat.install_id");
        }
        Thread.sleep(500);
        // One notification, not two, shows the second start replaced the first listener instead of
        // adding to it.
        assertEquals(1, notified.get());
    }
}
