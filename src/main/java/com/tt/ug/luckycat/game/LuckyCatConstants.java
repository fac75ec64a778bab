/*
 * Gathers constants shared across the package: relative API paths, query-parameter names read by
 * BrowserIntentBuilder, named color, icon and position values, scheme and header names, preference
 * keys, package names and page paths. All but NATIVE_APP_HOST_URL are static final constant
 * expressions. They are inlined into callers at compile time, so changing one means recompiling
 * every user.
 */
package com.tt.ug.luckycat.game;

/**
 * LuckyCat平台所有常量定义
 * All constants for LuckyCat platform
 */
public final class LuckyCatConstants {

    // API 基础路径常量
    public static final String TASK_LIST_PATH = "task/list";
    public static final String TASK_LUCK_DRAW_PATH = "task/luck_draw";
    /**
     * Ends with a slash, unlike the other paths; TASK_DONE_REDPACK_PATH is this prefix followed by
     * "redpack".
     */
    public static final String TASK_DONE_PATH = "task/done/";
    public static final String TASK_DONE_REDPACK_PATH = "task/done/redpack";
    public static final String WIDGET_ENTRY_PATH = "widget/entry";
    public static final String WIDGET_KVS_PATH = "widget/kvs";
    public static final String POPUP_GET_PATH = "popup/get";
    public static final String POPUP_MENTOR_NOTIFY_PATH = "popup/mentor_notify";
    public static final String POST_INVITE_CODE_PATH = "post_invite_code";
    public static final String USER_INFO_PATH = "user/info";

    public static final int FLAG_DEFAULT = 1;

    // 参数名常量
    public static final String BUNDLE_URL_KEY = "bundle_url";
    /**
     * Names the parameter that buildBrowserIntent reads for the page address; its value is
     * URL-decoded before use.
     */
    public static final String URL_KEY = "url";
    public static final String FALLBACK_KEY = "fallback";
    public static final String HIDE_STATUS_BAR_KEY = "hide_status_bar";
    public static final String HIDE_BAR_KEY = "hide_bar";
    public static final String HIDE_BACK_BUTTON_KEY = "hide_back_button";
    /**
     * Alternate name for HIDE_BACK_BUTTON_KEY. BrowserIntentBuilder stores both under the
     * HIDE_BACK_BUTTON_KEY extra and reads this one last.
     */
    public static final String HIDE_BACK_BTN_KEY = "hide_back_btn";
    public static final String BACK_BUTTON_COLOR_KEY = "back_button_color";
    public static final String BACK_BUTTON_ICON_KEY = "back_button_icon";
    public static final String BACK_BUTTON_POSITION_KEY = "back_button_position";
    public static final String STATUS_BAR_COLOR_KEY = "status_bar_color";
    /**
     * Alternate name whose value BrowserIntentBuilder stores under STATUS_BAR_BG_COLOR_KEY.
     */
    public static final String STATUS_BAR_BACKGROUND_KEY = "status_bar_background";
    public static final String STATUS_BAR_BG_COLOR_KEY = "status_bar_bg_color";
    public static final String STATUS_BAR_TEXT_COLOR_KEY = "status_bar_text_color";
    /**
     * Written in camelCase unlike its neighbours; parameter lookup is case-sensitive, so
     * "disable_history" would not match.
     */
    public static final String DISABLE_HISTORY_KEY = "disableHistory";
    public static final String TITLE_KEY = "title";
    public static final String HIDE_MORE_KEY = "hide_more";
    public static final String BUNDLE_USER_WEBVIEW_TITLE_KEY = "bundle_user_webview_title";
    public static final String WEBVIEW_BG_COLOR_KEY = "webview_bg_color";
    public static final String WEBVIEW_TEXT_ZOOM_KEY = "webview_text_zoom";
    public static final String PAGE_KEEP_ALIVE_KEY = "page_keep_alive";

    // 颜色常量
    public static final String COLOR_BLACK = "black";
    public static final String COLOR_WHITE = "white";

    // 图标常量
    public static final String ICON_BACK_ARROW = "back_arrow";
    public static final String ICON_DOWN_ARROW = "down_arrow";
    public static final String ICON_CLOSE = "close";

    // 位置常量
    public static final String POSITION_TOP_LEFT = "top_left";
    public static final String POSITION_TOP_RIGHT = "top_right";
    public static final String POSITION_BOTTOM_LEFT = "bottom_left";
    public static final String POSITION_BOTTOM_RIGHT = "bottom_right";

    // Fragment 标签
    public static final String BROWSER_FRAGMENT_TAG = "browser_fragment_tag";

    // URL Scheme 常量
    public static final String POLARIS_SCHEME = "polaris";
    public static final String POLARIS_TAG = POLARIS_SCHEME;

    public static final String ERROR_CODE_KEY = "code";

    // URL Scheme 类型
    public static final String SCHEME_SSLOCAL = "sslocal";
    public static final String SCHEME_SNSSDK = "snssdk";
    public static final String POLARIS_APP_NAME = "polaris";
    public static final String REFERER_HEADER = "Referer";

    /**
     * Not final, so it can be reassigned at runtime and is not inlined; readers always see its
     * current value.
     */
    public static String NATIVE_APP_HOST_URL = "http://nativeapp.toutiao.com";

    // 版本信息 key
    public static final String VERSION_NAME_KEY = "luckycat_version_name";
    public static final String VERSION_CODE_KEY = "luckycat_version_code";

    // 应用包名
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    // 页面路径
    public static final String INVITATION_CODE_PAGE_PATH = "page/invitation_code";
    public static final String TASK_PAGE_PATH = "page/task";
    public static final String PROFITS_PAGE_PATH = "page/profits";
    /**
     * These two already carry a query string, so further parameters must be appended with "&"
     * rather than "?".
     */
    public static final String PROFITS_SCORE_PAGE_PATH = "page/profits?profit_type=score";
    public static final String PROFITS_CASH_PAGE_PATH = "page/profits?profit_type=cash";
    public static final String APPRENTICES_PAGE_PATH = "page/apprentices";
    public static final String FEEDBACK_PAGE_PATH = "page/feedback";
    public static final String QUESTIONS_PAGE_PATH = "page/questions";
    public static final String WITHDRAW_PAGE_PATH = "page/withdraw";

    /**
     * Same string as APPRENTICES_PAGE_PATH, so the two are interchangeable.
     */
    public static final String APPRENTICES_PAGE_ALT_PATH = "page/apprentices";
}
