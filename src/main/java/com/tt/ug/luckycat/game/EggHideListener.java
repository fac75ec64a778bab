/*
 * Animator listener for `FloatPendantView.EggAnimator` that holds the owner's view at full scale
 * (1) when the animation starts. Whether the animation ends or is cancelled, it resets that scale
 * and hides the view with GONE through `PendantViewUtils`, so the view is never left shrunk or
 * showing afterwards.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;
import android.view.View;

final class EggHideListener implements Animator.AnimatorListener {
    final FloatPendantView.EggAnimator owner;

    EggHideListener(FloatPendantView.EggAnimator owner) {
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
