package com.tt.ug.luckycat.game;

import android.view.View;

/**
 * Receives drag moves from any pendant, records the shared position and spreads it to the others.
 */
final class PendantViewManager$PositionListener implements DraggableView.PositionListener {
    final PendantViewManager manager;

    PendantViewManager$PositionListener(PendantViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPositionChanged(final View view, final float x, final float y) {
        manager.dragX = x;
        manager.dragY = y;
        // The fan-out is posted to the main handler so the other views are moved on the UI thread
        // after this callback returns.
        manager.handler.post(new PendantViewManager$PositionListener$DispatchRunnable(this, view, x, y));
    }
}
