/*
 * The contract for an overlay that toggles a loading indicator and a retry prompt, reports their
 * visibility, takes click listeners and exposes its root ViewGroup.
 */
package com.tt.ug.luckycat.game;

import android.view.View;
import android.view.ViewGroup;

public interface ErrorPage {
    void showLoading();

    boolean isLoading();

    void hideLoading();

    void showRetry();

    boolean isRetryShown();

    void hideRetry();

    void setOnRetryClickListener(View.OnClickListener listener);

    void reset();

    void release();

    void setOnCloseClickListener(View.OnClickListener listener);

    ViewGroup getView();
}
