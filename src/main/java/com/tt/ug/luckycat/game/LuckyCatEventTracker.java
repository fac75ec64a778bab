/*
 * Builds analytics payloads for WebView page loading, big red packet, invite code, dialog, ad and
 * Lynx init and plugin steps, and hands each one to reportEvent. reportEvent passes the event to
 * LuckyCatManager.sendAppLogEvent and then, in debug mode, logs it. Methods that take a params
 * object usually copy it by reparsing params.toString() and add their own keys to the copy. A
 * JSONException is printed and the event is still sent with whatever was built. The
 * LuckyCatManager singleton is the only outside state read: its login status, its flag for the
 * second big-red-packet event names, and its debug switch.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.view.View;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuckyCatEventTracker {
    /**
     * The copy made from params.toString() lets duration be added without changing the caller's
     * object. A null params throws NullPointerException from toString(), which the JSONException
     * handler does not catch. If the copy cannot be parsed, data stays null and reportEvent
     * receives null.
     */
    public static void reportWebviewCreateTime(long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_webview_create_time", data);
    }

    /**
     * Sends an unchanged copy of params. It adds no keys of its own.
     */
    public static void reportPageLoadStart(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_load_start", data);
    }

    /**
     * is_succ is the string "succ" or "fail", not a boolean; the other methods here that report an
     * outcome use the same form.
     */
    public static void reportPageLoadEnd(boolean success, int errorCode, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_succ", success ? "succ" : "fail");
            data.put("error_code", errorCode);
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_load_end", data);
    }

    /**
     * Example: success true with a non-null pageInfo sends all seven pageInfo fields. Success
     * false sends only page_load_duration and is_occur_error from pageInfo. A null pageInfo sends
     * only is_succ, error_code and duration on top of params.
     */
    public static void reportPageLoadDuration(boolean success, int errorCode, long duration, JSONObject params, PageInfo pageInfo) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_succ", success ? "succ" : "fail");
            data.put("error_code", errorCode);
            data.put("duration", duration);
            if (pageInfo != null) {
                // The per-phase durations are recorded only for a successful load.
                if (success) {
                    data.put("client_load_url_duration", pageInfo.clientLoadUrlDuration);
                    data.put("fe_load_url_duration", pageInfo.feLoadUrlDuration);
                    data.put("load_template_duration", pageInfo.loadTemplateDuration);
                    data.put("load_resource_duration", pageInfo.loadResourceDuration);
                    data.put("pre_load_url_duration", pageInfo.preLoadUrlDuration);
                }

                // These two are added for both outcomes whenever pageInfo is present.
                data.put("page_load_duration", pageInfo.pageLoadDuration);
                data.put("is_occur_error", pageInfo.isOccurError);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_load_duration", data);
    }

    public static void reportPageLoadUrl(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_load_url", data);
    }

    public static void reportPageLoadErrorStart(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_load_error_start", data);
    }

    /**
     * reportErrorPageShow and reportErrorPageClick build the same payload and differ only by the
     * event name.
     */
    public static void reportErrorPageShow(int errorCode, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_error_page_show", data);
    }

    public static void reportErrorPageClick(int errorCode, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_error_page_click", data);
    }

    /**
     * Starts from an empty object instead of a params copy. With Android's org.json, a null type
     * removes the key, so the event goes out with no fields.
     */
    public static void reportInitError(String type) {
        JSONObject data = new JSONObject();

        try {
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_init_error_call_event", data);
    }

    /**
     * Both this method and reportBigRedPacketRequestFailure send the same event name, so the
     * outcome is told apart only by is_succ. is_login is read from the manager when the event is
     * built and sent as 1 or 0.
     */
    public static void reportBigRedPacketRequest(boolean show, String from) {
        JSONObject data = new JSONObject();

        try {
            data.put("is_login", LuckyCatManager.InstanceHolder.getInstance().isLogin() ? 1 : 0);
            data.put("is_succ", "succ");
            data.put("is_show", show ? 1 : 0);
            data.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_request", data);
    }

    /**
     * A failed request adds error_code and error_msg to the fields that the success variant sends.
     */
    public static void reportBigRedPacketRequestFailure(int errorCode, String errorMessage, String from) {
        JSONObject data = new JSONObject();

        try {
            data.put("is_login", LuckyCatManager.InstanceHolder.getInstance().isLogin() ? 1 : 0);
            data.put("is_succ", "fail");
            data.put("error_code", errorCode);
            data.put("error_msg", errorMessage);
            data.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_request", data);
    }

    public static void reportPageShowSuccess(long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_show_success", data);
    }

    /**
     * hadShow is sent as 1 or 0 so it matches the other flag fields here.
     */
    public static void reportHostShowBigRedPacket(boolean hadShow) {
        JSONObject data = new JSONObject();

        try {
            data.put("had_show", hadShow ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_host_show_big_red_packet", data);
    }

    /**
     * from is written twice, under "from" and "red_packet_position", so both keys always hold the
     * same value.
     */
    public static void reportBigRedPacketShowError(String from, String error) {
        JSONObject data = new JSONObject();

        try {
            data.put("from", from);
            data.put("error", error);
            data.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_show_error", data);
    }

    /**
     * The same data object is sent under the SDK event name and then, only when the manager's flag
     * is set, under a second name.
     */
    public static void reportBigRedPacketShow(String from) {
        JSONObject data = new JSONObject();

        try {
            data.put("from", from);
            data.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_show", data);
        // The flag is read on every call, so changing it at runtime takes effect on the next
        // report.
        if (LuckyCatManager.InstanceHolder.getInstance().isSendEventBigRedPacketData()) {
            reportEvent("big_red_packet_show", data);
        }

    }

    /**
     * Same double-send pattern as reportBigRedPacketShow: the SDK event is always sent, and
     * close_big_packet only when the manager flag is on.
     */
    public static void reportBigRedPacketClose(String from) {
        JSONObject data = new JSONObject();

        try {
            data.put("from", from);
            data.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_close", data);
        if (LuckyCatManager.InstanceHolder.getInstance().isSendEventBigRedPacketData()) {
            reportEvent("close_big_packet", data);
        }

    }

    /**
     * Same double-send pattern for clicks.
     */
    public static void reportBigRedPacketClick(String from) {
        JSONObject data = new JSONObject();

        try {
            data.put("from", from);
            data.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_big_red_packet_click", data);
        if (LuckyCatManager.InstanceHolder.getInstance().isSendEventBigRedPacketData()) {
            reportEvent("big_red_packet_click", data);
        }

    }

    /**
     * The three dialog methods send only the caller's key. The event name is the only difference
     * between show, close and click.
     */
    public static void reportOtherDialogShow(String key) {
        JSONObject data = new JSONObject();

        try {
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_other_dialog_show", data);
    }

    public static void reportOtherDialogClose(String key) {
        JSONObject data = new JSONObject();

        try {
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_other_dialog_close", data);
    }

    public static void reportOtherDialogClick(String key) {
        JSONObject data = new JSONObject();

        try {
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_other_dialog_click", data);
    }

    /**
     * One data object is sent under two event names, with no condition, unlike the big red packet
     * methods.
     */
    public static void reportInviteCodeRecognize() {
        JSONObject data = new JSONObject();

        try {
            data.put("recognize_type", "cutting");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("recognize_invite_code", data);
        reportEvent("ug_sdk_luckycat_recognize_invite_code", data);
    }

    /**
     * is_succ holds "succ" or the error code as a string. For example, success false with
     * errorCode 1003 sends "1003", so errorCode is ignored on success.
     */
    public static void reportInviteCodeSubmit(boolean success, int errorCode) {
        JSONObject data = new JSONObject();

        try {
            data.put("recognize_type", "cutting");
            data.put("enter_from", "auto");
            data.put("is_succ", success ? "succ" : String.valueOf(errorCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("invite_code_submit", data);
    }

    /**
     * The success and failure variants share one event name and differ by is_succ and the error
     * fields.
     */
    private static void reportInviteCodeSubmitSuccess() {
        JSONObject data = new JSONObject();

        try {
            data.put("recognize_type", "cutting");
            data.put("is_succ", "succ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_invite_code_submit", data);
    }

    private static void reportInviteCodeSubmitFailure(int errorCode, String errorMessage) {
        JSONObject data = new JSONObject();

        try {
            data.put("recognize_type", "cutting");
            data.put("is_succ", "fail");
            data.put("error_code", errorCode);
            data.put("error_msg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_invite_code_submit", data);
    }

    /**
     * The hook started and finished events carry only a copy of params.
     */
    public static void reportHookNativeStarted(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_hook_native_started", data);
    }

    public static void reportHookNativeFinished(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_hook_native_finished", data);
    }

    /**
     * reportWebviewReceivedError and reportWebviewReceivedLowError send the same fields under
     * different event names, so the caller picks the name.
     */
    public static void reportWebviewReceivedError(int errorCode, String errorMessage, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
            data.put("error_msg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_webview_on_received_error", data);
    }

    public static void reportWebviewReceivedLowError(int errorCode, String errorMessage, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
            data.put("error_msg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_webview_on_received_low_error", data);
    }

    /**
     * The SSL and HTTP error methods add only error_code to the params copy.
     */
    public static void reportWebviewSslError(int errorCode, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_webview_on_ssl_error", data);
    }

    public static void reportWebviewHttpError(int errorCode, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_webview_on_http_error", data);
    }

    public static void reportPageLoadingShow(JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_loading_show", data);
    }

    /**
     * Sends the same fields as reportPageLoadingDuration under a different event name.
     */
    public static void reportPageLoadingDismiss(long duration, String dismissReason, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("dismiss_reason", dismissReason);
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_loading_dismiss", data);
    }

    /**
     * Passes params straight through without copying, so a null params reaches sendAppLogEvent as
     * null.
     */
    private static void reportExcitingVideoAdRequest(JSONObject params) {
        reportEvent("ug_sdk_luckycat_exciting_video_ad_request", params);
    }

    /**
     * Unlike the copying methods, this one writes its two keys into the caller's own params object
     * when it is non-null.
     */
    private static void reportExcitingVideoAdResult(boolean success, int errorCode, JSONObject params) {
        try {
            // A null params is replaced so that the result keys are still sent.
            if (params == null) {
                params = new JSONObject();
            }

            params.put("luckycat_sdk_is_succ", success ? "succ" : "fail");
            params.put("luckycat_sdk_error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_exciting_video_ad_result", params);
    }

    private static void reportJsBridgeInit(boolean success) {
        JSONObject data = new JSONObject();

        try {
            data.put("is_succ", success ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckcyat_init_jsbrdige", data);
    }

    public static void reportPageLoadingDuration(long duration, String dismissReason, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
            data.put("dismiss_reason", dismissReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_loading_duration", data);
    }

    /**
     * put returns the same JSONObject, so the chained call fills both keys in one statement.
     */
    public static void reportInsertWindow(String key, String result) {
        JSONObject data = new JSONObject();

        try {
            data.put("key", key).put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_insert_window", data);
    }

    /**
     * Each part is recorded only when non-null. Activities are recorded by simple class name, and
     * the view by its toString().
     */
    private static void reportSlideFailed(Activity previousActivity, Activity currentActivity, View surfaceView) {
        JSONObject data = new JSONObject();

        try {
            if (previousActivity != null) {
                data.put("preActivity", previousActivity.getClass().getSimpleName());
            }

            if (currentActivity != null) {
                data.put("currentActivity", currentActivity.getClass().getSimpleName());
            }

            if (surfaceView != null) {
                data.put("surfaceView", surfaceView.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckcyat_slide_failed", data);
    }

    /**
     * Host and path are added only for URLs that StringUtils.isHttpUrl accepts. Any failure,
     * including a malformed URL, is swallowed and leaves data without those keys.
     */
    private static void putUrlHostAndPath(String url, JSONObject data) {
        try {
            if (StringUtils.isHttpUrl(url)) {
                URL parsedUrl = new URL(url);
                data.put("host", parsedUrl.getHost());
                data.put("path", parsedUrl.getPath());
            }
        } catch (Throwable e) {
            // malformed URLs are silently skipped
        }

    }

    /**
     * Every report method ends here. The event is sent first and then logged, so a failure in
     * logging cannot stop the send.
     */
    public static void reportEvent(String event, JSONObject data) {
        LuckyCatManager.InstanceHolder.getInstance().sendAppLogEvent(event, data);
        logEventDebug(event, data);
    }

    /**
     * Logs nothing unless the manager's debug field is true and event is non-null.
     */
    private static void logEventDebug(String event, JSONObject data) {
        try {
            LuckyCatManager manager = LuckyCatManager.InstanceHolder.getInstance();
            if (!manager.debug) {
                return;
            }

            if (event == null) {
                return;
            }

            StringBuilder prefix = (new StringBuilder()).append("LuckyCatSdkAppLog: ");
            StringBuilder eventPart = (new StringBuilder()).append("event:");
            // For event "x", the log tag becomes "LuckyCatSdkAppLog: event:x" and the message ",
            // data: " followed by the JSON.
            PolarisLog.debugWithTag(prefix.append(eventPart.append(event).toString()).toString(), (new StringBuilder()).append(", data: ").append(data.toString()).toString());
        } catch (Throwable e) {
            PolarisLog.debugWithThrowable("polaris", e.getMessage(), e);
        }

    }

    /**
     * isInit is sent as 1 or 0 on a copy of params.
     */
    public static void reportLynxTryInit(boolean isInit, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_init", isInit ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_try_init", data);
    }

    /**
     * The Lynx start methods (init task, plugin task, download, install, load, real init) each add
     * pre_step to a params copy and differ only by the event name.
     */
    public static void reportLynxInitTaskStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_init_task_start", data);
    }

    /**
     * The init task and plugin task end events carry is_succ, error_code and a text error_reason,
     * but no duration.
     */
    public static void reportLynxInitTaskEnd(boolean success, int errorCode, String errorReason, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_succ", success ? "succ" : "fail");
            data.put("error_code", errorCode);
            data.put("error_reason", errorReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_init_task_end", data);
    }

    /**
     * The total-duration methods for the init task, plugin task and real init send duration and
     * is_succ on a params copy.
     */
    public static void reportLynxInitTaskTotalDuration(boolean success, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
            data.put("is_succ", success ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_init_task_total_duration", data);
    }

    public static void reportLynxPluginTaskStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_task_start", data);
    }

    public static void reportLynxPluginTaskEnd(boolean success, int errorCode, String errorReason, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_succ", success ? "succ" : "fail");
            data.put("error_code", errorCode);
            data.put("error_reason", errorReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_task_end", data);
    }

    public static void reportLynxPluginTaskTotalDuration(boolean success, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
            data.put("is_succ", success ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_task_total_duration", data);
    }

    /**
     * Unlike the other plugin totals, this one carries only duration, with no is_succ.
     */
    private static void reportLynxPluginLoadTotalDuration(long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_load_total_duration", data);
    }

    public static void reportLynxPluginDownloadStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_download_start", data);
    }

    /**
     * The download, install and load end events each add error_code, is_succ and duration.
     */
    public static void reportLynxPluginDownloadEnd(boolean success, int errorCode, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
            data.put("is_succ", success ? "succ" : "fail");
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_download_end", data);
    }

    public static void reportLynxPluginInstallStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_install_start", data);
    }

    public static void reportLynxPluginInstallEnd(boolean success, int errorCode, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
            data.put("is_succ", success ? "succ" : "fail");
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_install_end", data);
    }

    public static void reportLynxPluginLoadStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_load_start", data);
    }

    public static void reportLynxPluginLoadEnd(boolean success, int errorCode, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("error_code", errorCode);
            data.put("is_succ", success ? "succ" : "fail");
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_plugin_load_end", data);
    }

    public static void reportLynxRealInitStart(String preStep, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("pre_step", preStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_real_init_start", data);
    }

    /**
     * Adds is_succ and error_code and writes duration under the key given below.
     */
    public static void reportLynxRealInitEnd(boolean success, int errorCode, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("is_succ", success ? "succ" : "fail");
            data.put("error_code", errorCode);
            data.put("druation", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_real_init_end", data);
    }

    public static void reportLynxRealInitTotalDuration(boolean success, long duration, JSONObject params) {
        JSONObject data = null;

        try {
            data = new JSONObject(params.toString());
            data.put("duration", duration);
            data.put("is_succ", success ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_lynx_real_init_total_duration", data);
    }

    /**
     * resourceUrl must be non-null, because resolveResourceMimeType calls endsWith on it without a
     * check.
     */
    public static void reportPageGetResource(String resourceFrom, String resourceUrl, String pageUrl, JSONObject params) {
        JSONObject data = new JSONObject();

        try {
            // data is replaced by the params copy, so the empty object created above is never
            // sent.
            data = new JSONObject(params.toString());
            data.put("res_from", resourceFrom);
            data.put("res_type", resolveResourceMimeType(resourceUrl));
            data.put("res_url", resourceUrl);
            // res_host and res_path are added only for URLs that StringUtils.isHttpUrl accepts.
            if (StringUtils.isHttpUrl(resourceUrl)) {
                URL parsedUrl = new URL(resourceUrl);
                data.put("res_host", parsedUrl.getHost());
                data.put("res_path", parsedUrl.getPath());
            }

            // url is put last. A MalformedURLException from the parse above therefore skips it
            // too, and the event is sent without url.
            data.put("url", pageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        reportEvent("ug_sdk_luckycat_page_get_resource", data);
    }

    /**
     * Maps a URL to a MIME type by a case-sensitive suffix check in which the first match wins.
     * For example, "style.css" gives "text/css", while "logo.JPG" or "app.js?v=2" give "" because
     * the suffix does not match exactly.
     */
    private static String resolveResourceMimeType(String url) {
        String mimeType;
        if (url.endsWith(".js")) {
            mimeType = "application/x-javascript";
        } else if (url.endsWith(".css")) {
            mimeType = "text/css";
        } else if (url.endsWith(".html")) {
            mimeType = "text/html";
        } else if (url.endsWith(".ico")) {
            mimeType = "image/x-icon";
        } else if (!url.endsWith(".jpeg") && !url.endsWith(".jpg")) {
            if (url.endsWith(".png")) {
                mimeType = "image/png";
            } else if (url.endsWith(".gif")) {
                mimeType = "image/gif";
            } else if (url.endsWith(".woff")) {
                mimeType = "font/woff";
            } else if (url.endsWith(".svg")) {
                mimeType = "image/svg+xml";
            } else if (url.endsWith(".ttf")) {
                mimeType = "font/ttf";
            } else {
                // An unknown suffix yields an empty string, not null, so res_type is still put.
                mimeType = "";
            }
        } else {
            mimeType = "image/jpeg";
        }

        return mimeType;
    }
}
