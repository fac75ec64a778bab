/*
 * Sets up an activity's status bar: its color, light or dark icons, a full-screen layout, and top
 * padding equal to the status bar height on a content view. A StatusBarConfig is built with
 * chained setters and passed to the constructor. apply then sets the window color and flags, and
 * addPaddingView pads the last child of the content frame. The static enabled flag is shared by
 * all instances and by the static helpers, and most window changes check it along with the API
 * level.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ug.luckycat_pangle_sdk.R;

public final class StatusBarHelper {

    /**
     * Static, so it is shared by every instance; the shown code only ever sets it to true.
     */
    public static boolean enabled = true;
    public Activity activity;
    public int color;
    public boolean lightMode = false;
    public boolean translucent = false;
    public boolean hideStatusBar;
    public boolean paddingTop;
    /**
     * 0 means not yet measured; statusBarHeight fills it on first use.
     */
    public int cachedHeight;
    public View statusBarView;

    public StatusBarHelper(Activity activity, StatusBarConfig config) {
        this.activity = activity;
        this.color = config.color;
        // The fields are not named after their config sources: fitsSystem drives translucent (the
        // fullscreen layout), darkIcon drives lightMode, and translucent drives
        // paddingTop.
        this.translucent = config.fitsSystem;
        this.paddingTop = config.translucent;
        this.lightMode = config.darkIcon;
        this.hideStatusBar = config.hideStatusBar;
        // A false config.enabled doesn't clear the shared flag; it only skips enable.
        if (config.enabled) {
            enable();
        }
    }

    private static void enable() {
        enabled = true;
    }

    public static final class StatusBarConfig {
        /**
         * Read when a config is created, so LuckyCatManager's application must be set by then.
         */
        int color = LuckyCatManager.getInstance().application.getResources().getColor(R.color.polaris_status_bar_color_white);
        public boolean darkIcon = false;
        public boolean fitsSystem = false;
        boolean translucent = false;
        boolean hideStatusBar = false;
        boolean enabled = true;

        public final StatusBarConfig setColorRes(@ColorRes int res) {
            this.color = LuckyCatManager.getInstance().application.getResources().getColor(res);
            return this;
        }

        public final StatusBarConfig setDarkIcon(boolean darkIcon) {
            this.darkIcon = darkIcon;
            return this;
        }

        public final StatusBarConfig setFitsSystem(boolean fitsSystem) {
            this.fitsSystem = fitsSystem;
            return this;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context       context
     * @param isTransformDp 是否转换为dpi，像素
     * @return statusBarHeight 状态栏高度
     */
    public static int getStatusBarHeight(Context context, boolean isTransformDp) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (isTransformDp) {
                //获取状态栏高度的像素值
                result = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                // Example: with 24 dp at density 2.0, getDimension gives 48.0 and this returns 24,
                // while true would return 48 pixels.
                float statusHeight = context.getResources().getDimension(resourceId);
                //px转成dp，通过密度
                result = (int) (statusHeight / context.getResources().getDisplayMetrics().density);
            }
        }
        // When the lookup fails or gives 0, the result falls back to 25, or to
        // ViewUtils.dpToPx(context, 25) when pixels are asked for.
        if (isTransformDp) {
            result = result == 0 ? (int) ViewUtils.dpToPx(context, 25) : result;
        } else {
            result = result == 0 ? 25 : result;
        }
        return result;
    }

    /**
     * 状态栏浅色模式，状态栏黑色文字、图标
     *
     * @param window window
     * @param on     是否浅色模式
     */
    public static void setLightStatusBar(Window window, boolean on) {
        if (Build.VERSION.SDK_INT >= 23 && enabled) {
            // Only the light-status-bar bit changes; other visibility flags are kept.
            int oldVis = window.getDecorView().getSystemUiVisibility();
            int newVis = oldVis;
            if (on) {
                newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(newVis);
            if (MiuiStatusBarUtils.isMiui()) {
                MiuiStatusBarUtils.setMiuiDarkMode(on, window);
            }
        }
    }

    public final void apply() {
        // applyColor sets the icon mode from the color only when hideStatusBar is set, and the
        // next step sets the configured lightMode only when it isn't, so just one of the two takes
        // effect.
        if (Build.VERSION.SDK_INT >= 21) {
            if (enabled) {
                applyColor(color);
                if (!hideStatusBar) {
                    setLightMode(lightMode);
                }
                if (translucent) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    public final void addPaddingView() {
        if (translucent) {
            ViewGroup parent = activity.findViewById(android.R.id.content);
            if (parent != null) {
                // The last child of the content frame is the view that gets padded.
                statusBarView = parent.getChildAt(parent.getChildCount() - 1);
                setPaddingTop(paddingTop);
            }
        }

    }

    private int statusBarHeight() {
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        cachedHeight = StatusBarHelper.getStatusBarHeight(activity, true);
        return cachedHeight;
    }

    private void setPaddingTop(boolean padding) {
        if (Build.VERSION.SDK_INT >= 21 && enabled) {
            if (statusBarView != null) {
                // setPadding replaces all four sides: left, right and bottom become 0, and top
                // becomes the height or 0.
                statusBarView.setPadding(0, padding ? statusBarHeight() : 0, 0, 0);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    private void applyColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21 && enabled) {
            // The color is stored first, so updateLightMode compares against the new value.
            this.color = color;
            updateLightMode();
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21 && enabled) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Acts only when hideStatusBar is set. The black, gallery, red and transparent resource colors
     * clear light mode, white sets it, and any other color leaves it unchanged.
     */
    private void updateLightMode() {
        if (!hideStatusBar) {
            return;
        }
        if (color == activity.getResources().getColor(R.color.polaris_status_bar_color_black) ||
                color == activity.getResources().getColor(R.color.polaris_status_bar_color_gallery)
                || color == activity.getResources().getColor(R.color.polaris_status_bar_color_red)
                || color == activity.getResources().getColor(R.color.polaris_status_bar_color_transparent)) {
            setLightMode(false);
        } else if (color == activity.getResources().getColor(R.color.polaris_status_bar_color_white)) {
            setLightMode(true);
        }
    }

    public final void setLightMode(boolean lightMode) {
        setLightStatusBar(activity.getWindow(), lightMode);
    }

}
