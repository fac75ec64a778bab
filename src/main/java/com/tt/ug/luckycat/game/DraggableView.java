package com.tt.ug.luckycat.game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout the user can drag inside its parent. Its place is its translation from the
 * position setInitialLayout gives it; every move by touch is reported to the position listener.
 * A touch that does not move past the touch slop is a click.
 */
public abstract class DraggableView extends FrameLayout {
    private final int touchSlop;
    private PositionListener positionListener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public interface PositionListener {
        void onPositionChanged(View view, float x, float y);
    }

    public DraggableView(Context context) {
        super(context);
        // Scaled for the screen density, so the drag threshold is the same physical distance on
        // every device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPositionChangedListener(PositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Lays the view out at marginLeft, topOffset from the parent's corner given by gravity, with
     * startX as its first horizontal offset.
     */
    public void setInitialLayout(float marginLeft, float topOffset, int gravity, float startX) {
        // Margins are cut to whole pixels: 12.7 becomes 12.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = (int) marginLeft;
        params.topMargin = (int) topOffset;
        setLayoutParams(params);
        // Only the horizontal offset is set; the vertical translation keeps its current value.
        setTranslationX(startX);
    }

    public void setDragPosition(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the view moves under the finger and its own
                // coordinates would shift with it.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The drag adds to the translation at touch down, so the view does not jump to the
                // finger.
                downX = getTranslationX();
                downY = getTranslationY();
                dragging = false;
                // Taking the down is what brings the later moves and the up to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance from the down point: with a slop of 8, a move of 6 and 6 gives 8.49 and
                // starts the drag. Once started it lasts until the next down.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(downX + dx, downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A cancelled touch falls to default and gives no click.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Keeps the whole view inside the parent.
     */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamped so left plus x stays at least 0 and right plus x at most the parent width:
            // left 20, right 120, width 400 allow -20 to 280. When the view is wider than the
            // parent, the lower bound wins.
            x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
            y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
        }
        setDragPosition(x, y);
        if (positionListener != null) {
            // Gets the clamped values; setDragPosition called directly notifies nobody.
            positionListener.onPositionChanged(this, x, y);
        }
    }
}
