package com.tt.ug.luckycat.game;

import android.animation.Animator;

/**
 * Egg counterpart of the settle-back listener. On end it restores scale and posts the owner's hide
 * runnable, which fires 1300 ms later.
 */
final class DgIClosure4$ResetListener implements Animator.AnimatorListener {
    final DgIClosure4 parent;

    DgIClosure4$ResetListener(DgIClosure4 p) {
        parent = p;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.owner.view.setScaleX(1f);
        parent.owner.view.setScaleY(1f);
        // The delayed hide is posted only when the settle finishes normally; cancel skips it.
        parent.owner.host.postDelayed(parent.owner.hideRunnable, 1300);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        parent.owner.view.setScaleX(1f);
        parent.owner.view.setScaleY(1f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
