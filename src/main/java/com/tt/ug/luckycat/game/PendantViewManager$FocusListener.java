package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;

/**
 * Forwards focus changes to whatever listener the manager holds at that moment. With none set, it
 * does nothing.
 */
final class PendantViewManager$FocusListener implements IFloatViewWindowFocusListener {
    final PendantViewManager manager;

    PendantViewManager$FocusListener(PendantViewManager pendantViewManager) {
        manager = pendantViewManager;
    }

    @Override
    public final void onWindowFocusChanged(final boolean newFocus) {
        if (manager.focusListener != null) {
            manager.focusListener.onWindowFocusChanged(newFocus);
        }
    }
}
