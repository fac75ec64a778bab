/*
 * Runs the second step of the pendant's progress bump. When the first animation on owner.view
 * ends, the view is scaled back to 1 over 100 ms with PendantInterpolator. When that settle ends,
 * owner.hideRunnable is posted on owner.host. Both listeners work through the owner's shared
 * animator, view and host fields.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;

final class ProgressSettleListener implements Animator.AnimatorListener {
    final FloatPendantView.ProgressAnimator owner;

    ProgressSettleListener(FloatPendantView.ProgressAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The settle animator replaces the one that just ended in owner.animator.
        this.owner.animator = this.owner.view.animate();
        this.owner.animator.scaleX(1.0f).scaleY(1.0f)
                .setDuration(100)
                .setInterpolator(new FloatPendantView.PendantInterpolator())
                .setListener(new ResetListener(this)).start();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    static final class ResetListener implements Animator.AnimatorListener {
        final ProgressSettleListener parent;

        ResetListener(ProgressSettleListener parent) {
            this.parent = parent;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            parent.owner.view.setScaleX(1f);
            parent.owner.view.setScaleY(1f);
            // The pendant stays visible for 1300 ms after it has settled, then hideRunnable runs.
            parent.owner.host.postDelayed(parent.owner.hideRunnable, 1300);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            // A cancelled settle only restores the scale. It does not post hideRunnable, so the
            // hide is not scheduled.
            parent.owner.view.setScaleX(1f);
            parent.owner.view.setScaleY(1f);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    }
}
