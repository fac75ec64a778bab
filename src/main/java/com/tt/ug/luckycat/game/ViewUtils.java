/*
 * View helpers that guard against null or redundant updates: visibility changes, status bar height
 * lookup, margin updates with a sentinel that keeps a side unchanged, and dp to pixel conversion.
 * setMargins acts only on views whose layout params support margins and hands them to
 * applyMargins.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    /**
     * A margin value meaning leave this side unchanged.
     */
    public static final int MARGIN_UNSET = -3;

    public ViewUtils() {
    }

    public static final void setVisibility(View view, int visibility) {
        if(view == null) {
            return;
        }
        // Skipping an unchanged value avoids a redundant setVisibility, and values other than
        // VISIBLE, INVISIBLE or GONE are ignored.
        if(view.getVisibility() == visibility) {
            return;
        }
        if(!isValidVisibility(visibility)) {
            return;
        }
        view.setVisibility(visibility);
    }

    private static boolean isValidVisibility(int visibility) {
        if(visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE) {
            return true;
        }
        return false;
    }

    public static final int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        // getIdentifier returns 0 when the resource is absent, so the height is then 0.
        if(id > 0) {
            result = context.getResources().getDimensionPixelSize(id);
        }

        return result;
    }

    private static void setMargins(View view, int left, int top, int right, int bottom) {
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null) {
            return;
        }
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewUtils.applyMargins(view, ((ViewGroup.MarginLayoutParams)layoutParams), left, top, right, bottom);
        }
    }

    private static void applyMargins(View view, ViewGroup.MarginLayoutParams targetParams, int left, int top, int right, int bottom) {
        if(view == null || targetParams == null) {
            return;
        }
        // When all four margins already match, nothing is reapplied. Otherwise applyMargins(v, p,
        // 8, MARGIN_UNSET, 8, MARGIN_UNSET) sets left and right to 8 and keeps top and bottom.
        if(targetParams.leftMargin == left && targetParams.topMargin == top && targetParams.rightMargin == right && targetParams.bottomMargin == bottom) {
            return;
        }
        if(left != MARGIN_UNSET) {
            targetParams.leftMargin = left;
        }
        if(top != MARGIN_UNSET) {
            targetParams.topMargin = top;
        }
        if(right != MARGIN_UNSET) {
            targetParams.rightMargin = right;
        }
        if(bottom != MARGIN_UNSET) {
            targetParams.bottomMargin = bottom;
        }

        view.setLayoutParams(targetParams);
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At density 2.0, 10 dp returns 20.5, since the float sum is returned as is.
        return dp * metrics.density + 0.5f;
    }
}
