/*
 * Uses reflection to check whether the class miui.os.Build can be loaded, and to set a vendor
 * status-bar dark-mode flag on a window through a setExtraFlags method found at runtime. isMiui
 * keeps its answer in two static fields.
 */
package com.tt.ug.luckycat.game;

import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MiuiStatusBarUtils {
    private static boolean checked = false;
    private static boolean supported = false;

    /**
     * Whether the device runs MIUI; the result is cached after the first check.
     */
    public static boolean isMiui() {
        if (checked) {
            return supported;
        }
        // The value is marked as checked before the lookup, so a failed lookup is cached too, and
        // later calls return false without trying again.
        checked = true;
        try {
            final Class clazz = Class.forName("miui.os.Build");
            if (null != clazz) {
                supported = true;
            }
        } catch (final Exception e) {
            // ignore
        }
        return supported;
    }

    public static void setMiuiDarkMode(boolean darkmode, Window window) {
        try {
            Class<? extends Window> clazz = window.getClass();
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag value is also the mask, so passing it sets the dark-mode bit and passing 0
            // clears it; a reflection failure is printed and leaves the window as it was.
            setExtraFlags.invoke(window,darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
