/*
 * Runs when an egg animation finishes and applies display choices that were fixed at construction
 * to the owning PendantViewImpl. The end handler may reveal the treasure box and the tips. It then
 * shows the complete view, or else resets progress, does nothing, or grants the award through the
 * callback. Start, repeat and cancel do nothing.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;

final class EggAnimatorListener implements Animator.AnimatorListener {
    final boolean showTreasureBox;
    final boolean showTips;
    final String tips;
    final boolean showComplete;

    final PendantViewImpl owner;
    final PendantTask.PendantCallback callback;

    EggAnimatorListener(PendantViewImpl owner,
                        boolean showTreasureBox, boolean showTips, String tips, boolean showComplete,
                        PendantTask.PendantCallback callback) {
        super();
        this.owner = owner;
        this.showTreasureBox = showTreasureBox;
        this.showTips = showTips;
        this.tips = tips;
        this.showComplete = showComplete;
        this.callback = callback;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationEnd(Animator animation) {
        if(this.showTreasureBox) {
            this.owner.showTreasureBox();
        }
        if(this.showTips) {
            this.owner.pendantView.showTreasureTips(this.tips, true);
        }
        if(this.showComplete) {
            this.owner.pendantView.showCompleteView();
        }
        else {
            // When no video is playing, progress resets to 0 and no award is granted.
            if(!this.owner.videoPlayer.isPlayingVideo()) {
                this.owner.pendantView.setProgress(0f);
                return;
            }

            // The callback gets onAward only when a video is playing and
            // isPlayingVideoAgainWhenActive is false, and a null callback is skipped.
            if(this.owner.videoPlayer.isPlayingVideoAgainWhenActive()) {
                return;
            }

            if(this.callback != null) {
                this.callback.onAward();
            }
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
