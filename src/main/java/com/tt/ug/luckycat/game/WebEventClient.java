/*
 * A WebViewClient that ties page loads to reporting, error handling and resource interception.
 * Page start, finish and each kind of error are logged and sent to LuckyCatEventTracker with the
 * page hook's common params. Starts, finishes, low-level errors and HTTP errors on the page's own
 * path also go to the IViewListener, which may show the error view. Navigations go to the
 * JsBridgeHandler when they are log events, non-web schemes or URLs JsBridgeManager accepts.
 * Resources are served by LuckyCatManager when it returns a response, and each fetch is tagged
 * gecko or cdn for the hook.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;

import java.lang.ref.WeakReference;

public final class WebEventClient extends WebViewClient {

    private static final String LOG_TAG = "LuckyCatWebViewClient";
    private static final String STATUS_FAIL = "fail";
    private static final String STATUS_SUCCESS = "success";
    private JsBridgeHandler bridge;
    private Context context;
    private IViewListener listener;
    /**
     * It starts as a fresh hook so reporting works before setPageHook; passing null to setPageHook
     * turns off all hook reporting.
     */
    protected LuckyCatPageHook pageHook = new LuckyCatPageHook();
    /**
     * The page URL last passed to loadUrl; navigations don't update it, so redirects keep the
     * original for path matching and hook events.
     */
    public String url;
    private static final String STATUS_UNDEFINED = "undefined";

    public WebEventClient(Context context, JsBridgeHandler bridge, IViewListener listener) {
        this.bridge = bridge;
        this.context = context;
        this.listener = listener;
    }

    public final void setPageHook(LuckyCatPageHook pageHook) {
        this.pageHook = pageHook;
    }

    /**
     * The url is recorded before loading, so callbacks from this load compare against it.
     */
    public final void loadUrl(WebView webView, String url) {
        this.url = url;
        WebViewLoader.loadUrl(webView, this.url);
    }

    /**
     * Reports the native start with the current page info, then tells the listener.
     */
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.pageHook != null) {
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_page_hook_native_started_;common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
            LuckyCatEventTracker.reportHookNativeStarted(LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
        }
        if (listener != null) {
            listener.onWebViewPageStarted(view, url);
        }
        new WeakReference(view);
    }

    public final void onPageFinished(WebView view, String url) {
        if (this.pageHook != null) {
            PageInfo pageInfo;
            // If the previous page info is still marked loading, the finish is credited to it
            // instead of the current one.
            if (pageHook.lastPageInfo.loading) {
                pageInfo = pageHook.lastPageInfo;
            } else {
                pageInfo = pageHook.pageInfo;
            }
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_page_hook_native_finished_;common_params:" + LuckyCatPageHook.buildCommonParams(pageInfo));
            LuckyCatEventTracker.reportHookNativeFinished(LuckyCatPageHook.buildCommonParams(pageInfo));
        }
        if (listener != null) {
            listener.onWebViewPageFinished(view, url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Returning true stops the WebView from loading the URL itself; for URLs the bridge claims,
     * that result comes from bridge.interceptUrl.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LuckyCatManager.InstanceHolder.getInstance().debug) {
            PolarisLog.debugWithTag(LOG_TAG, "url : " + url + "  is main thread : " + (Looper.getMainLooper() == Looper.myLooper()));
        }
        if (bridge != null) {
            boolean canHandle;
            // The bridge takes log events, non-http(s) schemes and URLs the JS bridge accepts
            if (!TextUtils.isEmpty(url) && bridge.jsBridge != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL without a scheme is left to the WebView.
                if (!TextUtils.isEmpty(scheme) && !"about".equals(scheme.toLowerCase())) {
                    // Lowercasing makes HTTPS or Bytedance classify like their lowercase forms.
                    scheme = scheme.toLowerCase();
                    // Checks run in order: a bytedance URL with host log_event_v3 is claimed; any
                    // other scheme besides http and https, such as bytedance with another host or
                    // a custom app scheme, is claimed too; only http and https ask
                    // JsBridgeManager.canHandleUrl.
                    canHandle = "bytedance".equals(scheme) && "log_event_v3".equals(uri.getHost()) ? true
                            : !"http".equals(scheme) && !"https".equals(scheme) ? true
                            : JsBridgeManager.INSTANCE.canHandleUrl(url);
                } else {
                    canHandle = false;
                }
            } else {
                canHandle = false;
            }
            if (canHandle) {
                return bridge.interceptUrl(context, view, url);
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean isPolarisSchemeUrl() {
        return StringUtils.isPolarisScheme(url);
    }

    /**
     * Reports every resource error; code and description need API 23, so they default to -1 and
     * empty before that or without an error object. super forwards main-frame errors to the legacy
     * overload below, which shows the error view.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.pageHook != null) {
            int errorCode = -1;
            String errorMsg = "empty";
            if (error != null && Build.VERSION.SDK_INT >= 23) {
                errorCode = error.getErrorCode();
                errorMsg = error.getDescription().toString();
            }
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_received_error;error_code: " + errorCode + ";error_msg:" + errorMsg + ";common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
            LuckyCatEventTracker.reportWebviewReceivedError(errorCode, errorMsg, LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * On the legacy path the error is reported and the listener asked to show the error view with
     * the WebViewClient ERROR_* code.
     */
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.pageHook != null) {
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_received_low_error_;error_code:" + errorCode + "; error_msg:" + description + ";common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
            LuckyCatEventTracker.reportWebviewReceivedLowError(errorCode, description, LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
        }
        if (this.listener != null) {
            this.listener.showErrorView(view, errorCode);
        }
    }

    /**
     * The SSL error is only reported; super's default cancels the request, so the page does not
     * load past the certificate problem.
     */
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.pageHook != null) {
            int primaryError = -1;
            if (error != null) {
                primaryError = error.getPrimaryError();
            }
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_ssl_error_;error_code:" + primaryError + ";common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
            LuckyCatEventTracker.reportWebviewSslError(primaryError, LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
        }
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * The status defaults to -1 without a response. Every HTTP error is reported, sub-resources
     * included, and handleHttpError decides which become the error view.
     */
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (this.pageHook != null) {
            int statusCode = -1;
            if (Build.VERSION.SDK_INT >= 21 && errorResponse != null) {
                statusCode = errorResponse.getStatusCode();
            }
            PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_http_error_;error_code:" + statusCode + ";common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
            LuckyCatEventTracker.reportWebviewHttpError(statusCode, LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
        }
        handleHttpError(view, request, errorResponse);
    }

    /**
     * Only a failure on the page's own path shows the error view, with paths compared exactly and
     * scheme, host and query ignored. Example: with url ending in /game/index.html?id=1, a 404 for
     * /game/index.html shows the error view with 404, while a 500 for /game/logo.png is only
     * reported. An empty request path never matches.
     */
    private void handleHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        try {
            if (webResourceRequest == null || webResourceResponse == null) {
                return;
            }
            Uri requestUri = webResourceRequest.getUrl();
            if (requestUri == null) {
                return;
            }
            Uri reqUri = Uri.parse(this.url);
            if (reqUri != null) {
                String reqUrl = requestUri.getPath();
                String reqUriPath = reqUri.getPath();
                if (!TextUtils.isEmpty(reqUrl) && reqUrl.equals(reqUriPath)) {
                    int statusCode = webResourceResponse.getStatusCode();
                    if (this.listener != null) {
                        this.listener.showErrorView(webView, statusCode);
                    }
                }
            }
        } catch (Throwable th) {
            PolarisLog.debugWithThrowable(LOG_TAG, th.getMessage(), th);
        }
    }

    /**
     * This is called off the UI thread for each resource. LuckyCatManager is asked first: a
     * non-null response is served and tagged gecko, otherwise super's result is returned and
     * tagged cdn.
     */
    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        WebResourceResponse resp = LuckyCatManager.getInstance().shouldInterceptUrl(view, url);
        String fetchType = "";
        if (resp != null) {
            fetchType = "gecko";
        } else {
            resp = super.shouldInterceptRequest(view, request);
        }
        // fetchType is empty only when interception missed, so this is the cdn case.
        if (TextUtils.isEmpty(fetchType)) {
            fetchType = "cdn";
        }
        // The hook receives the resource URL along with the page url field.
        if (this.pageHook != null) {
            this.pageHook.onWebViewCustomEvent(view, fetchType, url, this.url);
        }
        return resp;
    }

    /**
     * The legacy String overload does the same gecko and cdn tagging for WebViews that call this
     * form.
     */
    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse resp = LuckyCatManager.getInstance().shouldInterceptUrl(view, url);
        String fetchType = "";
        if (resp != null) {
            fetchType = "gecko";
        } else {
            resp = super.shouldInterceptRequest(view, url);
        }
        if (TextUtils.isEmpty(fetchType)) {
            fetchType = "cdn";
        }
        if (this.pageHook != null) {
            this.pageHook.onWebViewCustomEvent(view, fetchType, url, this.url);
        }
        return resp;
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The listener replaces the dead WebView and reloads the page; unhandled, the app would be killed.
        if (listener != null) {
            // Returning true marks the crash handled once resetWebView runs; without a listener,
            // super's default result applies.
            listener.resetWebView();
            return true;
        }
        return super.onRenderProcessGone(view, detail);
    }
}
