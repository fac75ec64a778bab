/*
 * Animator listener for `FloatPendantView.ProgressAnimator` that keeps the owner's view at scale 1
 * when the animation starts. When the animation ends or is cancelled, it restores scale 1 on both
 * axes and sets the view to GONE through `PendantViewUtils`, so the view is never left scaled down
 * or visible after the hide.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;
import android.view.View;

final class ProgressHideListener implements Animator.AnimatorListener {
    final FloatPendantView.ProgressAnimator owner;

    ProgressHideListener(FloatPendantView.ProgressAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.view.setScaleX(1f);
        this.owner.view.setScaleY(1f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.view.setScaleX(1f);
        this.owner.view.setScaleY(1f);
        PendantViewUtils.setVisibility(this.owner.view, View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.owner.view.setScaleX(1f);
        this.owner.view.setScaleY(1f);
        PendantViewUtils.setVisibility(this.owner.view, View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
