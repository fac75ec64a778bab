/*
 * Drives the treasure tips animation. At start the owner's egg state is refreshed with false, and
 * both cancel and end leave the tips text shown. Only the end handler grants the award, through
 * the callback when one was given.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;

final class TreasureTipsAnimatorListener implements Animator.AnimatorListener {
    final String tips;

    final PendantViewImpl owner;
    final PendantTask.PendantCallback callback;

    TreasureTipsAnimatorListener(PendantViewImpl owner, String tips, PendantTask.PendantCallback callback) {
        super();
        this.owner = owner;
        this.tips = tips;
        this.callback = callback;
    }

    @Override   // android.animation.Animator$AnimatorListener
    public void onAnimationCancel(Animator animation) {
        // Cancelling still leaves the tips shown. Android follows a cancel with onAnimationEnd,
        // which shows them again and grants the award.
        this.owner.pendantView.showTreasureTips(this.tips, true);
    }

    @Override   // android.animation.Animator$AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.owner.pendantView.showTreasureTips(this.tips, true);
        if(this.callback != null) {
            this.callback.onAward();
        }
    }

    @Override   // android.animation.Animator$AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override   // android.animation.Animator$AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.owner.refreshEggState(false);
    }
}
