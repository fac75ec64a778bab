/*
 * Holds the reward service's host, its version prefixes and the full endpoint URLs as constants.
 * It also holds the generic error code that the request classes hand to callbacks when no server
 * code is available. Each endpoint is built once, at class load, by joining BASE_URL, a version
 * prefix and a path.
 */
package com.tt.ug.luckycat.game;

public final class LuckyCatUrls {
    public static final String HOST = "api.rewards.example";
    public static final String HOST_ALIAS = "api.rewards.example";
    /**
     * The request runnables report this code for a null response body, a parse error or an
     * exception thrown before the request starts. Each of these cases comes with an empty message.
     */
    public static final int ERROR_UNKNOWN = 10002;
    public static final String BASE_URL = "https://api.rewards.example";
    public static final String V1_PREFIX = "/luckycat/open/v1/";
    public static final String V2_PREFIX = "/luckycat/open/v2/";
    // 用户收益流水
    public static final String WALLET_RECORD_LIST_URL = withBaseUrl(
            V2_PREFIX + "wallet/record_list");
    // 获取用户提现记录列表
    public static final String TAKE_CASH_RECORD_LIST_URL = withBaseUrl(
            V1_PREFIX + "take_cash/record_list");
    // 获取某一用户提现记录
    public static final String TAKE_CASH_RECORD_URL = withBaseUrl(
            V1_PREFIX + "take_cash/record");
    // 任务id生成接口
    public static final String ID_GEN_URL = withBaseUrl(
            V1_PREFIX + "idgen/get_id");
    // 上报普通任务
    public static final String ACK_COMMON_TASK_URL = withBaseUrl(
            V1_PREFIX + "task/ack/common_task");
    // 上报消耗任务
    public static final String ACK_CONSUME_TASK_URL = withBaseUrl(
            V1_PREFIX + "task/ack/consume_task");
    // 获取用户财富信息
    public static final String WALLET_INFO_URL = withBaseUrl(
            V1_PREFIX + "wallet/info");
    // 申请提现
    public static final String TAKE_CASH_URL = withBaseUrl(
            V1_PREFIX + "take_cash/take_cash");
    // 获取策略任务信息
    public static final String STRATEGY_TASK_INFO_URL = withBaseUrl(
            V1_PREFIX + "task/strategy_task_info");
    // 获取提现金额页面
    public static final String TAKE_CASH_PAGE_DATA_URL = withBaseUrl(
            V1_PREFIX + "take_cash/page_data");
    public static final String GET_INVITE_CODE_URL = withBaseUrl(
            V1_PREFIX + "relation/get_invite_code");
    public static final String POST_INVITE_CODE_URL = withBaseUrl(
            V1_PREFIX + "relation/post_invite_code");
    public static final String FRIEND_PAGE_URL = withBaseUrl(
            V1_PREFIX + "relation/friend_page");
    public static final String PROGRESS_BAR_URL = withBaseUrl(
            V1_PREFIX + "widget/process_bar");

    /**
     * This is plain concatenation with no separator added, so the argument must start with "/".
     * For example, V1_PREFIX + "wallet/info" becomes BASE_URL + "/luckycat/open/v1/wallet/info".
     * BASE_URL is a compile-time constant, so it is already set when the static fields above call
     * this method. String.valueOf turns a null argument into the text "null" rather than throwing.
     */
    private static String withBaseUrl(String url) {
        return BASE_URL.concat(String.valueOf(url));
    }
}
