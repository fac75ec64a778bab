/*
 * Declares what the host can do with a floating pendant view: set listeners for taps and window
 * focus, show read and ad progress, switch to the complete or the not-activated state, play open
 * and treasure box animations that report through an Animator listener, and show or hide tips,
 * treasure tips and bottom text. The interface holds only signatures; how each call looks on
 * screen depends on the implementation.
 */
package com.bytedance.ug.product.depend.pendant.view.api;

import android.animation.Animator;
import android.view.View;

/**
 * A floating reading-progress pendant as the host sees it.
 */
public interface IFloatPendantView {
    void setFloatListener(FloatViewClickListener listener);

    void setOnClickListener(View.OnClickListener listener);

    void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener);

    String getPage();

    /**
     * @param progress the read task's fraction, 0..1
     */
    void setProgress(float progress);

    void setVisibility(int visibility);

    void showCompleteView();

    void showNotActivatedView();

    /**
     * This overload leaves the text size to the implementation; the one below takes it explicitly
     * in sp.
     */
    void playOpenAnimation(String text, Animator.AnimatorListener listener);

    /**
     * @param textSize the text's size in sp
     */
    void playOpenAnimation(String text, float textSize, Animator.AnimatorListener listener);

    boolean isPlayingOpenAnimation();

    void showRepeatPlayTips();

    void showTreasureTips(String text, boolean isLeft);

    void hideTreasureTips();

    void playOpenTreasureBoxAnimation(String text, Animator.AnimatorListener listener);

    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener);

    void hideLoadingTreasureBoxAnimation();

    boolean isPlayingOpenEggAnimation();

    void setAdProgress(float progress);

    void setAdBottomText(String text);

    void showAdOpenAnimation();

    void showAdTips(String text, long duration);

    void showTips(String text, long duration);

    void hideTips();

    void showBottomText(String text);

    void hideBottomText();
}
