/*
 * Keeps every attached `FloatPendantView` in one shared list and routes the pendant API calls to
 * those views. `createPendantView` builds a view from the stored layout values, drag position,
 * visibility and listeners. The view joins the list only when `AttachWindowListener` sees it
 * attach and leaves it on detach, so the last entry is the top view. Most display calls reach only
 * the top view, while progress, visibility and the click listener reach every view, and UI work
 * either runs directly on the main thread or is posted to it. Dragging one view records the
 * position and posts it to the others, and each view reports a show event on its first draw.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

public final class PendantViewManager implements IFloatPendantView {
    private static final int reservedFlagOne = 0;
    private static final int reservedFlagTwo = 0;
    /**
     * Left margin in dp; `initDimensions` converts it with `PendantViewUtils.dp2px` into
     * `marginLeft`.
     */
    public static final int DEFAULT_MARGIN = 15;
    /**
     * Initial vertical drag position in dp, which `initDimensions` converts into `dragY`.
     */
    public static final int DEFAULT_HEIGHT = 128;
    /**
     * Set by the first `initDimensions` call so the layout values are computed once per manager;
     * later calls keep them, even when given another `Context`.
     */
    private boolean initialized;
    /**
     * Attached views in attach order, so the last entry is the top view. Reads and writes of the
     * contents synchronize on this list, so that iterating it does not overlap an add, remove or
     * drag dispatch coming from another thread.
     */
    final List<FloatPendantView> pendantViews = new LinkedList<>();

    /**
     * Layout values filled once by `initDimensions` and handed to each new view through
     * `setInitialLayout`.
     */
    int gravity;
    float marginLeft;
    float startX;
    float topOffset;

    // 当前浮标位置
    float dragX;
    /**
     * Shared drag position. It starts at 0 and DEFAULT_HEIGHT dp, and PositionChangeListener updates it
     * whenever any view is dragged.
     */
    float dragY;

    /**
     * Last visibility, click listener, focus listener and float listener set through the API;
     * `createPendantView` copies them into each new view so that views created later match the
     * ones already shown.
     */
    int visibility = View.VISIBLE;
    View.OnClickListener clickListener;
    IFloatViewWindowFocusListener focusListener;
    FloatViewClickListener floatListener;
    /**
     * Main-thread handler used by `runOnMainThread` and by `PositionChangeListener` to post drag
     * dispatches.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Service queried for activation, login and read-task state, and told whenever a view attaches
     * or detaches.
     */
    final IFloatPendantService pendantService;

    @Override
    public final void setFloatListener(FloatViewClickListener floatViewClickListener) {
        Log.d("pendant_test", "impl setFloatListener");
        // The listener goes to the current top view and is kept for the views created later.
        this.floatListener = floatViewClickListener;
        FloatPendantView topView = getTopPendantView();
        if (topView != null) {
            Log.d("pendant_test", "impl getCurrentTopView!=null:" + topView.hashCode());
            topView.floatClickListener = floatViewClickListener;
        }
    }

    PendantViewManager(final IFloatPendantService pendantService) {
        this.pendantService = pendantService;
    }

    /**
     * 生成并注入属性。
     */
    final FloatPendantView createPendantView(final Context context, final PageProvider pageProvider) {
        // Must run before the layout values below are read; on the first call it fills
        // `marginLeft`, `topOffset`, `gravity`, `startX` and the drag position.
        initDimensions(context);
        FloatPendantView pendantView = new FloatPendantView(context);
        pendantView.setPage(pageProvider);
        pendantView.setInitialLayout(marginLeft, topOffset, gravity, startX);
        // Each listener keeps a back reference to this manager: position changes update the shared
        // drag position, attach and detach maintain `pendantViews`, and focus changes go to
        // `focusListener`.
        pendantView.setOnPositionChangedListener(new PositionChangeListener(this));
        pendantView.setOnAttachWindowListener(new AttachWindowListener(this));
        pendantView.setWindowFocusChangedListener(new WindowFocusListener(this));
        // Starts at the last dragged position, so a new view appears where the user left the
        // previous one.
        pendantView.setDragPosition(dragX, dragY);
        pendantView.setVisibility(visibility);
        pendantView.setOnClickListener(clickListener);
        // Fires once, on the view's first draw, to report the show event.
        pendantView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, pendantView));
        pendantView.floatClickListener = floatListener;
        return pendantView;
    }

    /**
     * 刷新当前正常登陆总进度状态
     */
    void refreshView(final FloatPendantView pendantView) {
        // Progress shows only when the service reports both active and logged in; if either is
        // false, the no-login view is shown. Example: active and logged in with the read task not
        // done shows the value of `getReadTaskPercent()`.
        if (pendantService.isFloatPendantViewActive() && pendantService.isLogin()) {
            if (pendantService.isReadTaskDone()) {
                pendantView.showCompleteView();
            } else {
                pendantView.setProgress(pendantService.getReadTaskPercent());
            }
        } else {
            pendantView.showNoLoginView();
        }
    }

    /**
     * 检查当前未登录状态
     */
    void updateNoLoginState() {
        if (!pendantService.isEnableProgressOnNoLogin()) {
            return;
        }
        if (pendantService.isLogin()) {
            return;
        }
    }

    /**
     * 统一拖动位置。
     */
    private void dispatchDragPosition(final View exclude, final float x, final float y) {
        // Skips the view whose drag produced the position, so only the other views are moved to
        // match it.
        synchronized (pendantViews) {
            for (FloatPendantView f : pendantViews) {
                if (f != exclude) {
                    f.setDragPosition(x, y);
                }
            }
        }
    }

    synchronized void initDimensions(final Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        int statusBar;
        // With no `Context`, the status bar height counts as 0.
        if (context == null) {
            statusBar = 0;
        } else {
            int height = 0;
            // Looks up the platform `status_bar_height` dimension; `getIdentifier` returns 0 when
            // it is absent, which leaves `height` at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
            statusBar = height;
        }
        // Places the view below the status bar: for a status bar 72 pixels high, `topOffset` is
        // `dp2px(context, 0) + 72`.
        topOffset = PendantViewUtils.dp2px(context, 0) + statusBar;
        startX = 0;
        marginLeft = PendantViewUtils.dp2px(context, DEFAULT_MARGIN);
        dragX = 0;
        // The shared drag position is reset only on this first call, so later views reuse the
        // positions recorded by dragging.
        dragY = PendantViewUtils.dp2px(context, DEFAULT_HEIGHT);
        gravity = 0;
    }

    /**
     * Returns the most recently attached view still in the list, or null when none is attached.
     * Example: if A then B attach, the top is B; after B detaches, it is A again.
     */
    final FloatPendantView getTopPendantView() {
        synchronized (pendantViews) {
            if (!pendantViews.isEmpty()) {
                return pendantViews.get(pendantViews.size() - 1);
            } else {
                return null;
            }
        }
    }

    private float getDragY() {
        return dragY;
    }

    private float getDragX() {
        return dragX;
    }

    @Override
    public final void setProgress(final float progress) {
        // Unlike the top-view calls below, progress goes to every attached view.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (pendantViews) {
                    for (FloatPendantView f : pendantViews) {
                        if (f != null) {
                            f.setProgress(progress);
                        }
                    }
                }
            }
        });
    }

    public final void refreshPendantViews() {
        if (pendantViews == null) {
            return;
        }
        synchronized (pendantViews) {
            // Each view is refreshed on its own. When the service from `PendantManager` is present
            // and enables progress without login, the no-login path runs; otherwise `refreshView`
            // chooses the complete, progress or no-login view.
            for (FloatPendantView v : pendantViews) {
                if (v != null) {
                    IFloatPendantService currentService = PendantManager.getService();
                    if (currentService != null && currentService.isEnableProgressOnNoLogin()) {
                        currentService.isShowNotReadyView();
                        updateNoLoginState();
                    } else {
                        refreshView(v);
                    }
                }
            }
        }
    }

    public final void ensureTopView() {
        runOnMainThread(new ViewUpdateTask(this));
    }

    /**
     * Runs the action at once when already on the main thread and posts it otherwise, so a call
     * from a background thread returns before the views change.
     */
    void runOnMainThread(final Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    @Override
    public final void playOpenAnimation(final String coin, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only the top view plays the animation; with no view attached the call does
                // nothing, and the same holds for the other top-view calls below.
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.playOpenAnimation(coin, animatorListener);
                }
            }
        });
    }

    @Override
    public final boolean isPlayingOpenAnimation() {
        // Read on the caller's thread; returns false when no view is attached.
        FloatPendantView topView = getTopPendantView();
        return topView != null && topView.isPlayingOpenAnimation();
    }

    @Override
    public final void playOpenAnimation(final String coin, final float progress, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.playOpenAnimation(coin, progress, animatorListener);
                }
            }
        });
    }

    @Override
    public final void showRepeatPlayTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showRepeatPlayTips();
                }
            }
        });
    }

    @Override
    public final void showCompleteView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showCompleteView();
                }
            }
        });
    }

    @Override
    public final void setVisibility(final int visibility) {
        // Stored before the post, so a view created in the meantime by `createPendantView` already
        // gets the new value.
        this.visibility = visibility;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (pendantViews) {
                    for (FloatPendantView v : pendantViews) {
                        if (v != null) {
                            v.setVisibility(visibility);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void setOnClickListener(@Nullable final View.OnClickListener listener) {
        // Kept for views created later, then applied to all attached views on the main thread.
        this.clickListener = listener;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (pendantViews) {
                    for (FloatPendantView v : pendantViews) {
                        if (v != null) {
                            v.setOnClickListener(listener);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener) {
        // Only stored here. WindowFocusListener reads it on each focus change, so a later change takes
        // effect at once.
        this.focusListener = listener;
    }

    @Override
    public final String getPage() {
        FloatPendantView topView = getTopPendantView();
        // Null when no view is attached; `PreDrawListener` sends this value as `enter_from`.
        return topView != null ? topView.getPage() : null;
    }

    @Override
    public final void showTreasureTips(final String text, final boolean isLeft) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showTreasureTips(text, isLeft);
                }
            }
        });
    }

    @Override
    public final void playOpenTreasureBoxAnimation(final String text, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.playOpenTreasureBoxAnimation(text, animatorListener);
                }
            }
        });

    }

    @Override
    public final void playLoadingTreasureBoxAnimation(final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.playLoadingTreasureBoxAnimation(animatorListener);
                }
            }
        });
    }

    @Override
    public final void hideTreasureTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.hideTreasureTips();
                }
            }
        });

    }

    @Override
    public final boolean isPlayingOpenEggAnimation() {
        FloatPendantView topView = getTopPendantView();
        return topView != null && topView.isPlayingOpenEggAnimation();
    }

    @Override
    public final void setAdProgress(final float progress) {
        // `setAdProgress`, `setAdBottomText`, `showAdOpenAnimation` and `showAdTips` call the top
        // view on the caller's thread, without going through `runOnMainThread`.
        FloatPendantView topView = getTopPendantView();
        if (topView != null) {
            topView.setAdProgress(progress);
        }
    }

    @Override
    public final void setAdBottomText(final String text) {
        FloatPendantView topView = getTopPendantView();
        if (topView != null) {
            topView.setAdBottomText(text);
        }
    }

    @Override
    public final void showAdOpenAnimation() {
        FloatPendantView topView = getTopPendantView();
        if (topView != null) {
            topView.showAdOpenAnimation();
        }
    }

    @Override
    public final void showAdTips(final String text, final long duration) {
        // `TextUtils.isEmpty` is true for both null and the empty string, so neither reaches the
        // view.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        FloatPendantView topView = getTopPendantView();
        if (topView != null) {
            topView.showTips(text, duration);
        }
    }

    @Override
    public final void showTips(final String text, final long duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showTips(text, duration);
                }
            }
        });
    }

    @Override
    public final void hideTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.hideTips();
                }
            }
        });

    }

    @Override
    public final void showBottomText(final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showBottomText(text);
                }
            }
        });
    }

    @Override
    public final void hideBottomText() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.hideBottomText();
                }
            }
        });
    }

    @Override
    public final void hideLoadingTreasureBoxAnimation() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.hideLoadingTreasureBoxAnimation();
                }
            }
        });
    }

    @Override
    public final void showNotActivatedView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView topView = getTopPendantView();
                if (topView != null) {
                    topView.showNotActivatedView();
                }
            }
        });
    }

    /**
     * Static bridge through which `PositionChangeListener.DispatchRunnable` reaches the private
     * `dispatchDragPosition`.
     */
    static void dispatchPosition(PendantViewManager manager, View exclude, float x, float y) {
        manager.dispatchDragPosition(exclude, x, y);
    }

    /**
     * Used by `AttachWindowListener` when the service enables progress without login.
     */
    static void refreshNoLoginState(PendantViewManager manager, FloatPendantView view, boolean showNotReady) {
        manager.updateNoLoginState();
    }

    /**
     * Keeps `pendantViews` in step with the window: each view joins the list on attach and leaves
     * it on detach.
     */
    static final class AttachWindowListener implements FloatPendantView.AttachListener {
        final PendantViewManager manager;

        AttachWindowListener(PendantViewManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onAttach(final FloatPendantView view) {
            Log.e("pendant_text", "onAttach:" + view.hashCode());
            synchronized (manager.pendantViews) {
                // Added at the end, which makes the newly attached view the top one.
                manager.pendantViews.add(view);
            }
            IFloatPendantService pendantService = PendantManager.getService();
            // The service is read again from `PendantManager` here, and a null result falls back
            // to `refreshView`.
            if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
                PendantViewManager.refreshNoLoginState(manager, view, pendantService.isShowNotReadyView());
            } else {
                manager.refreshView(view);
            }
            // The service is notified only after the list and the view's display have been
            // updated.
            manager.pendantService.onFloatPendantViewAttatch();
        }

        @Override
        public final void onDetach(final FloatPendantView view) {
            Log.e("pendant_text", "onDetach:" + view.hashCode());
            synchronized (manager.pendantViews) {
                manager.pendantViews.remove(view);
            }
            // After the removal, the previous view, if any, becomes the top and is refreshed so
            // that it shows the current state.
            FloatPendantView top = manager.getTopPendantView();
            if (top != null) {
                IFloatPendantService pendantService = PendantManager.getService();
                if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
                    PendantViewManager.refreshNoLoginState(manager, top, pendantService.isShowNotReadyView());
                } else {
                    manager.refreshView(top);
                }
            }
            manager.pendantService.onFloatPendantViewDetatch();
        }
    }

    static final class ViewUpdateTask implements Runnable {
        final PendantViewManager manager;

        ViewUpdateTask(PendantViewManager manager) {
            this.manager = manager;
        }

        @Override
        public final void run() {
            manager.getTopPendantView();
        }
    }

    static final class WindowFocusListener implements IFloatViewWindowFocusListener {
        final PendantViewManager manager;

        WindowFocusListener(PendantViewManager pendantViewManager) {
            manager = pendantViewManager;
        }

        @Override
        public final void onWindowFocusChanged(final boolean newFocus) {
            // A null `focusListener` drops the change.
            if (manager.focusListener != null) {
                manager.focusListener.onWindowFocusChanged(newFocus);
            }
        }
    }

    static final class PositionChangeListener implements DraggableView.PositionListener {
        final PendantViewManager manager;

        PositionChangeListener(PendantViewManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onPositionChanged(final View view, final float x, final float y) {
            // Stored at once, so a view created before the posted dispatch runs still starts at
            // the new position.
            manager.dragX = x;
            manager.dragY = y;
            // The dispatch is posted to the main handler, so the other views move on a later pass
            // of the main loop rather than inside the drag callback.
            manager.handler.post(new DispatchRunnable(this, view, x, y));
        }

        static final class DispatchRunnable implements Runnable {
            final View view;
            final float x;
            final float y;
            final PositionChangeListener listener;

            DispatchRunnable(PositionChangeListener listener, View view, float x, float y) {
                this.listener = listener;
                this.view = view;
                this.x = x;
                this.y = y;
            }

            @Override
            public final void run() {
                PendantViewManager.dispatchPosition(listener.manager, view, x, y);
            }
        }
    }

    static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final FloatPendantView pendantView;
        final PendantViewManager manager;

        PreDrawListener(PendantViewManager manager, FloatPendantView pendantView) {
            this.manager = manager;
            this.pendantView = pendantView;
        }

        public final boolean onPreDraw() {
            // Removes itself first, so the event is sent once per view rather than on every
            // redraw.
            pendantView.getViewTreeObserver().removeOnPreDrawListener(this);
            JSONObject params = new JSONObject();
            try {
                // `group_id` comes from the service's current playing video; if `put` throws, the
                // error is printed and the event is still sent with the fields added so far.
                params.put("enter_from", manager.getPage());
                params.put("group_id", manager.pendantService.getCurrentPlayingVideo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", params);
            // Returning true lets the current draw proceed.
            return true;
        }
    }
}
