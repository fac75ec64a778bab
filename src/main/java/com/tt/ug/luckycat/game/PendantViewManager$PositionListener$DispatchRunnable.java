package com.tt.ug.luckycat.game;

import android.view.View;

/**
 * Carries the moved view and its coordinates so that the dispatch can skip that view.
 */
final class PendantViewManager$PositionListener$DispatchRunnable implements Runnable {
    final View view;
    final float x;
    final float y;
    final PendantViewManager$PositionListener listener;

    PendantViewManager$PositionListener$DispatchRunnable(PendantViewManager$PositionListener listener, View view, float x, float y) {
        this.listener = listener;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        // Goes through the static accessor to the private dispatch method.
        PendantViewManager.access$300(listener.manager, view, x, y);
    }
}
