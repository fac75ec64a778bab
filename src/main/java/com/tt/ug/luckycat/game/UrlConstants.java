package com.tt.ug.luckycat.game;

/**
 * URL values shared by the page loaders.
 */
public final class UrlConstants {
    /**
     * Referer sent with http(s) page loads.
     */
    public static final String DEFAULT_REFERER = LuckyCatUrls.BASE_URL;
}
