/*
 * Exposes app download actions to web pages as version 3.0 bridge methods, and sends download
 * progress back to the page as events. The constructor asks the LuckyCatManager singleton for a
 * download manager and hands it an AppAdDownloadCallback bound to this bridge. setWebView gives
 * that callback a page to post events to. Each bridge method wraps the page's params under a
 * "data" key, calls the matching manager method, and answers the page once through the bridge
 * context with a result from buildResult.
 */
package com.tt.ug.luckycat.game;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理下载的桥接，封装下载模块的方法和回调
 */
public final class AppAdBridge {
    /**
     * Created in the constructor. When the factory returns null, each of the four bridge methods
     * answers with code 0 and an empty message instead of calling it.
     */
    private ILuckyCatAppDownloadManager downloadManager;
    /**
     * Package-private so AppAdDownloadCallback can read it. The weak reference does not keep the
     * WebView alive, and once it is cleared download events are dropped.
     */
    WeakReference<WebView> webViewRef;

    public static final String SUBSCRIBE_APP_AD = "luckycatSubscribeAppAd";
    public static final String UNSUBSCRIBE_APP_AD = "luckycatUnSubscribeAppAd";
    public static final String DOWNLOAD_APP_AD = "luckycatDownloadAppAd";
    public static final String CANCEL_DOWNLOAD_APP_AD = "luckycatCancelDownloadAppAd";
    public static final String GET_DOWNLOAD_PAUSE_TASK = "luckycatGetDownloadPauseTask";
    public static final String GET_DOWNLOADING_TASK = "luckycatGetDownloadingTask";
    public static final String GET_INSTALL_STATUS = "luckycatGetInstallStatus";


    public AppAdBridge() {
        if (downloadManager == null) {
            // The callback keeps a reference to this bridge so later download events can reach
            // whatever web view is set then.
            downloadManager = LuckyCatManager.InstanceHolder
                    .getInstance().createAppDownloadManager(new AppAdDownloadCallback(this));
        }
    }

    public final void setWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Returns {"data": originData}; for example {"id":1} becomes {"data":{"id":1}}. A null input
     * yields an empty object with no "data" key, and the manager receives that as is.
     */
    private static JSONObject wrapData(JSONObject originData) {
        if (originData == null) {
            return new JSONObject();
        }
        JSONObject returnObj = new JSONObject();
        try {
            returnObj.put("data", originData);
        } catch (Throwable t) {
            PolarisLog.debugWithThrowable("polaris", t.getMessage(), t);
        }
        return returnObj;
    }

    @BridgeMethod(SUBSCRIBE_APP_AD)
    public final void subscribeApp(@BridgeParam("data") final JSONObject paramsObj, @BridgeContext final IBridgeContext context) {
        PolarisLog.debugWithTag("LuckyCatBridge3", "3.0: " + SUBSCRIBE_APP_AD);
        // Without a download manager the page still gets exactly one callback: an error with an
        // empty message.
        if (downloadManager == null) {
            context.callback(buildResult(0, null, ""));
            return;
        }
        JSONObject jsonObject = wrapData(paramsObj);
        // The activity from the bridge context is passed along with the wrapped params. The
        // manager's boolean becomes code 1 with "success" or code 0 with "fail".
        boolean success = downloadManager.subscribeApp(context.getActivity(), jsonObject);
        context.callback(buildResult(success ? 1 : 0, null, success?"success":"fail"));
    }

    @BridgeMethod(UNSUBSCRIBE_APP_AD)
    public final void unSubscribeApp(@BridgeParam("data") final JSONObject paramsObj, @BridgeContext final IBridgeContext context) {
        PolarisLog.debugWithTag("LuckyCatBridge3", "3.0: " + UNSUBSCRIBE_APP_AD);
        if (downloadManager == null) {
            context.callback(buildResult(0, null, ""));
            return;
        }
        JSONObject jsonObject = wrapData(paramsObj);
        // Unlike subscribe and download, unsubscribe passes no activity to the manager.
        boolean success = downloadManager.unSubscribeApp(jsonObject);
        context.callback(buildResult(success ? 1 : 0, null, success?"success":"fail"));
    }

    @BridgeMethod(DOWNLOAD_APP_AD)
    public final void downloadApp(@BridgeParam("data") final JSONObject paramsObj, @BridgeContext final IBridgeContext context) {
        PolarisLog.debugWithTag("LuckyCatBridge3", "3.0: " + DOWNLOAD_APP_AD);
        if (downloadManager == null) {
            context.callback(buildResult(0, null, ""));
            return;
        }

        JSONObject jsonObject = wrapData(paramsObj);
        // Same flow as subscribeApp: activity plus wrapped params, with the boolean mapped to code
        // 1 or 0.
        boolean success = downloadManager.downloadApp(context.getActivity(), jsonObject);
        context.callback(buildResult(success ? 1 : 0, null, success?"success":"fail"));
    }

    @BridgeMethod(CANCEL_DOWNLOAD_APP_AD)
    public final void cancelDownloadApp(@BridgeParam("data") final JSONObject paramsObj, @BridgeContext final IBridgeContext context) {
        PolarisLog.debugWithTag("LuckyCatBridge3", "3.0: " + CANCEL_DOWNLOAD_APP_AD);
        if (downloadManager == null) {
            context.callback(buildResult(0, null, ""));
            return;
        }

        JSONObject jsonObject = wrapData(paramsObj);
        boolean success = downloadManager.cancelDownloadApp(jsonObject);
        context.callback(buildResult(success ? 1 : 0, null, success?"success":"fail"));
    }

    /**
     * The payload is always {"bridge_version":"3.0"}, and that is what the page receives as data.
     * Code 1 picks a success result, 0 an error result, and any other code a bare success result.
     * The setters after that then force code, data and message in every branch, so buildResult(0,
     * null, "fail") yields code 0, message "fail" and data holding only bridge_version.
     */
    private static BridgeResult buildResult(int code, JSONObject data, String msg) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("bridge_version", "3.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BridgeResult result;
        if (code == 1) result = BridgeResult.Companion.createSuccessResult(payload, msg);
        else if (code == 0) result = BridgeResult.Companion.createErrorResult(msg, payload);
        else result = BridgeResult.Companion.createSuccessResult();
        result.setCode(code);
        result.setData(payload);
        result.setMessage(msg);
        return result;
    }

    /**
     * Creates the manager only if none exists, with a fresh callback bound to this bridge.
     */
    private void ensureDownloadManager() {
        if (downloadManager == null) {
            downloadManager = LuckyCatManager.InstanceHolder
                    .getInstance().createAppDownloadManager(new AppAdDownloadCallback(this));
        }
    }
}
