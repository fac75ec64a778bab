package com.tt.ug.luckycat.game;

import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-shot show event reported just before the pendant is first drawn.
 */
final class PendantViewManager$PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FloatPendantView pendantView;
    final PendantViewManager manager;

    PendantViewManager$PreDrawListener(PendantViewManager manager, FloatPendantView pendantView) {
        this.manager = manager;
        this.pendantView = pendantView;
    }

    public final boolean onPreDraw() {
        // Removing itself first keeps the event to a single report, even across later redraws.
        pendantView.getViewTreeObserver().removeOnPreDrawListener(this);
        JSONObject params = new JSONObject();
        try {
            // The page comes from the current top view, which may not be this view.
            params.put("enter_from", manager.getPage());
            params.put("group_id", manager.pendantService.getCurrentPlayingVideo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", params);
        // Returning true lets the frame draw.
        return true;
    }
}
