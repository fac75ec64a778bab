package com.tt.ug.luckycat.game;

import android.animation.Animator;

/**
 * Chains a second step when the first scale animation ends: a 100 ms return to scale 1.
 */
final class DgHClosure4 implements Animator.AnimatorListener {
    final FloatPendantView.ProgressAnimator owner;

    DgHClosure4(FloatPendantView.ProgressAnimator p) {
        this.owner = p;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The new ViewPropertyAnimator is stored on the owner so later code can reach the step
        // that is running now.
        this.owner.animator = this.owner.view.animate();
        this.owner.animator.scaleX(1.0f).scaleY(1.0f)
                .setDuration(100)
                .setInterpolator(new FloatPendantView.PendantInterpolator())
                .setListener(new DgHClosure4$ResetListener(this)).start();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
