package com.tt.ug.luckycat.game;

import android.animation.Animator;

/**
 * Runs after the short settle-back of the progress pendant. On a normal end it restores scale and
 * posts the hide runnable, which fires 1300 ms later.
 */
final class DgHClosure4$ResetListener implements Animator.AnimatorListener {
    final DgHClosure4 parent;

    DgHClosure4$ResetListener(DgHClosure4 p) {
        parent = p;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.owner.view.setScaleX(1f);
        parent.owner.view.setScaleY(1f);
        // Posted only on end, not on cancel, so a cancelled settle never triggers a delayed hide.
        parent.owner.host.postDelayed(parent.owner.hideRunnable, 1300);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel still forces scale back to 1 so the view is never left shrunk or enlarged.
        parent.owner.view.setScaleX(1f);
        parent.owner.view.setScaleY(1f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
