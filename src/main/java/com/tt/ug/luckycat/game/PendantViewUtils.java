/*
 * Null-tolerant view helpers for visibility, margins, status bar height and dp conversion.
 * Visibility and margin setters return early when the view is null or nothing would change. The
 * margin setters treat MARGIN_UNSET on any side as "keep the current value".
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View辅助类
 *
 */
public final class PendantViewUtils {

    /**
     * Passing -3 for a margin leaves that side unchanged.
     */
    public static final int MARGIN_UNSET = -3;

    public final static void setVisibility(View view, int visibility) {
        // Values other than VISIBLE, INVISIBLE and GONE are ignored rather than passed to the
        // view, and an unchanged value skips the call.
        if (null == view || view.getVisibility() == visibility || !isValidVisibility(visibility)){
            return;
        }
        view.setVisibility(visibility);
    }

    private static boolean isValidVisibility(int visibility) {
        return View.VISIBLE == visibility || View.INVISIBLE == visibility || View.GONE == visibility;
    }


    public static final int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusHeight = 0;
        // Looks up the platform dimension resource by name; if it is not found the id is 0 and the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    private static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (null == view) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null == layoutParams) {
            return;
        }
        // Only layout params that carry margins are changed; other kinds leave the view untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            setMargins(view, (ViewGroup.MarginLayoutParams) layoutParams, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    private static void setMargins(View targetView, ViewGroup.MarginLayoutParams marginLayoutParams, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The no-change check compares the raw arguments, including MARGIN_UNSET. For example (-3,
        // 20, -3, -3) changes only the top margin to 20 and then reapplies the params so the
        // layout updates.
        if (targetView == null || marginLayoutParams == null || (marginLayoutParams.leftMargin == leftMargin && marginLayoutParams.topMargin == topMargin && marginLayoutParams.rightMargin == rightMargin && marginLayoutParams.bottomMargin == bottomMargin)) {
            return;
        }
        if (leftMargin != MARGIN_UNSET) {
            marginLayoutParams.leftMargin = leftMargin;
        }
        if (topMargin != MARGIN_UNSET) {
            marginLayoutParams.topMargin = topMargin;
        }
        if (rightMargin != MARGIN_UNSET) {
            marginLayoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != MARGIN_UNSET) {
            marginLayoutParams.bottomMargin = bottomMargin;
        }
        targetView.setLayoutParams(marginLayoutParams);
    }

    /**
     * 将dp值转换为px
     * @param fDpValue 传入的dp值
     */
    public static float dp2px(Context context, float fDpValue) {
        float fScale = context.getResources().getDisplayMetrics().density;
        // The 0.5 offset makes a caller's int cast round to nearest: 10.3 dp at density 3.0 gives
        // 31.4, cast to 31.
        return (0.5F + (fDpValue * fScale));
    }

    public final static boolean isVisible(View v) {
        if (null == v){
            return false;
        }
        return v.getVisibility() == View.VISIBLE;
    }

}
