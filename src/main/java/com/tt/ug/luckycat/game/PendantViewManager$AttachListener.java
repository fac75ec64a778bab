package com.tt.ug.luckycat.game;

import android.util.Log;

import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;

/**
 * Keeps pendantViews matching the views that are attached to a window and notifies the service on
 * each attach and detach.
 */
final class PendantViewManager$AttachListener implements FloatPendantView.AttachListener {
    final PendantViewManager manager;

    PendantViewManager$AttachListener(PendantViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAttach(final FloatPendantView view) {
        Log.e("pendant_text", "onAttach:" + view.hashCode());
        synchronized (manager.pendantViews) {
            // Adding at the end makes the newly attached view the top.
            manager.pendantViews.add(view);
        }
        IFloatPendantService pendantService = PendantManager.getService();
        if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
            // With no-login progress enabled, the view is not refreshed. It stays in whatever
            // state it already had.
            PendantViewManager.access$600(manager, view, pendantService.isShowNotReadyView());
        } else {
            manager.refreshView(view);
        }
        manager.pendantService.onFloatPendantViewAttatch();
    }

    @Override
    public final void onDetach(final FloatPendantView view) {
        Log.e("pendant_text", "onDetach:" + view.hashCode());
        synchronized (manager.pendantViews) {
            // After the removal, the previous view becomes the top and is refreshed below.
            manager.pendantViews.remove(view);
        }
        FloatPendantView top = manager.getTopPendantView();
        // When the last view detaches, nothing is refreshed, but the service is still told.
        if (top != null) {
            IFloatPendantService pendantService = PendantManager.getService();
            if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
                PendantViewManager.access$600(manager, top, pendantService.isShowNotReadyView());
            } else {
                manager.refreshView(top);
            }
        }
        manager.pendantService.onFloatPendantViewDetatch();
    }
}
