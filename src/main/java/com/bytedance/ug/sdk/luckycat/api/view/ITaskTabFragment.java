package com.bytedance.ug.sdk.luckycat.api.view;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

/**
 * The task page as a tab the host embeds: add getFragment() to the host's tab and forward the tab's
 * visibility and refresh.
 */
public interface ITaskTabFragment {
    void setTaskTabCallback(ITaskTabCallback callback);

    /**
     * The host places this fragment in its tab; the three tab methods below are how it forwards
     * that tab's state.
     */
    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();
}
