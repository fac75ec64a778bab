/*
 * Runs the middle steps of the egg pop-up. When the grow to 1.2× ends, onAnimationEnd starts a 100
 * ms shrink back to full size. When that shrink ends, ResetListener pins the scale at 1 and posts
 * the owner's hideRunnable on the pendant 1300 ms later, which starts the fade-out.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;

final class EggSettleListener implements Animator.AnimatorListener {
    final FloatPendantView.EggAnimator owner;

    EggSettleListener(FloatPendantView.EggAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Stores the new animator on the owner, so the owner's field refers to the step now
        // running.
        this.owner.animator = this.owner.view.animate();
        this.owner.animator.scaleX(1f).scaleY(1f).setDuration(100).
                setInterpolator(new FloatPendantView.PendantInterpolator())
                .setListener(new ResetListener(this)).start();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    static final class ResetListener implements Animator.AnimatorListener {
        final EggSettleListener parent;

        ResetListener(EggSettleListener parent) {
            this.parent = parent;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            parent.owner.view.setScaleX(1f);
            parent.owner.view.setScaleY(1f);
            parent.owner.host.postDelayed(parent.owner.hideRunnable, 1300);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            // A cancelled shrink still leaves the egg at full size instead of part-way.
            parent.owner.view.setScaleX(1f);
            parent.owner.view.setScaleY(1f);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    }
}
