package com.tt.ug.luckycat.game;

/**
 * The state of one page load, reported with the page hook events. The load is stamped at loadUrl,
 * at onPageStarted (template loaded) and at onPageFinished (resources loaded); markLoadFinished
 * turns the stamps into the phase durations.
 */
public final class PageInfo {
    public String url;
    public LoadReason loadReason;
    public PageType pageType;
    public String loadType = "";
    public String preStep;

    public boolean visible;
    public boolean pageOut;
    public boolean loading;
    public boolean pendingShow;
    public boolean isOccurError;

    public long startTime;
    public long webviewCreateTime;
    public long loadingShowTime;
    public long lynxTryInitTime;
    public long lynxInitTaskTime;
    public long lynxPluginTaskTime;
    public long lynxPluginDownloadTime;
    public long lynxPluginInstallTime;
    public long lynxPluginLoadTime;
    public long lynxRealInitTime;

    public long clientLoadUrlDuration;
    public long feLoadUrlDuration;
    public long loadTemplateDuration;
    public long loadResourceDuration;
    public long preLoadUrlDuration;
    public long pageLoadDuration;

    /**
     * Zero means the stamp was not taken for this load; only the mark methods set these.
     */
    private long loadUrlTime;
    private long templateTime;
    private long resourceTime;

    /**
     * Copies the reported fields; the load stamps belong to one load and start empty.
     */
    public static PageInfo copyOf(PageInfo other) {
        // A null source gives a fresh, default object rather than null.
        PageInfo info = new PageInfo();
        if (other == null) {
            return info;
        }
        info.url = other.url;
        info.loadReason = other.loadReason;
        info.pageType = other.pageType;
        info.loadType = other.loadType;
        info.preStep = other.preStep;
        info.visible = other.visible;
        info.pageOut = other.pageOut;
        info.loading = other.loading;
        info.pendingShow = other.pendingShow;
        info.isOccurError = other.isOccurError;
        info.startTime = other.startTime;
        info.webviewCreateTime = other.webviewCreateTime;
        info.loadingShowTime = other.loadingShowTime;
        info.lynxTryInitTime = other.lynxTryInitTime;
        info.lynxInitTaskTime = other.lynxInitTaskTime;
        info.lynxPluginTaskTime = other.lynxPluginTaskTime;
        info.lynxPluginDownloadTime = other.lynxPluginDownloadTime;
        info.lynxPluginInstallTime = other.lynxPluginInstallTime;
        info.lynxPluginLoadTime = other.lynxPluginLoadTime;
        info.lynxRealInitTime = other.lynxRealInitTime;
        info.clientLoadUrlDuration = other.clientLoadUrlDuration;
        info.feLoadUrlDuration = other.feLoadUrlDuration;
        info.loadTemplateDuration = other.loadTemplateDuration;
        info.loadResourceDuration = other.loadResourceDuration;
        info.preLoadUrlDuration = other.preLoadUrlDuration;
        info.pageLoadDuration = other.pageLoadDuration;
        // The three load stamps are not copied, so markLoadFinished on a copy gives 0 for every
        // phase but page.
        return info;
    }

    /**
     * Calling this again moves the load start; an older templateTime then falls before it and that
     * phase reports 0.
     */
    public final void markLoadStart() {
        loadUrlTime = System.currentTimeMillis();
    }

    public final void onLoadTemplateSuccess() {
        templateTime = System.currentTimeMillis();
    }

    public final void onLoadResourceSuccess() {
        resourceTime = System.currentTimeMillis();
    }

    /**
     * pre: start to loadUrl; template: loadUrl to onPageStarted; resource: onPageStarted to
     * onPageFinished; fe: onPageFinished to now; client: loadUrl to now; page: start to now. A
     * phase whose stamps are missing is 0.
     */
    public final void markLoadFinished(boolean success) {
        // One now for all open phases, so fe, client and page end at the same instant.
        long now = System.currentTimeMillis();
        preLoadUrlDuration = span(startTime, loadUrlTime);
        loadTemplateDuration = span(loadUrlTime, templateTime);
        loadResourceDuration = span(templateTime, resourceTime);
        feLoadUrlDuration = span(resourceTime, now);
        clientLoadUrlDuration = span(loadUrlTime, now);
        pageLoadDuration = span(startTime, now);
        // Overwritten on every call, so a later success clears an earlier error.
        isOccurError = !success;
    }

    /**
     * Example: from 1000, to 1250 gives 250. An unset from (0) or a to earlier than from gives 0,
     * never a negative span.
     */
    private static long span(long from, long to) {
        return from > 0 && to >= from ? to - from : 0;
    }

    public final void markVisible() {
        visible = true;
    }

    public final void markInvisible() {
        visible = false;
    }
}
