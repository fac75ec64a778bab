/*
 * Groups the calls a host makes into one service: video signals that each name the video by its
 * group id, a separate set for top-view videos, view lifecycle and click forwarding, and queries
 * about login, task progress and notice timing.
 */
package com.bytedance.ug.sdk.pandant.view;

import android.content.Context;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;

/**
 * The pendant service: it makes pendants, hears the host's video playback and runs the read task
 * that fills them.
 */
public interface IFloatPendantService {
    IFloatPendantView createNewPendant(Context context, PageProvider pageProvider);

    void onStartPlayVideo(String groupId);

    void onStopPlayVideo(String groupId);

    void onStopPlayVideoWithCheckTag(String groupId);

    void onPlayCompleted(String groupId);

    /**
     * Takes the group id with a long time and an int type, while the other top-view calls take
     * only the group id.
     */
    void initTopView(String groupId, long time, int type);

    void onStartPlayTopViewVideo(String groupId);

    void onPausePlayTopViewVideo(String groupId);

    void onPlayTopViewCompleted(String groupId);

    void onCancelTopViewVideo(String groupId);

    boolean isTopViewVideo(String groupId);

    void checkFloatPendantStatus(boolean force);

    void updateViewState();

    void showTips(String tip, long duration);

    void setFloatViewClick(FloatViewClickListener listener);

    void onClickFloatPendant(Context context, String from);

    void onFloatPendantViewAttatch();

    void onFloatPendantViewDetatch();

    boolean isLogin();

    boolean isFloatPendantViewActive();

    boolean isReadTaskDone();

    boolean isTaskDone();

    boolean isEnableProgressOnNoLogin();

    boolean isShowNotReadyView();

    boolean isKeepOpenAnimation();

    /**
     * Returns the read task's progress as a float; this interface does not fix its scale.
     */
    float getReadTaskPercent();

    int getNoLoginAwardCount();

    int getVideoNotifyDuration();

    int getArticleNotifyDuration();

    String getCurrentPlayingVideo();
}
