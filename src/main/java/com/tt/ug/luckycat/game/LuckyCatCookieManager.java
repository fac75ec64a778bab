/*
 * Writes and clears the luckycat_token cookie for the DOMAIN constant in the shared WebView
 * CookieManager. Every entry point is static and first checks LuckyCatToBManager's context. Each
 * write is flushed so the change is persisted.
 */
package com.tt.ug.luckycat.game;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class LuckyCatCookieManager {
	public static String TAG = "LuckyCatToBCookieManager";

	private static LuckyCatCookieManager instance = new LuckyCatCookieManager();

	public static LuckyCatCookieManager getInstance() {
		return instance;
	}

	public static String DOMAIN = ".snssdk.com";
	public static String TOKEN_COOKIE_NAME = "luckycat_token";

	private LuckyCatCookieManager() {

	}


	/**
	 * set token into domain cookies
	 */
	public static void setToken(String token) {
		// Does nothing until a context is set on LuckyCatToBManager.
		if (LuckyCatToBManager.getInstance().context == null) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// The token is written as given; a null token yields the text "luckycat_token=null".
		cookieManager.setCookie(DOMAIN, TOKEN_COOKIE_NAME + "=" + token);
		// CookieManager.flush exists from API 21 onward; older releases persist cookies through
		// CookieSyncManager instead.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
		PolarisLog.debugWithTag(TAG, "set cookies");
	}

	private static String getCookie(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (LuckyCatToBManager.getInstance().context == null) {
			return "";
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// This can still return null when no cookie matches, unlike the empty string returned on
		// the guard paths above.
		return cookieManager.getCookie(url);
	}

	public static void clearToken(String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}
		if (LuckyCatToBManager.getInstance().context == null) {
			return;
		}

		final CookieManager cookieManager = CookieManager.getInstance();
		final String cookies = cookieManager.getCookie(DOMAIN);
		if (TextUtils.isEmpty(cookies)) {
			return;
		}
		// Cookies come back as one string, so splitting on ";" leaves a leading space on each
		// piece after the first: "a=1; b=2" becomes "a=1" and " b=2".
		String[] parts = cookies.split(";");
		if (parts == null || parts.length == 0) {
			return;
		}
		for (String cookie : parts) {
			// only the cookie name is logged, the value may hold a token
			PolarisLog.debugWithTag(TAG, "cookie : " + cookie.split("=", 2)[0]);
			if (TextUtils.isEmpty(cookie)) {
				continue;
			}
			PolarisLog.debugWithTag(TAG, "contains : " + cookie.contains(token));
			// Matches any piece whose name or value contains the token text, then writes a cookie
			// named after the token with an empty value.
			if (cookie.contains(token)) {
				cookieManager.setCookie(DOMAIN, token + "=");
			}
		}
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}

		PolarisLog.debugWithTag(TAG, "clear cookie");
	}
}
