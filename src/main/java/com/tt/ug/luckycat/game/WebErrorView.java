/*
 * A FrameLayout that implements ErrorPage by inflating luckycat_webview_error_layout into itself
 * and switching its two children, loading_view and retry_view, between VISIBLE and GONE. The
 * is-methods read that visibility back, which ErrorViewHelper uses to fire its hook only on real
 * changes. Close listeners, reset and release are accepted and do nothing here.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ug.luckycat_pangle_sdk.R;

public final class WebErrorView extends FrameLayout implements ErrorPage {
    private View retryView;
    private View loadingView;
    /**
     * While true, loading show and hide calls do nothing and isLoading reports false; initViews
     * sets it false.
     */
    private boolean suppressed;

    public WebErrorView(@NonNull Context context) {
        super(context);

        initViews();
    }

    /**
     * Private, so other classes build this view only from a Context.
     */
    private WebErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private WebErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as the root attaches the layout as children, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.luckycat_webview_error_layout, this);

        this.loadingView = this.findViewById(R.id.loading_view);
        this.retryView = this.findViewById(R.id.retry_view);
        this.suppressed = false;
    }

    @Override
    public final void setOnCloseClickListener(OnClickListener listener) {
    }

    /**
     * If the layout lacks retry_view, the listener is dropped and no retry can be triggered.
     */
    @Override
    public final void setOnRetryClickListener(OnClickListener listener) {
        if (null != this.retryView) {
            this.retryView.setOnClickListener(listener);
        }
    }

    @Override
    public final ViewGroup getView() {
        return this;
    }

    @Override
    public final void showLoading() {
        if (null != this.loadingView && !this.suppressed) {
            this.loadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final boolean isLoading() {
        return null != this.loadingView && !this.suppressed && this.loadingView.getVisibility() == VISIBLE;
    }

    @Override
    public final void hideLoading() {
        if (null != this.loadingView && !this.suppressed) {
            this.loadingView.setVisibility(GONE);
        }
    }

    @Override
    public final void showRetry() {
        if (null != this.retryView) {
            this.retryView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final boolean isRetryShown() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return null != this.retryView && this.retryView.getVisibility() == VISIBLE;
    }

    @Override
    public final void hideRetry() {
        if (null != this.retryView) {
            this.retryView.setVisibility(GONE);
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }
}
