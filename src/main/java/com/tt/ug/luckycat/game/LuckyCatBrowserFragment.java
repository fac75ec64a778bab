/*
 * Hosts a web page in a WebView and acts as the IViewListener that the web and chrome clients
 * report to. onCreate reads the url and starts page-hook timing, and onCreateView builds the
 * WebView, JsBridgeHandler and WebEventClient and adds the loading view. onActivityCreated then
 * applies style arguments, the chrome client and the ErrorViewHelper before loading. Progress,
 * page start and finish, errors and ready state reach ErrorViewHelper and LuckyCatPageHook through
 * the listener methods. This order matters because configureWebView dereferences webView and
 * jsBridge, and the bridge captures url. resetWebView repeats the WebView half of this sequence.
 */
package com.tt.ug.luckycat.game;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;

public class LuckyCatBrowserFragment extends Fragment implements IViewListener {
    protected static final int STATE_DEFAULT = 1;
    private static final String TAG = "LuckyCatBrowserFragment";
    private static final int STATE_NONE = 0;

    private static final boolean DEBUG = false;

    ProgressBar progressBar;
    protected ViewGroup rootView;
    protected WebView webView;
    protected String url;

    private WebEventClient webViewClient;
    protected boolean isTabMode = false;

    /**
     * Set in readArguments from isTabMode and replaced by every loadUrl call; onActivityCreated
     * passes it to the first load.
     */
    private LoadReason loadReason;
    protected LuckyCatPageHook pageInfoHolder = new LuckyCatPageHook();

    private ErrorViewHelper errorViewHelper;

    /**
     * Created once in onCreateView and handed to each ErrorViewHelper built in configureWebView;
     * resetWebView keeps the same instance.
     */
    private ErrorPage loadingView;

    protected JsBridgeHandler jsBridge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PolarisLog.debugWithTag(TAG, "onCreateView");
        PolarisLog.debugWithTag(TAG, "onCreateView");
        // attachToRoot is false because the Fragment attaches the returned view to the container
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        this.rootView = rootView;
        initViews(rootView);
        return rootView;
    }

    private void initViews(ViewGroup root) {
        progressBar = root.findViewById(R.id.ss_htmlprogessbar);
        initWebView(root);
        // Runs after initWebView, so the WebView already sits at index 0 when the loading view is
        // inserted at index 1.
        initLoadingView();
    }

    private void initLoadingView() {
        if (rootView == null) {
            return;
        }
        if (getContext() == null){
            return;
        }
        loadingView = new WebErrorView(getContext());
        if (loadingView != null) {
            View v = loadingView.getView();
            rootView.addView(v, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void initWebView(ViewGroup root) {
        if (pageInfoHolder != null) {
            pageInfoHolder.onWebViewCreateStart();
        }

        // A surviving instance is reused; resetWebView nulls the field so that a fresh
        // ConfiguredWebView is built here.
        if (webView == null) {
            webView = new ConfiguredWebView(getContext());
        }

        int sdk = Build.VERSION.SDK_INT;
        try {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Throwable t) {
            PolarisLog.debugWithThrowable(TAG, t.getMessage(), t);
        }

        LuckyCatManager mgr = LuckyCatManager.InstanceHolder.getInstance();
        // Remote debugging is turned on only when the manager's debug flag is set and the API
        // level is 19 or higher, where the static method exists.
        if (mgr.debug && sdk >= Build.VERSION_CODES.KITKAT) {
            try {
                PolarisLog.debug("setWebContentsDebuggingEnabled");
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (webView instanceof ConfiguredWebView) {
            PolarisLog.debugWithTag(TAG, "luckycat webview set width and height");
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (pageInfoHolder != null) {
            pageInfoHolder.onWebViewCreated(webView);
        }
        // Index 0 places the WebView first among the root's children, so views added later, such
        // as the loading view, draw above it.
        root.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initBridgeAdapter();
        // The client is given the bridge, so initBridgeAdapter must run first.
        webViewClient = new WebEventClient(this.getActivity(), jsBridge, this);
        webViewClient.setPageHook(pageInfoHolder);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void initBridgeAdapter() {
        PolarisLog.debugWithTag(TAG, "initBridgeAdapter" + url);
        // The bridge captures the url that readArguments set in onCreate, so onCreate must have
        // run before the view is created. A bridge of an earlier WebView is released first.
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        // The fragment's Lifecycle is passed so the bridge can follow the host's lifecycle.
        jsBridge = new JsBridgeHandler(webView, getLifecycle(), url);
        jsBridge.tabMode = isTabMode;
        jsBridge.viewListener = this;
        jsBridge.pageHook = pageInfoHolder;
        jsBridge.create();
    }

    private static int getLayoutId() {
        return R.layout.polaris_browser_fragment;
    }

    public final void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // webView is not null-checked here, so the Throwable catch also absorbs the case where
            // it is missing.
            webView.onResume();
        } catch (Throwable t) {
            PolarisLog.debugWithThrowable(TAG, t.getMessage(), t);
        }
        // In tab mode, onResume and onPause do not report visibility, so the host must call
        // onPageVisible and onPageInvisible itself.
        if (!isTabMode) {
            onPageVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pages outside the polaris scheme are always paused; a polaris-scheme page is paused
            // only while a bridge exists.
            if (!StringUtils.isPolarisScheme(url)) {
                webView.onPause();
            } else if (jsBridge != null) {
                webView.onPause();
            }
        }
        if (!isTabMode) {
            onPageInvisible();
        }
    }

    public final void onPageVisible() {
        PolarisLog.debugWithTag(TAG, "onPageVisible");
        PolarisLog.debugWithTag(TAG, "onPageVisible");
        if (jsBridge != null) {
            jsBridge.onVisible();
        }

        if (errorViewHelper != null) {
            errorViewHelper.keepAlive();
        }

        if (pageInfoHolder != null) {
            pageInfoHolder.onPageVisible();
        }
    }

    public final void onPageInvisible() {
        PolarisLog.debugWithTag(TAG, "onPageInVisible");
        PolarisLog.debugWithTag(TAG, "onPageInVisible");
        if (jsBridge != null) {
            jsBridge.onInvisible();
        }
        if (pageInfoHolder != null) {
            pageInfoHolder.onPageInvisible();
        }
    }


    private void releaseBridge() {
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        if (errorViewHelper != null) {
            errorViewHelper.destroy();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and stopped, and JavaScript is turned off
            // before destroy(), so it is no longer in the hierarchy when destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        // The bridge and error helper are released after the WebView they are attached to has been
        // destroyed.
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        if (errorViewHelper != null) {
            errorViewHelper.destroy();
        }
    }

    /**
     * 允许 WebView 使用 Cookie。
     */
    private static void enableCookies() {
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Throwable t) {
            //ignore
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        // After this step url is never null: it becomes "" when there are no arguments or the key
        // is absent.
        url = (args != null) ? args.getString("bundle_url") : "";
        if (url == null) {
            url = "";
        }
        // isTabMode is still false here unless a subclass sets it before onCreate, so the default
        // reason is NEW_PAGE.
        loadReason = isTabMode ? LoadReason.TAB_CLICK : LoadReason.NEW_PAGE;

        if (pageInfoHolder != null) {
            pageInfoHolder.initPageInfo(url, isTabMode, PageType.H5, loadReason);
            // The page hook records the load start here; for this reason loadUrl does not record
            // it again when the reason is TAB_CLICK or NEW_PAGE.
            pageInfoHolder.onPageLoadStart(url, loadReason);
        }
    }

    private void configureWebView() {
        Bundle args = getArguments();
        boolean useWebTitle = args != null ? args.getBoolean("bundle_user_webview_title", false) : false;

        String webViewBgColor = "#ffffff";
        String textZoom = "";
        if (args != null) {
            // When arguments exist their values replace the defaults; an absent key yields null,
            // and TextUtils.isEmpty then skips that step.
            webViewBgColor = args.getString("webview_bg_color");
            textZoom = args.getString("webview_text_zoom");
        }
        if (!TextUtils.isEmpty(webViewBgColor)) {
            try {
                webView.setBackgroundColor(Color.parseColor(webViewBgColor));
            } catch (Throwable t) {
                //ignore
            }
        }

        if (!TextUtils.isEmpty(textZoom)) {
            try {
                // Only 1 through 100 are applied: "80" sets 80, "120" and "0" are ignored, and
                // "abc" throws NumberFormatException, which is swallowed.
                int zoom = Integer.valueOf(textZoom);
                if (zoom > 0 && zoom <= 100) {
                    webView.getSettings().setTextZoom(zoom);
                }
            } catch (Throwable t) {
                //ignore
            }
        }

        enableCookies();

        // The chrome client takes jsBridge and the helper takes loadingView, both created in
        // onCreateView, so this method must run after the view exists.
        initChromeClient(useWebTitle);
        initErrorViewHelper();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PolarisLog.debugWithTag(TAG, "onActivityCreated");
        configureWebView();
        // The first load uses the reason from readArguments, NEW_PAGE or TAB_CLICK.
        loadUrl(url, loadReason);
    }

    private void initChromeClient(boolean useWebTitle) {
        WebChromeEventHandler chromeClient = new WebChromeEventHandler(webView, getActivity(), jsBridge, this);
        webView.setWebChromeClient(chromeClient);
        chromeClient.setTitleEnabled(useWebTitle);
    }

    private void applyWebViewStyle(Bundle args) {
        String webViewBgColor = "#ffffff";
        String textZoom = "";
        if (args != null) {
            webViewBgColor = args.getString("webview_bg_color");
            textZoom = args.getString("webview_text_zoom");
        }
        if (!TextUtils.isEmpty(webViewBgColor)) {
            try {
                webView.setBackgroundColor(Color.parseColor(webViewBgColor));
            } catch (Throwable t) {
                //ignore
            }
        }

        if (!TextUtils.isEmpty(textZoom)) {
            try {
                int zoom = Integer.valueOf(textZoom);
                if (zoom > 0 && zoom <= 100) {
                    webView.getSettings().setTextZoom(zoom);
                }
            } catch (Throwable t) {
                //ignore
            }
        }
    }


    private void initErrorViewHelper() {
        if (errorViewHelper != null) {
            // Destroying the previous helper stops a second helper from running after resetWebView
            // rebuilds the page.
            errorViewHelper.destroy();
        }
        errorViewHelper = new ErrorViewHelper(getActivity(), loadingView, this);
        errorViewHelper.setPageHook(pageInfoHolder);
        Bundle args = getArguments();
        if (args != null) {
            // Keep-alive defaults to false, and the setter is not called at all when there are no
            // arguments.
            errorViewHelper.setKeepAliveEnabled(args.getBoolean("page_keep_alive", false));
        }
        // Monitoring is enabled only in tab mode.
        errorViewHelper.setShouldMonitor(isTabMode);
    }

    @Override
    public void loadUrl(String url, LoadReason reason) {
        // Before onCreateView there is no WebView, and the call returns without storing url or
        // reason.
        if (webView == null) {
            return;
        }
        this.url = url;
        loadReason = reason;

        if (pageInfoHolder != null) {
            // The initial reasons were already recorded in readArguments; other reasons, such as
            // RENDER_PROCESS_GONE from resetWebView, start a new load record.
            if (LoadReason.TAB_CLICK != reason && LoadReason.NEW_PAGE != reason) {
                pageInfoHolder.onPageLoadStart(this.url, reason);
            }
            pageInfoHolder.onPageLoadUrl();
        }

        if (webViewClient != null) {
            webViewClient.loadUrl(webView, this.url);
        }

        PolarisLog.debugWithTag(TAG, "load reason : " + (reason != null ? reason.reason : "null"));
        PolarisLog.debugWithTag(TAG, "load url : " + this.url);
        PolarisLog.debugWithTag(TAG, "load reason : " + (reason != null ? reason.reason : "null"));
        PolarisLog.debugWithTag(TAG, "load url : " + this.url);
        if (errorViewHelper != null) {
            // A null reason reaches the helper as "".
            errorViewHelper.load(webView, this.url, reason != null ? reason.reason : "");
        }
    }

    @Override
    public boolean interceptClose() {
        // Always returns false, so this page never blocks a close request.
        return false;
    }

    @Override
    public void updatePageState(boolean success) {
        if (errorViewHelper != null) {
            errorViewHelper.onPageReady(success);
        }

        // On success the pending-show flag is cleared after the page hook is notified; a failure
        // reports code 90100 to the hook instead.
        if (success) {
            if (pageInfoHolder != null) {
                pageInfoHolder.onPageShowSuccess();
                pageInfoHolder.pageInfo.pendingShow = false;
            }
        } else {
            if (pageInfoHolder != null) {
                pageInfoHolder.onPageErrorShow(90100);
            }
        }
    }


    /**
     * 更新加载进度条
     */
    @Override
    public void updateProgress(WebView view, int newProgress) {
        if (progressBar == null) {
            return;
        }
        if (pageInfoHolder != null) {
            // Only multiples of ten from 0 to 90 are logged: 30 is logged, 35 is not.
            switch (newProgress) {
                case 0:
                case 10:
                case 20:
                case 30:
                case 40:
                case 50:
                case 60:
                case 70:
                case 80:
                case 90:
                    PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_progress_changed_;progress:" + newProgress);
                default:
                    break;
            }
            if (newProgress >= 100) {
                PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_webview_on_progress_changed");
            }
        }
        // At 100 or more the loading view is hidden at once and the bar is hidden 500 ms later.
        // The check below can still make the bar visible first, so 100 shows a full bar for half a
        // second.
        progressBar.setProgress(newProgress);
        //延迟隐藏进度条
        if (newProgress >= 100) {
            progressBar.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, 500);
            if (errorViewHelper != null) {
                errorViewHelper.hideLoadingView("progress_finished");
            }
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(WebView view, int code) {
        if (errorViewHelper != null) {
            errorViewHelper.showErrorView(view, code);
        }
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // paused is set by onWebViewPageStarted; finishing the page undoes it. The timer is
        // cancelled only when the manager enables WebView timeouts.
        if (errorViewHelper != null && errorViewHelper.paused) {
            if (LuckyCatManager.InstanceHolder.getInstance().isWebviewTimeoutEnabled()) {
                errorViewHelper.cancelTimer();
            }
            errorViewHelper.paused = false;
        }

        if (pageInfoHolder != null) {
            if (pageInfoHolder.pageInfo != null) {
                pageInfoHolder.pageInfo.onLoadResourceSuccess();
            }
        }

    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {
        if (errorViewHelper != null) {
            // Pausing the helper at page start pairs with the unpause in onWebViewPageFinished.
            errorViewHelper.pause();
        }
        if (pageInfoHolder != null) {
            if (pageInfoHolder.pageInfo != null) {
                pageInfoHolder.pageInfo.onLoadTemplateSuccess();
            }
        }
    }

    private String getUrl() {
        return url;
    }

    /**
     * Goes one step back in the page's history; false when there is none.
     */
    public final boolean goBack() {
        // Returns true only when the WebView moved back, so the caller can treat the back press as
        // consumed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void dismissLoading(String reason) {
        // An empty or null reason is replaced so the helper always receives a label.
        if (TextUtils.isEmpty(reason)) {
            reason = ErrorViewHelper.UNKNOWN_REASON;
        }
        if (errorViewHelper != null) {
            errorViewHelper.hideLoadingView(reason);
        }
    }

    private boolean isRetryViewShown() {
        return loadingView != null ? loadingView.isRetryShown() : false;
    }

    @Override
    public void resetWebView() {
        try {
            // The WebView is removed only when it is a direct child of rootView.
            if (webView != null && webView.getParent() == rootView) {
                rootView.removeView(webView);
            }
            try {
                // If destroy throws, webView stays set, and initWebView reuses that instance.
                webView.destroy();
                webView = null;
            } catch (Throwable t) {
                PolarisLog.debugWithThrowable(TAG, t.getMessage(), t);
            }
            // The rebuild repeats the WebView setup: initWebView creates a new bridge and releases
            // the old one, and configureWebView replaces the chrome client and error helper. The
            // reload uses RENDER_PROCESS_GONE so the page hook records a new load start. Any
            // failure is only logged.
            initWebView(rootView);
            configureWebView();
            loadUrl(url, LoadReason.RENDER_PROCESS_GONE);
        } catch (Throwable t) {
            PolarisLog.debugWithThrowable(TAG, t.getMessage(), t);
        }
    }
}
