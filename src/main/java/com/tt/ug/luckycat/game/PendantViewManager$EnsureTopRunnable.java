package com.tt.ug.luckycat.game;

/**
 * Runs the top-view lookup on the main thread. The result is discarded.
 */
final class PendantViewManager$EnsureTopRunnable implements Runnable {
    final PendantViewManager manager;

    PendantViewManager$EnsureTopRunnable(PendantViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.getTopPendantView();
    }
}
