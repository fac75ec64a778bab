package com.tt.ug.luckycat.game;

public interface OnVisibilityListener {
    /**
     * Called when the view becomes visible; onHide covers the opposite change.
     */
    void onShow();
    void onHide();
}
