package com.tt.ug.luckycat.game;

import android.animation.Animator;

/**
 * For the egg pendant, when the first scale animation ends, it chains a 100 ms return to scale 1.
 */
final class DgIClosure4 implements Animator.AnimatorListener {
    final FloatPendantView.EggAnimator owner;

    DgIClosure4(FloatPendantView.EggAnimator p) {
        this.owner = p;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Kept on the owner so the running step can be reached later.
        this.owner.animator = this.owner.view.animate();
        this.owner.animator.scaleX(1f).scaleY(1f).setDuration(100).
                setInterpolator(new FloatPendantView.PendantInterpolator())
                .setListener(new DgIClosure4$ResetListener(this)).start();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
