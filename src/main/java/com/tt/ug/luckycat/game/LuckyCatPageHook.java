/*
 * Tracks the loading lifecycle of one hosted page, shown in an H5 or Lynx container, and turns
 * each lifecycle callback into a debug log line plus an analytics event sent through
 * LuckyCatEventTracker. Every event carries a shared parameter object built by buildCommonParams
 * from the current PageInfo, so each callback updates or reads pageInfo and then reports a
 * snapshot of it. initPageInfo fills the first PageInfo. onPageLoadStart begins each load by
 * keeping the previous PageInfo in lastPageInfo and switching pageInfo to the result of
 * PageInfo.copyOf, and the load-end, error and show callbacks close that load. The private Lynx
 * reporters pass state along through preStep and per-stage timestamps on pageInfo, so each start
 * call must come before its matching end call.
 */
package com.tt.ug.luckycat.game;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.LuckyCatFetchError;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable per-page state with no synchronization, so callers are expected to drive one
 * instance from a single sequence of page callbacks.
 */
public final class LuckyCatPageHook {
    /**
     * Used as the log tag for every debug line this class writes, which lets all of its page-hook
     * output be filtered together.
     */
    private static final String hookTag = "UG_SDK_LUCKYCAT_PAGE_HOOK_TAG";
    /**
     * Set only by onWebViewCreated and not read anywhere in this class.
     */
    private WebView webView;
    /**
     * 当前页面信息
     */
    public PageInfo pageInfo = new PageInfo();
    /**
     * 最近一次调用onPageLoadStart时的pageInfo，若其仍处于loading状态，则补报一条ug_sdk_luckycat_page_load_error_start
     */
    PageInfo lastPageInfo;

    /**
     * Call this before any load callback, because the reporters read pageInfo fields such as
     * loadType (which onPageLoadStart dereferences) and pageType without filling them in
     * themselves.
     */
    public final void initPageInfo(String url, boolean tabMode, PageType pageType, LoadReason loadReason) {
        this.pageInfo.url = url;
        this.pageInfo.loadReason = loadReason;
        this.pageInfo.pageType = pageType;
        this.pageInfo.loadType = resolveLoadType(tabMode);
    }

    /**
     * Returns "new_page" for non-tab pages without touching preferences. In tab mode the stored
     * flag defaults to true, so the first tab-mode call writes false and returns "tab_first", and
     * every later call returns "tab", even across new hook instances, because the flag is
     * persisted in ConfigPrefs.
     */
    private static String resolveLoadType(boolean tabMode) {
        if (!tabMode) {
            return "new_page";
        }
        // Clearing the flag before returning makes "tab_first" a one-time value per stored
        // preferences: a second initPageInfo(url, true, ...) sees false and falls through to
        // "tab".
        if (ConfigPrefs.getInstance().getBoolean("first_load_task_tab", Boolean.TRUE)) {
            ConfigPrefs.getInstance().putBoolean("first_load_task_tab", false);
            return "tab_first";
        }
        return "tab";
    }

    /**
     * Only flips the visible flag, so page_visible in later events reads 1; pageOut is left as it
     * was.
     */
    public final void onPageVisible() {
        PolarisLog.debugWithTag(hookTag, "onPageVisible");
        if (this.pageInfo != null) {
            this.pageInfo.visible = true;
        }
    }

    /**
     * Sets pageOut as well as clearing visible, and pageOut stays true until the next
     * onPageLoadStart resets it, so events reported after the page has left the screen carry
     * page_out 1.
     */
    public final void onPageInvisible() {
        PolarisLog.debugWithTag(hookTag, "onPageInvisible");
        if (this.pageInfo != null) {
            this.pageInfo.visible = false;
            this.pageInfo.pageOut = true;
        }
    }

    /**
     * If the previous load is still marked loading when a new one starts, an extra error-start
     * event is sent for that unfinished load, tagged with the reason of the new load. Because
     * lastPageInfo is assigned from pageInfo, pageInfo must not be null here.
     */
    public final void onPageLoadStart(String url, LoadReason loadReason) {
        this.lastPageInfo = this.pageInfo;
        if (this.lastPageInfo.loading) {
            // The error-start parameters describe the old load's url, type and reason; only
            // error_load_reason comes from the new call.
            JSONObject params = buildCommonParams(this.lastPageInfo);
            try {
                params.put("error_load_reason", loadReason.reason);
            } catch (JSONException e) {
                PolarisLog.debugWithThrowable(hookTag, e.getMessage(), e);
            }
            PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_load_error_start;common_params:" + params);
            LuckyCatEventTracker.reportPageLoadErrorStart(params);
        }
        // The new load's fields are set on the object returned by PageInfo.copyOf, so any field
        // not reset below, such as pageType, visible or loadType, carries over from the previous
        // load.
        this.pageInfo = PageInfo.copyOf(this.pageInfo);
        this.pageInfo.loadReason = loadReason;
        this.pageInfo.url = url;
        this.pageInfo.startTime = System.currentTimeMillis();
        this.pageInfo.pageOut = false;
        // loading stays true until onPageErrorShow or onPageShowSuccess clears it; that flag
        // decides whether the next onPageLoadStart emits an error-start event.
        this.pageInfo.loading = true;
        // Only a tab click keeps "tab_first". For example, a first-tab page that starts with any
        // other LoadReason is reported from here on as "tab", and since the change sticks on this
        // PageInfo, later loads copied from it stay "tab" as well.
        if (this.pageInfo.loadType.equals("tab_first") && LoadReason.TAB_CLICK != loadReason) {
            this.pageInfo.loadType = "tab";
        }
        // buildCommonParams is called separately for the log line and for the event, so the two
        // are independent JSONObjects with the same content.
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_load_start_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadStart(buildCommonParams(this.pageInfo));
    }

    /**
     * Measures duration from startTime set in onPageLoadStart. For example, a start at 1000 ms and
     * an end at 1850 ms reports 850. The same duration is then reported again as a separate
     * duration event.
     */
    public final void onPageLoadEnd(boolean success, int errorCode) {
        if (this.pageInfo != null) {
            // What markLoadFinished changes is decided in PageInfo. Both callers in this class
            // also set loading to false themselves after this method returns.
            this.pageInfo.markLoadFinished(success);
        }
        long duration = System.currentTimeMillis() - this.pageInfo.startTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_load_end_;isSuccess:" + success + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadEnd(success, errorCode, duration, buildCommonParams(this.pageInfo));
        reportPageLoadDuration(success, errorCode, duration);
    }

    /**
     * Besides the common params, this also passes the PageInfo object itself to the tracker, so
     * the tracker can read fields that buildCommonParams does not export.
     */
    private void reportPageLoadDuration(boolean success, int errorCode, long duration) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_load_duration_;duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadDuration(success, errorCode, duration, buildCommonParams(this.pageInfo), this.pageInfo);
    }

    /**
     * The url event is reported before markLoadStart runs, so its parameters reflect pageInfo as
     * it stood before that marker.
     */
    public final void onPageLoadUrl() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_load_url_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadUrl(buildCommonParams(this.pageInfo));
        if (this.pageInfo != null) {
            this.pageInfo.markLoadStart();
        }
    }

    /**
     * Reports the error-page event, then closes the load as failed through onPageLoadEnd with the
     * same error code. Clearing loading afterwards keeps the next onPageLoadStart from sending an
     * error-start event for this load.
     */
    public final void onPageErrorShow(int errorCode) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_error_page_show_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportErrorPageShow(errorCode, buildCommonParams(this.pageInfo));
        onPageLoadEnd(false, errorCode);
        // Set after onPageLoadEnd, so the end and duration events still carry loading_status 1.
        this.pageInfo.loading = false;
    }

    /**
     * Measures from startTime before onPageLoadEnd takes its own timestamp, so the show-success
     * duration and the load-end duration can differ by a few milliseconds for the same load.
     */
    public final void onPageShowSuccess() {
        long duration = System.currentTimeMillis() - this.pageInfo.startTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_show_success;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageShowSuccess(duration, buildCommonParams(this.pageInfo));
        onPageLoadEnd(true, 0);
        this.pageInfo.loading = false;
    }

    /**
     * Only reports the click; it does not change loading state or start a new load.
     */
    public final void onPageErrorClick(int errorCode) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_error_page_click_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportErrorPageClick(errorCode, buildCommonParams(this.pageInfo));
    }

    public final void onNativeHookStarted() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_hook_native_started_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportHookNativeStarted(buildCommonParams(this.pageInfo));
    }

    /**
     * Reports against the earlier load if it is still loading, and against the current one
     * otherwise. It expects onPageLoadStart to have run, so that lastPageInfo is set.
     */
    public final void onNativeHookFinished() {
        PageInfo pageInfo = this.pageInfo;
        if (this.lastPageInfo.loading) {
            pageInfo = this.lastPageInfo;
        }
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_hook_native_finished_;common_params:" + buildCommonParams(pageInfo));
        LuckyCatEventTracker.reportHookNativeFinished(buildCommonParams(pageInfo));
    }

    /**
     * Starts the Lynx chain: it stamps lynxTryInitTime, which reportLynxRealInitTotalDuration
     * later measures from, and sets preStep to "try_init" for the next stage to report.
     */
    private void reportLynxTryInit(boolean isInit) {
        this.pageInfo.lynxTryInitTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_try_init_;isLynxInit:" + isInit + ";common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            // The common params are copied through a JSON string before is_init is added. If that
            // throws, jSONObject is still null and the event is sent with it.
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("is_init", isInit ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_try_init", jSONObject);
        this.pageInfo.preStep = "try_init";
    }

    /**
     * Each Lynx start reporter follows the same pattern: stamp its own start time, report the
     * preStep left by the previous stage as pre_step, then overwrite preStep with its own name.
     * For example, after reportLynxTryInit this event carries pre_step "try_init" and leaves
     * "lynx_init_task_start" behind.
     */
    private void reportLynxInitTaskStart() {
        this.pageInfo.lynxInitTaskTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_init_task_start_;common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_init_task_start", jSONObject);
        this.pageInfo.preStep = "lynx_init_task_start";
    }

    /**
     * Closes the init task and then reports its total duration from lynxInitTaskTime. It is
     * reached from download, install and load failures and from reportLynxRealInitEnd, with
     * error_reason naming the stage that ended it.
     */
    private void reportLynxInitTaskEnd(boolean success, int errorCode, String errorReason) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_init_task_end_;common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("error_code", errorCode);
            jSONObject.put("error_reason", errorReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_init_task_end", jSONObject);
        reportLynxInitTaskTotalDuration(success);
    }

    /**
     * Needs reportLynxInitTaskStart to have stamped lynxInitTaskTime, otherwise the difference is
     * measured from whatever that field held before.
     */
    private void reportLynxInitTaskTotalDuration(boolean success) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxInitTaskTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_init_task_total_duration_;duration:" + duration + ";success:" + success + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportLynxInitTaskTotalDuration(success, duration, buildCommonParams(this.pageInfo));
    }

    /**
     * Opens the plugin sub-task inside the init task. Its end is reported by
     * reportLynxPluginTaskEnd, either on a download or install failure or after the plugin load
     * ends.
     */
    private void reportLynxPluginTaskStart() {
        this.pageInfo.lynxPluginTaskTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_task_start_;common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_task_start", jSONObject);
        this.pageInfo.preStep = "lynx_plugin_task_start";
    }

    /**
     * Same shape as reportLynxInitTaskEnd, but for the plugin task: it sends is_succ, error_code
     * and error_reason, then reports the total duration from lynxPluginTaskTime.
     */
    private void reportLynxPluginTaskEnd(boolean success, int errorCode, String errorReason) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_task_end_;common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("error_code", errorCode);
            jSONObject.put("error_reason", errorReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_task_end", jSONObject);
        reportLynxPluginTaskTotalDuration(success);
    }

    private void reportLynxPluginTaskTotalDuration(boolean success) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxPluginTaskTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_task_total_duration_;duration:" + duration + ";success:" + success + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportLynxPluginTaskTotalDuration(success, duration, buildCommonParams(this.pageInfo));
    }

    /**
     * Unlike the other start reporters, this one also writes the previous preStep into the debug
     * line. The event itself follows the shared pattern.
     */
    private void reportLynxPluginDownloadStart() {
        this.pageInfo.lynxPluginDownloadTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_download_start_;pre_step:" + this.pageInfo.preStep + ";common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_download_start", jSONObject);
        this.pageInfo.preStep = "lynx_plugin_download";
    }

    /**
     * Threshold for progress logging, starting at -1 so the first reported progress of 0 or more
     * is logged.
     */
    private volatile int mLynxPluginDownloadingProgress = -1;

    /**
     * Logs when progress passes the threshold or equals 100, and each logged call raises the
     * threshold by 10 no matter what the progress was. For example, starting from -1, progress 5
     * logs and the threshold becomes 9, progress 8 is skipped, and progress 12 logs and the
     * threshold becomes 19. No tracker event is sent here.
     */
    private void reportLynxPluginDownloading(int progress) {
        if (progress > this.mLynxPluginDownloadingProgress || progress == 100) {
            PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_downloading_;progress:" + progress + " mLynxPluginDownloadingProgress : " + this.mLynxPluginDownloadingProgress);
            this.mLynxPluginDownloadingProgress += 10;
        }
    }

    /**
     * Duration runs from lynxPluginDownloadTime. A failed download also closes both the plugin
     * task and the init task as failed, with reason "download", so no later stage is needed to end
     * them.
     */
    private void reportLynxPluginDownloadEnd(boolean success, int errorCode) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxPluginDownloadTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_download_end;" + "isSuccess:" + success + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("error_code", errorCode);
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_download_end", jSONObject);
        // The plugin task is ended before the init task, so its end and duration events come
        // first. A successful download leaves both tasks open for install and load.
        if (!success) {
            reportLynxPluginTaskEnd(false, errorCode, "download");
            reportLynxInitTaskEnd(false, errorCode, "download");
        }
    }

    private void reportLynxPluginInstallStart() {
        this.pageInfo.lynxPluginInstallTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_install_start_;common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_install_start", jSONObject);
        this.pageInfo.preStep = "lynx_plugin_install";
    }

    /**
     * Mirrors reportLynxPluginDownloadEnd for the install stage: on failure it ends the plugin
     * task and then the init task, with reason "install".
     */
    private void reportLynxPluginInstallEnd(boolean success, int errorCode) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxPluginInstallTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_install_end_;isSuccess:" + success + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("error_code", errorCode);
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_install_end", jSONObject);
        if (!success) {
            reportLynxPluginTaskEnd(false, errorCode, "install");
            reportLynxInitTaskEnd(false, errorCode, "install");
        }
    }

    private void reportLynxPluginLoadStart() {
        this.pageInfo.lynxPluginLoadTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_load_start_;common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_load_start", jSONObject);
        this.pageInfo.preStep = "lynx_plugin_load";
    }

    /**
     * Unlike download and install, the load stage always ends the plugin task, passing its own
     * success flag with reason "load". The init task is ended here only on failure, because on
     * success it stays open until reportLynxRealInitEnd.
     */
    private void reportLynxPluginLoadEnd(boolean success, int errorCode) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxPluginLoadTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_plugin_load_end_;isSuccess:" + success + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("error_code", errorCode);
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_plugin_load_end", jSONObject);
        reportLynxPluginTaskEnd(success, errorCode, "load");
        if (!success) {
            reportLynxInitTaskEnd(false, errorCode, "load");
        }
    }

    private void reportLynxRealInitStart() {
        this.pageInfo.lynxRealInitTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_real_init_start_;common_params:" + buildCommonParams(this.pageInfo));
        String preStep = this.pageInfo.preStep;
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_real_init_start", jSONObject);
        this.pageInfo.preStep = "lynx_real_init";
    }

    /**
     * Ends the real-init stage and always closes the init task: on success with reason "success",
     * otherwise with reason "init". The total-duration event is sent before the init task end.
     */
    private void reportLynxRealInitEnd(boolean success, int errorCode) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxRealInitTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_real_init_end_;isSuccess:" + success + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        JSONObject params = buildCommonParams(this.pageInfo);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(params.toString());
            jSONObject.put("is_succ", success ? "succ" : "fail");
            jSONObject.put("error_code", errorCode);
            jSONObject.put("druation", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_lynx_real_init_end", jSONObject);
        reportLynxRealInitTotalDuration(success);
        reportLynxInitTaskEnd(success, errorCode, success ? "success" : "init");
    }

    /**
     * Measures from lynxTryInitTime rather than lynxRealInitTime, so this total covers the whole
     * chain from reportLynxTryInit to the end of real init.
     */
    private void reportLynxRealInitTotalDuration(boolean success) {
        long duration = System.currentTimeMillis() - this.pageInfo.lynxTryInitTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_lynx_real_init_total_duration_;duration:" + duration + ";is_success:" + success + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportLynxRealInitTotalDuration(success, duration, buildCommonParams(this.pageInfo));
    }

    /**
     * Must run before onWebViewCreated, which subtracts the webviewCreateTime stamped here from
     * its own clock reading.
     */
    public final void onWebViewCreateStart() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_create_start_;common_params:" + buildCommonParams(this.pageInfo));
        this.pageInfo.webviewCreateTime = System.currentTimeMillis();
    }

    /**
     * The creation time is computed at the moment of the call and passed on, so
     * reportWebViewCreateTime does not read the clock itself.
     */
    public final void onWebViewCreated(WebView webView) {
        this.webView = webView;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_create_start_end_;common_params:" + buildCommonParams(this.pageInfo));
        reportWebViewCreateTime(webView, System.currentTimeMillis() - this.pageInfo.webviewCreateTime);
    }

    /**
     * Reports only the duration and the common params; the WebView argument is not used in the
     * event.
     */
    private void reportWebViewCreateTime(WebView webView, long duration) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_create_time_;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportWebviewCreateTime(duration, buildCommonParams(this.pageInfo));
    }

    private static void doNothing() {
    }

    /**
     * getErrorCode and getDescription on WebResourceError exist only from API 23. On older
     * devices, or when no error object is given, the event reports code -1 and the message
     * "empty".
     */
    public final void onWebResourceError(WebView webView, WebResourceError webResourceError) {
        String errorMsg;
        int errorCode = -1;
        if (webResourceError == null || Build.VERSION.SDK_INT < 23) {
            errorMsg = "empty";
        } else {
            errorCode = webResourceError.getErrorCode();
            errorMsg = webResourceError.getDescription().toString();
        }
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_received_error;error_code: " + errorCode + ";error_msg:" + errorMsg + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportWebviewReceivedError(errorCode, errorMsg, buildCommonParams(this.pageInfo));
    }

    /**
     * WebResourceResponse.getStatusCode exists from API 21. On older devices, or with a null
     * response, statusCode stays -1 and the event is still sent.
     */
    public final void onHttpError(WebView webView, WebResourceResponse webResourceResponse) {
        int statusCode = -1;
        if (Build.VERSION.SDK_INT >= 21 && webResourceResponse != null) {
            statusCode = webResourceResponse.getStatusCode();
        }
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_http_error_;error_code:" + statusCode + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportWebviewHttpError(statusCode, buildCommonParams(this.pageInfo));
    }

    public final void onLowLevelError(WebView webView, int errorCode, String description) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_received_low_error_;error_code:" + errorCode + "; error_msg:" + description + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportWebviewReceivedLowError(errorCode, description, buildCommonParams(this.pageInfo));
    }

    /**
     * Reports the SslError primary error code, or -1 when no SslError is given. The error is only
     * reported here; nothing in this method proceeds with or cancels the request.
     */
    public final void onSslError(WebView webView, SslError sslError) {
        int primaryError = -1;
        if (sslError != null) {
            primaryError = sslError.getPrimaryError();
        }
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_ssl_error_;error_code:" + primaryError + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportWebviewSslError(primaryError, buildCommonParams(this.pageInfo));
    }

    /**
     * Static and log-only: it logs only the exact steps 0, 10, ..., 90 and any value of 100 or
     * more. For example, 45 logs nothing, 50 logs with its value, and 100 logs a line without the
     * progress value.
     */
    public static void onProgressChanged(int progress) {
        for (int step : new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90}) {
            if (step == progress) {
                PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_progress_changed_;progress:" + progress);
            }
        }
        if (progress >= 100) {
            PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_on_progress_changed");
        }
    }

    /**
     * The go-back, reload, destroy and attach-window hooks write debug lines only and send no
     * tracker event.
     */
    private void onWebViewGoBack() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_go_back_;common_params:" + buildCommonParams(this.pageInfo));
    }

    private void onWebViewReload() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_reload_;common_params:" + buildCommonParams(this.pageInfo));
    }

    private void onWebViewDestroy() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_destory_;common_params:" + buildCommonParams(this.pageInfo));
    }

    private void onWebViewAttachWindow() {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_attach_window_;common_params:" + buildCommonParams(this.pageInfo));
    }

    /**
     * Calls toString on the error, so a null luckyCatFetchError throws here.
     */
    private void onFetchError(LuckyCatFetchError luckyCatFetchError) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_webview_fetch_error_;error:" + luckyCatFetchError.toString() + ";common_params:" + buildCommonParams(this.pageInfo));
    }

    /**
     * loadingShowTime is what onLoadingDismiss measures from, and it also signals that a loading
     * view was shown.
     */
    public final void onLoadingShow() {
        this.pageInfo.loadingShowTime = System.currentTimeMillis();
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_loading_show;common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadingShow(buildCommonParams(this.pageInfo));
    }

    /**
     * The dismiss event is always sent, but the separate duration event only when loadingShowTime
     * is positive. If onLoadingShow never ran and the field is 0, the dismiss duration equals the
     * current epoch milliseconds and the duration event is skipped.
     */
    public final void onLoadingDismiss(String reason) {
        long duration = System.currentTimeMillis() - this.pageInfo.loadingShowTime;
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_loading_dismiss;dimiss_reason:" + reason + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadingDismiss(duration, reason, buildCommonParams(this.pageInfo));
        if (this.pageInfo.loadingShowTime > 0) {
            reportLoadingDuration(duration, reason);
        }
    }

    private void reportLoadingDuration(long duration, String reason) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_loading_duration_;dimiss_reason:" + reason + ";duration:" + duration + ";common_params:" + buildCommonParams(this.pageInfo));
        LuckyCatEventTracker.reportPageLoadingDuration(duration, reason, buildCommonParams(this.pageInfo));
    }

    /**
     * The event carries only key and result; the common params built here are not attached to it.
     */
    private void reportInsertWindow(String key, String result) {
        PolarisLog.debugWithTag(hookTag, "ug_sdk_luckycat_page_insert_window_;key:" + key + ";result:" + result + ";common_params:" + buildCommonParams(this.pageInfo));
        buildCommonParams(this.pageInfo);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("key", key).put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_page_insert_window", jSONObject);
    }

    /**
     * Forwards the resource origin, the resource url and the page url together with the common
     * params. No pageInfo state changes.
     */
    public final void onWebViewCustomEvent(WebView webView, String resourceFrom, String resourceUrl, String pageUrl) {
        LuckyCatEventTracker.reportPageGetResource(resourceFrom, resourceUrl, pageUrl, buildCommonParams(this.pageInfo));
    }

    /**
     * Delegates to PageInfo.markInvisible. What it changes is decided there, unlike
     * onPageInvisible, which sets visible and pageOut directly.
     */
    public final void pausePage() {
        if (this.pageInfo != null) {
            this.pageInfo.markInvisible();
        }
    }

    public final void resumePage() {
        if (this.pageInfo != null) {
            this.pageInfo.markVisible();
        }
    }

    /**
     * Returns an empty object for a null PageInfo. Fields are added in order, so if a step throws,
     * the object returned holds only the fields written before it. For example, a URL that passes
     * isHttpUrl but fails in new URL skips host, path, url and loading_status.
     */
    public static JSONObject buildCommonParams(PageInfo pageInfo) {
        if (pageInfo == null) {
            return new JSONObject();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // Any PageType other than H5 or LYNX, including null, is reported as "unknow".
            String containerType = "unknow";
            if (pageInfo.pageType == PageType.H5) {
                containerType = "h5";
            } else if (pageInfo.pageType == PageType.LYNX) {
                containerType = "lynx";
            }
            jSONObject.put("container_type", containerType);
            jSONObject.put("container_status", "normal");
            jSONObject.put("page_visible", pageInfo.visible ? 1 : 0);
            jSONObject.put("page_out", pageInfo.pageOut ? 1 : 0);
            jSONObject.put("page_load_type", pageInfo.loadType);
            if (pageInfo.loadReason != null) {
                jSONObject.put("reason", pageInfo.loadReason.reason);
            }
            // host and path are added only for URLs that StringUtils.isHttpUrl accepts. For
            // instance, a URL with host h and path /p adds host "h" and path "/p", while other
            // URLs still get the raw url field.
            if (StringUtils.isHttpUrl(pageInfo.url)) {
                URL url = new URL(pageInfo.url);
                jSONObject.put("host", url.getHost());
                jSONObject.put("path", url.getPath());
            }
            jSONObject.put("url", pageInfo.url);
            jSONObject.put("loading_status", pageInfo.loading ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        return jSONObject;
    }
}
