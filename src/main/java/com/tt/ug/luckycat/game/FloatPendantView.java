/*
 * Builds the pendant's views in code: a vertical column holding a 56 dp badge, then the
 * treasure-tips, bottom and tips texts. The badge stacks the centre label, the coin pop-up and the
 * egg pop-up. State methods swap the badge background and the label. The coin and egg pop-ups each
 * run through a PopAnimator, which pops the view, settles it, holds it and fades it out. The
 * loading egg rocks on its own repeating animator, and attach, detach, focus and click events are
 * passed on to listeners set from outside.
 */
package com.tt.ug.luckycat.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;

/**
 * The pendant on one activity: a badge whose label shows the state or the progress (as a
 * percentage) over a background of the state's colour, the "+coins" and golden egg pop-ups over it,
 * and the treasure, bottom and tip texts under it. PendantViewManager drives it; the host hears
 * taps through floatClickListener.
 */
public final class FloatPendantView extends DraggableView implements IFloatPendantView {
    private static final int PROGRESS_COLOR = 0xFFC62828;
    private static final int EGG_COLOR = 0xFFFFC629;
    private static final int EGG_TEXT_COLOR = 0xFF3E2723;
    private static final float COIN_TEXT_SIZE = 14f;
    /**
     * How long showRepeatPlayTips keeps its message on screen.
     */
    private static final long TIPS_DURATION_MS = 2000L;
    /**
     * Length of each pop's grow step, and of the grow in showAdOpenAnimation.
     */
    private static final long POP_DURATION_MS = 200L;
    /**
     * Length of the fade that ends every pop.
     */
    private static final long HIDE_DURATION_MS = 200L;
    private static final String NO_LOGIN_TEXT = "去登录";
    private static final String NOT_ACTIVATED_TEXT = "待激活";
    private static final String COMPLETE_TEXT = "已完成";
    private static final String EGG_TEXT = "金蛋";
    private static final String REPEAT_PLAY_TIPS = "重复观看不计入进度";

    /**
     * Package-private; performClick calls it after the view's own click handling.
     */
    FloatViewClickListener floatClickListener;
    private PageProvider pageProvider;
    private AttachListener attachListener;
    private IFloatViewWindowFocusListener focusListener;
    private final FrameLayout badge;
    private final TextView centerText;
    private final TextView coinText;
    private final TextView eggText;
    private final TextView treasureTipsText;
    private final TextView bottomText;
    private final TextView tipsText;
    /**
     * Drives coinText; eggAnimator below drives eggText.
     */
    private final ProgressAnimator progressAnimator;
    private final EggAnimator eggAnimator;
    /**
     * Non-null only while the loading egg rocks, so null means there is nothing to stop.
     */
    private ObjectAnimator loadingBoxAnimator;
    /**
     * A single instance, so removeCallbacks can find and drop a pending hide when new tips arrive.
     */
    private final Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    public interface AttachListener {
        void onAttach(FloatPendantView view);

        void onDetach(FloatPendantView view);
    }

    public FloatPendantView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The coin and egg texts take the full badge size, so when shown they cover the centre
        // label.
        int badgeSize = dp(56);
        badge = new FrameLayout(context);
        column.addView(badge, new LinearLayout.LayoutParams(badgeSize, badgeSize));
        // A background of 0 keeps the label visible from the start, while every text given a
        // colour starts hidden.
        centerText = newText(12f, Color.WHITE, 0);
        badge.addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        coinText = newText(COIN_TEXT_SIZE, Color.WHITE, PROGRESS_COLOR);
        badge.addView(coinText, new LayoutParams(badgeSize, badgeSize, Gravity.CENTER));
        eggText = newText(12f, EGG_TEXT_COLOR, EGG_COLOR);
        // Added after coinText, so the egg draws on top when both are showing.
        badge.addView(eggText, new LayoutParams(badgeSize, badgeSize, Gravity.CENTER));
        treasureTipsText = newText(10f, EGG_TEXT_COLOR, EGG_COLOR);
        column.addView(treasureTipsText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomText = newText(10f, Color.WHITE, PROGRESS_COLOR);
        column.addView(bottomText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsText = newText(11f, Color.WHITE, 0xCC000000);
        column.addView(tipsText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The animators are built after the texts they move, since each keeps its view from the
        // constructor.
        progressAnimator = new ProgressAnimator(coinText);
        eggAnimator = new EggAnimator(eggText);
    }

    private TextView newText(float sizeSp, int textColor, int backgroundColor) {
        TextView text = new TextView(getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(textColor);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        // A background of 0 means no background, no padding and the view stays visible. Any other
        // value, even the translucent black of tipsText, gets padding and starts GONE.
        if (backgroundColor != 0) {
            text.setBackgroundColor(backgroundColor);
            text.setPadding(dp(6), dp(2), dp(6), dp(2));
            text.setVisibility(GONE);
        }
        return text;
    }

    private int dp(float dp) {
        // The float result is cut down to whole pixels.
        return (int) PendantViewUtils.dp2px(getContext(), dp);
    }

    void setPage(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public String getPage() {
        // With no provider set, the page is null.
        return pageProvider != null ? pageProvider.getPage() : null;
    }

    void setOnAttachWindowListener(AttachListener listener) {
        this.attachListener = listener;
    }

    @Override
    public void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setFloatListener(FloatViewClickListener listener) {
        this.floatClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetach(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (focusListener != null) {
            focusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * The pendant's own click listener runs first, then the host's.
     */
    @Override
    public boolean performClick() {
        // The returned value reflects only the view's own listener, not the host's.
        boolean handled = super.performClick();
        if (floatClickListener != null) {
            floatClickListener.onClick(this);
        }
        return handled;
    }

    @Override
    public void setProgress(float progress) {
        // Progress is a fraction cut toward zero. For example, 0.456 gives 45.6, which becomes
        // "45%", and 1.0 gives "100%".
        showState(R.drawable.luckycat_pendant_progress, (int) (progress * 100f) + "%");
    }

    @Override
    public void setAdProgress(float progress) {
        showState(R.drawable.luckycat_pendant_ad_progress, (int) (progress * 100f) + "%");
    }

    void showNoLoginView() {
        showState(R.drawable.luckycat_pendant_no_login, NO_LOGIN_TEXT);
    }

    @Override
    public void showNotActivatedView() {
        showState(R.drawable.luckycat_pendant_not_activated, NOT_ACTIVATED_TEXT);
    }

    @Override
    public void showCompleteView() {
        showState(R.drawable.luckycat_pendant_complete, COMPLETE_TEXT);
    }

    /**
     * Changes only the badge background and label, and leaves any pop-up over the badge running.
     */
    private void showState(int background, String label) {
        badge.setBackgroundResource(background);
        centerText.setText(label);
    }

    @Override
    public void playOpenAnimation(String text, Animator.AnimatorListener listener) {
        playOpenAnimation(text, COIN_TEXT_SIZE, listener);
    }

    @Override
    public void playOpenAnimation(String text, float textSize, Animator.AnimatorListener listener) {
        // The size stays on coinText for later plays, and the two-argument overload sets it back
        // to 14 each time.
        coinText.setTextSize(textSize);
        coinText.setText(text);
        progressAnimator.play(listener);
    }

    @Override
    public boolean isPlayingOpenAnimation() {
        // True from play until the fade-out ends.
        return progressAnimator.playing;
    }

    @Override
    public void showAdOpenAnimation() {
        // Clearing the listener keeps one left on the badge's animator by an earlier call from
        // hearing this grow. The badge grows to 1.2× over 200 ms, then the end action shrinks it
        // back to 1 over 100 ms.
        badge.animate().scaleX(1.2f).scaleY(1.2f).setDuration(POP_DURATION_MS).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        badge.animate().scaleX(1f).scaleY(1f).setDuration(100L);
                    }
                });
    }

    @Override
    public void playOpenTreasureBoxAnimation(String text, Animator.AnimatorListener listener) {
        // Stops the rocking egg first, because the pop reuses the same eggText.
        hideLoadingTreasureBoxAnimation();
        eggText.setText(text);
        eggAnimator.play(listener);
    }

    @Override
    public boolean isPlayingOpenEggAnimation() {
        return eggAnimator.playing;
    }

    /**
     * Shows the golden egg on the badge, rocking, until hideLoadingTreasureBoxAnimation.
     */
    @Override
    public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener) {
        // Cancels any earlier rocking so that only one repeating animator runs.
        hideLoadingTreasureBoxAnimation();
        eggText.setText(EGG_TEXT);
        // Restores full opacity, since a finished pop leaves eggText faded to 0.
        eggText.setAlpha(1f);
        eggText.setVisibility(VISIBLE);
        // One swing goes 0, -12, 12, 0 degrees over 800 ms, and it repeats until cancelled.
        loadingBoxAnimator = ObjectAnimator.ofFloat(eggText, View.ROTATION, 0f, -12f, 12f, 0f);
        loadingBoxAnimator.setDuration(800L);
        loadingBoxAnimator.setRepeatCount(ValueAnimator.INFINITE);
        if (listener != null) {
            loadingBoxAnimator.addListener(listener);
        }
        loadingBoxAnimator.start();
    }

    @Override
    public void hideLoadingTreasureBoxAnimation() {
        if (loadingBoxAnimator == null) {
            return;
        }
        // The field is cleared before cancel, so a listener that calls back in here during the
        // cancel returns early.
        ObjectAnimator animator = loadingBoxAnimator;
        loadingBoxAnimator = null;
        animator.cancel();
        // Cancel can stop mid-swing, so the angle is put back upright.
        eggText.setRotation(0f);
        // Keeps the egg visible while a pop is still showing it.
        if (!eggAnimator.playing) {
            eggText.setVisibility(GONE);
        }
    }

    @Override
    public void showTreasureTips(String text, boolean isLeft) {
        treasureTipsText.setText(text);
        ((LinearLayout.LayoutParams) treasureTipsText.getLayoutParams()).gravity =
                isLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL;
        treasureTipsText.setVisibility(VISIBLE);
        // Changing the gravity on the existing params does not trigger layout by itself.
        treasureTipsText.requestLayout();
    }

    @Override
    public void hideTreasureTips() {
        treasureTipsText.setVisibility(GONE);
    }

    @Override
    public void showTips(String text, long duration) {
        tipsText.setText(text);
        tipsText.setVisibility(VISIBLE);
        // A new message restarts the timer. For example, tips shown at 0 ms for 2000 ms and again
        // at 1500 ms for 2000 ms hide at 3500 ms, not at 2000 ms.
        removeCallbacks(hideTipsRunnable);
        postDelayed(hideTipsRunnable, duration);
    }

    @Override
    public void showAdTips(String text, long duration) {
        showTips(text, duration);
    }

    @Override
    public void showRepeatPlayTips() {
        showTips(REPEAT_PLAY_TIPS, TIPS_DURATION_MS);
    }

    @Override
    public void hideTips() {
        // Drops the pending hide so it does not run later for tips shown afterwards.
        removeCallbacks(hideTipsRunnable);
        tipsText.setVisibility(GONE);
    }

    @Override
    public void showBottomText(String text) {
        bottomText.setText(text);
        bottomText.setVisibility(VISIBLE);
    }

    @Override
    public void setAdBottomText(String text) {
        showBottomText(text);
    }

    @Override
    public void hideBottomText() {
        bottomText.setVisibility(GONE);
    }

    /**
     * Pops a view up, settles it back (the settle listener), keeps it 1300 ms, then fades it out
     * (the hide listener) and tells the caller's listener at the very end.
     */
    abstract class PopAnimator {
        /**
         * Package-private so the settle listeners, such as EggSettleListener, can reach the view,
         * the animator, the host and hideRunnable.
         */
        View view;
        ViewPropertyAnimator animator;
        View host;
        Runnable hideRunnable;
        boolean playing;
        private Animator.AnimatorListener endListener;

        PopAnimator(View view) {
            this.view = view;
            this.host = FloatPendantView.this;
            this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            };
        }

        abstract Animator.AnimatorListener settleListener();

        abstract Animator.AnimatorListener hideListener();

        final void play(Animator.AnimatorListener listener) {
            // A replay drops the pending hide, so the new pop gets its full 1300 ms hold.
            host.removeCallbacks(hideRunnable);
            // Replaces any earlier listener; if that pop's hide was dropped above, its listener is
            // never told.
            endListener = listener;
            playing = true;
            // Starts from full opacity and 0.6× scale, since a previous fade ends at alpha 0. The
            // view then grows to 1.2× over 200 ms.
            view.setAlpha(1f);
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);
            view.setVisibility(VISIBLE);
            animator = view.animate();
            animator.scaleX(1.2f).scaleY(1.2f).setDuration(POP_DURATION_MS)
                    .setInterpolator(new PendantInterpolator()).setListener(settleListener()).start();
        }

        private void hide() {
            // Fades from 1 to 0 over 200 ms.
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            fade.setDuration(HIDE_DURATION_MS);
            fade.addListener(hideListener());
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // playing turns false only when the fade ends, not when the hold starts.
                    playing = false;
                }
            });
            if (endListener != null) {
                // Added last, so the caller hears the end after hideListener has run and playing
                // is already false.
                fade.addListener(endListener);
            }
            fade.start();
        }
    }

    final class ProgressAnimator extends PopAnimator {
        ProgressAnimator(View view) {
            super(view);
        }

        @Override
        Animator.AnimatorListener settleListener() {
            return new ProgressSettleListener(this);
        }

        @Override
        Animator.AnimatorListener hideListener() {
            return new ProgressHideListener(this);
        }
    }

    final class EggAnimator extends PopAnimator {
        EggAnimator(View view) {
            super(view);
        }

        @Override
        Animator.AnimatorListener settleListener() {
            return new EggSettleListener(this);
        }

        @Override
        Animator.AnimatorListener hideListener() {
            return new EggHideListener(this);
        }
    }

    /**
     * The ease curve (0.25, 0.1) (0.25, 1).
     */
    static class PendantInterpolator extends CubicBezierInterpolator {
        /**
         * Sets the inherited control points that shape the curve.
         */
        PendantInterpolator() {
            controlPoint1.set(0.25f, 0.1f);
            controlPoint2.set(0.25f, 1f);
        }
    }
}
