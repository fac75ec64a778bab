package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQrScanCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppDownloadConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatExtensionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatGeckoConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatJsBridgeConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatQrScanConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatSettingConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全局上下文、全局配置类
 */
public final class LuckyCatManager {

    /**
     * Caches the status bar height in pixels. Zero means not fetched yet.
     */
    private int cachedVersion = 0;

    /**
     * The instance is created when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        private static LuckyCatManager instance = new LuckyCatManager();

        public static LuckyCatManager getInstance() {
            return instance;
        }

        private InstanceHolder() {
        }

    }

    private LuckyCatManager() {
    }

    public static LuckyCatManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ILuckyCatAccountConfig accountConfig;

    public ILuckyCatNetworkConfig networkConfig;

    public ILuckyCatAppConfig appConfig;

    public ILuckyCatUIConfig uiConfig;

    public ILuckyCatShareConfig shareConfig;

    public ILuckyCatADConfig adConfig;

    public ILuckyCatGeckoConfig geckoConfig;

    public ILuckyCatJsBridgeConfig jsBridgeConfig;

    public ILuckyCatQrScanConfig qrScanConfig;

    public ILuckyCatEventConfig eventConfig;

    public ILuckyCatAuthConfig authConfig;

    public ILuckyCatPermissionConfig permissionConfig;

    public ILuckyCatAppDownloadConfig appDownloadConfig;

    public ILuckyCatRedDotConfig redDotConfig;

    public ILuckyCatSettingConfig settingConfig;

    public ILuckyCatExtensionConfig extensionConfig;

    public boolean debug;

    public Context context;

    public boolean boeEnabled;

    public boolean useOldJsBridge;

    public Application application;

    /**
     * Must run before any other call, since the context, the application and every config are only
     * set here. A null config leaves all configs null, so each delegating method falls back to its
     * default. Calling init again replaces the configs, except that the fields are kept when the
     * config is null.
     */
    public final void init(Application application, LuckyCatConfig config) {
        this.application = application;
        // The application context is kept rather than the Application, so its lifetime matches the
        // process.
        this.context = application.getApplicationContext();
        if (config != null) {
            this.accountConfig = config.getAccountConfig();
            this.networkConfig = config.getNetworkConfig();
            this.appConfig = config.getAppConfig();
            this.shareConfig = config.getShareConfig();
            this.uiConfig = config.getUIConfig();
            this.adConfig = config.getADConfig();
            this.eventConfig = config.getEventConfig();
            this.geckoConfig = config.getGeckoConfig();
            this.jsBridgeConfig = config.getJsBridgeConfig();
            this.qrScanConfig = config.getQrScanConfig();
            this.authConfig = config.getAuthConfig();
            this.permissionConfig = config.getPermissionConfig();
            this.appDownloadConfig = config.getLuckyCatAppDownloadConfig();
            this.redDotConfig = config.getRedDotConfig();
            this.settingConfig = config.getSettingConfig();

            this.debug = config.isDebug();
            this.extensionConfig = config.getExtensionConfig();
            // Debug only raises the log level. A later init with debug false never lowers it back.
            if (this.debug) {
                PolarisLog.setLogLevel(Log.DEBUG);
            }
            this.boeEnabled = config.isBoe();
            this.useOldJsBridge = config.isUseOldJsBridge();
        }
    }

    public final Application getApplication() {
        return application;
    }

    public final Context getContext() {
        return context;
    }

    public final String httpGet(int method, String url) throws Exception {
        // Returns null when no network config is set, while the POST helpers return an empty
        // string. Callers must handle both.
        if (networkConfig != null) {
            // URLs are passed through toBoeUrl before every request, so the BOE switch applies to
            // all traffic.
            url = LuckyCatUrlUtils.toBoeUrl(url);
            return networkConfig.executeGet(method, url);
        }
        return null;
    }

    private String httpPost(int method, String url, JSONObject params, Map<String, String> headerMap) throws Exception {
        if (networkConfig != null) {
            url = LuckyCatUrlUtils.toBoeUrl(url);
            return networkConfig.executePost(method, url, params, headerMap);

        }
        return "";
    }

    public final String httpPostCommon(int method, String url, JSONObject params) throws Exception {
        if (networkConfig != null) {
            url = LuckyCatUrlUtils.toBoeUrl(url);
            return networkConfig.executePost(method, url, params, null);
        }
        return "";
    }

    public final boolean isLogin() {
        if (accountConfig != null) {
            return accountConfig.isLogin();
        }
        return false;
    }

    public final void login(Activity activity, final String from, final String type, final ILoginCallback callback) {
        // Logging in from the big red packet flow turns the invite code prompt off first. It is
        // turned back on only when login fails, so on success it stays off.
        if (!TextUtils.isEmpty(type) && type.equals("big_red_packet")) {
            InviteCodeManager.getInstance().enabled = false;
        }

        if (accountConfig != null) {
            accountConfig.login(activity, from, type, new ILoginCallback() {
                @Override
                public final void loginSuccess() {
                    if (callback != null) {
                        callback.loginSuccess();
                    }
                }

                @Override
                public final void loginFailed(int code, String message) {
                    if (callback != null) {
                        callback.loginFailed(code, message);
                    }
                    // This restores the invite code flag cleared before login. It runs after the
                    // caller's callback, so the callback still sees the flag as false.
                    if (!TextUtils.isEmpty(type) && type.equals("big_red_packet")) {
                        InviteCodeManager.getInstance().enabled = true;
                    }
                }
            });
        }
    }

    public final void startExcitingVideoAd(Context context, String codeId, String rewardName, String adShowFrom,
                                           int rewardAmount, JSONObject rewardExtra, final IExcitingVideoAdCallback callback) {
        if (adConfig != null) {
            // Report codes used here: 0 when the ad is requested and 1 on success. On failure,
            // error codes 90040, 90041 and 90042 map to 2, 3 and 4, and any other failure code is
            // not reported.
            LuckyCatCommonReporter.reportExcitingVideoAdEvent(0);
            adConfig.startExcitingVideoAd(context, codeId, rewardName, adShowFrom, rewardAmount, rewardExtra, new IExcitingVideoAdCallback() {
                @Override
                public final void onSuccess(boolean rewardResult) {
                    if (callback != null) {
                        callback.onSuccess(rewardResult);
                    }
                    LuckyCatCommonReporter.reportExcitingVideoAdEvent(1);
                }

                @Override
                public final void onFailed(int errCode, int subErrCode, String message) {
                    if (callback != null) {
                        callback.onFailed(errCode, subErrCode, message);
                    }
                    if (errCode == 90040) {
                        LuckyCatCommonReporter.reportExcitingVideoAdEvent(2);
                    } else if (errCode == 90041) {
                        LuckyCatCommonReporter.reportExcitingVideoAdEvent(3);
                    } else if (errCode == 90042) {
                        LuckyCatCommonReporter.reportExcitingVideoAdEvent(4);
                    }
                }
            });
        }
    }

    public final boolean openSchema(Context context, String url) {
        // Polaris schemes are opened internally and skip the host appConfig completely. They
        // return true even when appConfig is null.
        if (StringUtils.isPolarisScheme(url)) {
            SchemaOpener.openUrl(context, url, true);
            return true;
        }
        if (appConfig != null) {
            return appConfig.openSchema(context, url);
        }
        return false;
    }

    /**
     * Unlike openSchema, this never checks for the Polaris scheme and always hands the URL to the
     * host.
     */
    public final boolean openSchemaOnly(Context context, String url) {
        if (appConfig != null) {
            return appConfig.openSchema(context, url);
        }
        return false;
    }

    public final int getAppId() {
        if (appConfig != null) {
            return appConfig.getAppId();
        }
        return 0;
    }

    public final String getDeviceId() {
        if (appConfig != null) {
            return appConfig.getDeviceId();
        }
        return "";
    }

    public final String getInstallId() {
        if (appConfig != null) {
            return appConfig.getInstallId();
        }
        return "";
    }

    public final void sendAppLogEvent(String tag, JSONObject jsonObject) {
        if (eventConfig != null) {
            eventConfig.onAppLogEvent(tag, jsonObject);
        }
    }

    public final void sendALogEvent(int errorCode, String location, String error) {
        if (eventConfig != null) {
            eventConfig.onALogEvent(errorCode, location, error);
        }
    }

    public final void sendMonitorEvent(MonitorEvent event) {
        if (eventConfig != null) {
            eventConfig.onMonitorEvent(event);
        }
    }

    public final boolean share(Activity activity, ShareInfo shareInfo) {
        if (shareConfig != null) {
            return shareConfig.share(activity, shareInfo);
        }
        return false;
    }

    public static int getSdkVersionCode() {
        return 30020;
    }

    public static String getSdkVersionName() {
        return "3.0.0";
    }

    public final boolean isDebug() {
        return debug;
    }

    public final int getStatusBarHeight() {
        // The height is cached only once it is positive, so a zero result is fetched again on
        // every call. The context is read at call time, which means init must run first.
        if (cachedVersion > 0) {
            return cachedVersion;
        }
        cachedVersion = StatusBarHelper.getStatusBarHeight(context, false);
        return cachedVersion;
    }

    public final String ensureAidParam(String url, boolean isNeedAddCommonParams) {
        if (networkConfig != null) {
            // This always passes true, whatever isNeedAddCommonParams holds.
            url = networkConfig.addCommonParams(url, true);
        }
        String replaceKey = "aid";    // key
        // Uri.parse and getQueryParameter can throw on malformed or opaque input. Any failure is
        // swallowed, so the URL carries on unchanged apart from the common params already added.
        try {
            Uri uri = Uri.parse(url);
            String aidValue = uri.getQueryParameter(replaceKey);    // aid value
            String currentAid = String.valueOf(getAppId());         // current aid

            // The aid is rewritten only when the URL already carries a non-empty aid that differs
            // from getAppId(). If there is no aid parameter, none is added here.
            if (!TextUtils.isEmpty(aidValue) && !aidValue.equals(currentAid)) {
                url = replaceWebUrlParam(url, replaceKey, currentAid);
            }
        } catch (Throwable throwable) {
        }

        // LuckyCat params are appended last, after the aid rewrite, so the rewrite cannot touch
        // them.
        url = LuckyCatUrlUtils.appendLuckyCatParams(url);
        return url;
    }

    public final void putCommonParams(Map<String, String> params, boolean isNeedAddDoubleParams) {
        if (networkConfig != null) {
            networkConfig.putCommonParams(params, isNeedAddDoubleParams);
        }
        // Status bar height and SDK version are written after the host's common params, so they
        // replace any host entries with the same keys. The params map must be non-null.
        params.put("status_bar_height", String.valueOf(LuckyCatManager.getInstance().getStatusBarHeight()));
        params.put("luckycat_version_name", LuckyCatManager.getSdkVersionName());
        params.put("luckycat_version_code", "300020");
    }

    private static String replaceWebUrlParam(String url, String name, String newValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            // Every "name=value" parameter in the whole string is rewritten, not only the first,
            // and the value runs up to the next '&' or the end; a longer name such as "said=" is
            // left alone. For example, with name "aid" and newValue "13", "a?aid=7&b=1" becomes
            // "a?aid=13&b=1". The name goes into a regular expression as it is, so it must not
            // hold regex metacharacters.
            return url.replaceAll("([?&]" + name + "=)[^&]*", "$1" + newValue);
        }
        return url;
    }

    public final String getTaskTabUrl() {
        String taskUrl = null;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                taskUrl = extraConfig.optString("task_tab_url");
            }
        }
        // When appConfig or its extra config is missing, taskUrl is still null at this point and
        // goes straight into toBoeUrl.
        taskUrl = new StringBuilder(LuckyCatUrlUtils.toBoeUrl(taskUrl)).toString();
        taskUrl = ensureAidParam(taskUrl, true);
        return taskUrl;
    }

    public final String getBaseUrl() {
        String baseUrl = "";
        if (networkConfig != null) {
            String urlVersion = getUrlRequestVersion();
            baseUrl = networkConfig.getHost() + '/' +
                    networkConfig.getUrlPrefix() + '/' + urlVersion + '/';
        }
        // Without networkConfig the base is an empty string, so endpoint URLs become bare relative
        // paths such as "task/list".
        return LuckyCatUrlUtils.toBoeUrl(baseUrl);
    }

    private String getUrlRequestVersion() {
        String urlVersion = "v1";
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                urlVersion = extraConfig.optString("url_request_version", "v1");
            }
        }
        return urlVersion;
    }

    public final String getPageBaseUrl() {
        String baseUrl = "";
        if (networkConfig != null) {
            baseUrl = networkConfig.getHost() + '/' +
                    networkConfig.getPageUrlPrefix() + '/';
        }
        return LuckyCatUrlUtils.toBoeUrl(baseUrl);
    }

    public final String getTaskDoneUrl() {
        return getBaseUrl() + "task/done/";
    }

    public final String getLuckDrawUrl() {
        return getBaseUrl() + "task/luck_draw";
    }

    public final String getTaskListUrl() {
        return getBaseUrl() + "task/list";
    }

    public final String getUserInfoUrl() {
        return getBaseUrl() + "user/info";
    }

    public final String filterUrl(Context context, String url) {
        if (networkConfig != null) {
            String filterUrl = networkConfig.filterUrlOnUIThread(context, url);
            // If the host filter returns null or empty, the original URL is kept.
            if (!TextUtils.isEmpty(filterUrl)) {
                return filterUrl;
            }
        }
        return url;
    }

    public final IBigRedPacketDialog getRedPacketDialog(Activity activity) {
        IBigRedPacketDialog dialog = null;
        if (uiConfig != null) {
            dialog = uiConfig.getRedPacketDialog(activity);
        }
        // A dialog from the configured uiConfig wins. UIConfigProvider is the fallback only when
        // that config is missing or returns null.
        if (dialog != null) {
            return dialog;
        }
        // This local variable shadows the uiConfig field.
        ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
        if (uiConfig != null) {
            return uiConfig.getRedPacketDialog(activity);
        }
        return null;
    }

    public final String getRedPacketDoneUrl() {
        return getBaseUrl() + "task/done/redpack";
    }

    public final String getWidgetKvsUrl() {
        return getBaseUrl() + "widget/kvs";
    }

    public final String getMentorNotifyUrl() {
        return getBaseUrl() + "popup/mentor_notify";
    }

    public final String getPopupUrl() {
        return getBaseUrl() + "popup/get";
    }

    public final String getWidgetEntryUrl() {
        return getBaseUrl() + "widget/entry";
    }

    public final WebResourceResponse shouldInterceptUrl(WebView webView, String url) {
        if (geckoConfig != null) {
            return geckoConfig.shouldInterceptRequest(webView, url);
        }
        return null;
    }

    private WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (geckoConfig != null) {
            return geckoConfig.shouldInterceptRequest(webView, request);
        }
        return null;
    }

    public final Class<?> getRedPacketActivity() {
        Class<?> redPacketActivity = null;
        if (uiConfig != null) {
            redPacketActivity = uiConfig.getRedPacketActivity();
        }
        // Same two-step lookup as the dialogs: the configured uiConfig first, then
        // UIConfigProvider.
        if (redPacketActivity != null) {
            return redPacketActivity;
        }
        ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
        if (uiConfig != null) {
            return uiConfig.getRedPacketActivity();
        }
        return null;
    }

    public final void goToTaskTab(Activity activity, String goTaskTabFrom) {
        // A null activity is ignored before the host is ever asked.
        if (activity == null) {
            return;
        }
        if (appConfig != null) {
            appConfig.goToTaskTab(activity, goTaskTabFrom);
        }
    }

    public final IInviteCodeDialog getInviteCodeDialog(Activity activity) {
        IInviteCodeDialog dialog = null;
        if (uiConfig != null) {
            dialog = uiConfig.getInviteCodeDialog(activity);
        }
        if (dialog != null) {
            return dialog;
        }
        ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
        if (uiConfig != null) {
            return uiConfig.getInviteCodeDialog(activity);
        }
        return null;
    }

    public final IProfitRemindDialog getProfitRemindDialog(Activity activity) {
        IProfitRemindDialog dialog = null;
        if (uiConfig != null) {
            dialog = uiConfig.getProfitRemindDialog(activity);
        }
        if (dialog != null) {
            return dialog;
        }
        ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
        if (uiConfig != null) {
            return uiConfig.getProfitRemindDialog(activity);
        }
        return null;
    }

    public final IPopUpInfoDialog getPopUpDialog(Activity activity) {
        IPopUpInfoDialog dialog = null;
        if (uiConfig != null) {
            dialog = uiConfig.getPopUpDialog(activity);
        }
        if (dialog != null) {
            return dialog;
        }
        ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
        if (uiConfig != null) {
            return uiConfig.getPopUpDialog(activity);
        }
        return null;
    }

    public final boolean isFissionEnabled() {
        boolean fissionEnabled = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                fissionEnabled = extraConfig.optBoolean("enable_fission", false);
            }
        }
        return fissionEnabled;
    }

    private boolean isPedometerEnabled() {
        boolean pedometerEnabled = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                pedometerEnabled = extraConfig.optBoolean("enable_pedometer", false);
            }
        }
        return pedometerEnabled;
    }

    public final boolean isRedDotEnabled() {
        boolean redDotEnabled = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                redDotEnabled = extraConfig.optBoolean("enable_red_dot", false);
            }
        }
        return redDotEnabled;
    }

    public final boolean isPopUpDialogEnabled() {
        boolean popUpDialogEnabled = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                popUpDialogEnabled = extraConfig.optBoolean("enable_pop_up_dialog", false);
            }
        }
        return popUpDialogEnabled;
    }

    public final boolean isProfitRemindDialogEnabled() {
        boolean profitRemindDialogEnabled = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                profitRemindDialogEnabled = extraConfig.optBoolean("enable_profit_remind_dialog", false);
            }
        }
        return profitRemindDialogEnabled;
    }

    public final boolean isAutoCheckForeground() {
        boolean autoCheckForeground = false;
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                autoCheckForeground = extraConfig.optBoolean("auto_check_foreground", false);
            }
        }
        return autoCheckForeground;
    }

    public final List<String> getSafeHostList() {
        // May return null, both when no network config is set and possibly from the host itself.
        if (networkConfig != null) {
            return networkConfig.getSafeHostList();
        }
        return null;
    }

    public final boolean isBoe() {
        return boeEnabled;
    }

    /**
     * This overrides the value from init and takes effect on the next URL built through toBoeUrl.
     */
    public final void setBoe(boolean boe) {
        this.boeEnabled = boe;
    }

    public final void startQrScan(Activity activity, IQrScanCallback callback) {
        if (qrScanConfig != null) {
            qrScanConfig.startQrScan(activity, callback);
        }
    }

    public final String getRedPacketDialogDefaultData() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                // Returns an empty string rather than null when the key is missing.
                return extraConfig.optString("red_packet_dialog_default_data", "");
            }
        }
        return "";
    }

    public final void registerJsBridge(WebView webView, Lifecycle lifecycle) {
        if (jsBridgeConfig != null) {
            jsBridgeConfig.registerJsBridge(webView, lifecycle);
        }
    }

    public final void authWechat(IAuthCallback authCallback) {
        if (authConfig != null) {
            authConfig.authWechat(authCallback);
        }
    }

    public final void authAlipay(String infoStr, IAuthCallback authCallback) {
        if (authConfig != null) {
            authConfig.authAlipay(infoStr, authCallback);
        }
    }

    public final boolean isWebviewTimeoutEnabled() {
        // Defaults to true when the key or the whole extra config is missing. Several flags below
        // default to true in the same way, while others default to false, so check each one.
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_webview_time_out", true);
            }
        }
        return true;
    }

    public final boolean isForceDependBigRedPacketData() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("force_depend_big_red_packet_data", true);
            }
        }
        return true;
    }

    public final boolean isBigRedPacketDataDependDid() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("big_red_packet_data_depend_did", true);
            }
        }
        return true;
    }

    public final boolean isShowBigRedPacket() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("show_big_red_packet", true);
            }
        }
        return true;
    }

    /**
     * Unlike the neighbouring big red packet flags, this one defaults to false.
     */
    public final boolean isBigRedPacketDataDependIid() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("big_red_packet_data_depend_iid", false);
            }
        }
        return false;
    }

    public final boolean isSendEventBigRedPacketData() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("send_event_big_red_packet_data", true);
            }
        }
        return true;
    }

    public final int getWebviewTimeoutDuration() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                // The default of 10 applies both when the key is missing and when no extra config
                // exists.
                return extraConfig.optInt("webview_time_out_duration", 10);
            }
        }
        return 10;
    }

    public final long getTimerTaskSchedulePeriod() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                // Falls back to 50 when the key is missing or there is no extra config.
                return extraConfig.optLong("timer_task_schedule_period", 50);
            }
        }
        return 50;
    }

    public final int getTimerTaskOnceTaskTime() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                // Falls back to 20000 when the key is missing or there is no extra config.
                return extraConfig.optInt("timer_task_once_task_time", 20000);
            }
        }
        return 20000;
    }

    public final void updateRedDot(String key, JSONObject redDot) {
        if (redDotConfig != null) {
            redDotConfig.updateRedDot(key, redDot);
        }
    }

    public final boolean hasPermission(Context context, String permission) {
        if (permissionConfig != null) {
            return permissionConfig.hasPermission(context, permission);
        }
        // Without a permission config, every permission counts as not granted.
        return false;
    }

    public final boolean hasAllPermissions(Context context, String[] permissions) {
        if (permissionConfig != null) {
            // A null or empty permissions array yields false, not true, and so does a missing
            // permissionConfig. The check stops at the first permission not granted.
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    if (!permissionConfig.hasPermission(context, permission)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        if (permissionConfig != null) {
            permissionConfig.requestPermissions(activity, permissions, callback);
        }
    }

    public final void onRequestPermissionsResult(
            Activity activity, String[] permissions, int[] grantResults, boolean isFromHost) {
        if (permissionConfig != null) {
            // The host always receives true for the last argument, whatever isFromHost holds.
            permissionConfig.onRequestPermissionsResult(activity, permissions, grantResults, true);
        }
    }

    private JSONObject getCalendarDefaultData() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                // Returns null when the key is missing or is not a JSON object.
                return extraConfig.optJSONObject("calendar_default_data");
            }
        }
        return null;
    }

    public final ILuckyCatAppDownloadManager createAppDownloadManager(ILuckyCatAppDownloadCallback callback) {
        if (appDownloadConfig != null) {
            // Returns null when no download config is set, so callers must check the result.
            return appDownloadConfig.createAppDownloadManager(callback);
        }
        return null;
    }

    public final void onSettingUpdate(String settingName) {
        if (settingConfig != null) {
            settingConfig.onSettingUpdate(settingName);
        }
    }

    private ILuckyCatSettingConfig getSettingConfig() {
        return settingConfig;
    }

    public final void showToast(Context context, String content) {
        // Unlike the dialog getters, the fallback is used only when the uiConfig field is null,
        // not when it fails to show anything.
        if (uiConfig != null) {
            uiConfig.showToast(context, content);
        } else {
            ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
            if (uiConfig != null) {
                uiConfig.showToast(context, content);
            }
        }
    }

    public final void showRewardToast(Context context, RewardMoney reward) {
        if (uiConfig != null) {
            uiConfig.showRewardToast(context, reward);
        } else {
            ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
            if (uiConfig != null) {
                uiConfig.showRewardToast(context, reward);
            }
        }
    }

    public final void activate(String key, int type) {
        // Does nothing without an extension config.
        if (extensionConfig != null) extensionConfig.activate(key, type);
    }

    public final void syncTime(String key) {
        if (extensionConfig != null) extensionConfig.syncTime(key);
    }

    public final boolean isUseOldJsBridge() {
        return useOldJsBridge;
    }

    public final boolean isInitSettingsEnabled() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_init_settings", true);
            }
        }
        return true;
    }

    /**
     * Looks up a per-code message in the "had_received_red_packet_error_codes" object, keyed by
     * the error code in decimal. For example, code 1001 reads key "1001". Any missing level
     * returns an empty string.
     */
    public final String getHadReceivedRedPacketErrorMessage(int errorCode) {
        if (appConfig == null) return "";
        JSONObject extraConfig = appConfig.getExtraConfig();
        if (extraConfig == null) return "";
        JSONObject errorCodes = extraConfig.optJSONObject("had_received_red_packet_error_codes");
        if (errorCodes == null) return "";
        return errorCodes.optString(String.valueOf(errorCode), "");
    }

    public final boolean isShowRedPacketDetailFromTaskDone() {
        if (appConfig == null) return false;
        JSONObject extraConfig = appConfig.getExtraConfig();
        if (extraConfig == null) return false;
        return extraConfig.optBoolean("show_red_packet_detail_from_task_done", false);
    }
}
