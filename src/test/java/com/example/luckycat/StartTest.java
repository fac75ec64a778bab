/*
 * Checks the SDK's wake state around a login and the cookie it writes on an account refresh. After
 * init the SDK reports sleeping until login() wakes it; the second test signs in with a user id
 * taken from a system property and expects that id back in the cookie for the SDK's domain.
 */
package com.example.luckycat;

import android.webkit.CookieManager;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.tt.ug.luckycat.game.LuckyCatCookieManager;
import com.tt.ug.luckycat.game.LuckyCatToBManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends HostTest {

    @Test
    public void initializedSdkSleepsUntilTheUserLogsIn() {
        assertTrue(LuckyCatToBManager.getInstance().initialized);
        assertTrue(LuckyCatToBSDK.isLuckyCatSleep());
        assertFalse(LuckyCatToBSDK.isLuckyCatWake());
        login();
        assertTrue(LuckyCatToBSDK.isLuckyCatWake());
        assertFalse(LuckyCatToBSDK.isLuckyCatSleep());
    }

    @Test
    public void accountRefreshPutsTheUserTokenInTheCookiesAfterAConfigUpdate() {
        System.setProperty("luckycat.user_id", "refresh_user");
        try {
            login();
            // Cookies are wiped first, so the asserted cookie can only come from the config update
            // and refresh below.
            CookieManager.getInstance().removeAllCookies(null);
            LuckyCatToBSDK.onConfigUpdate("{}", "{}");
            LuckyCatToBSDK.onAccountRefresh(true);
            assertEquals("luckycat_token=refresh_user", CookieManager.getInstance().getCookie(LuckyCatCookieManager.DOMAIN));
            assertTrue(LuckyCatToBSDK.isLuckyCatWake());
        } finally {
            System.clearProperty("luckycat.user_id");
        }
    }
}
