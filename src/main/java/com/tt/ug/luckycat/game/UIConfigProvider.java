/*
 * Supplies an ILuckyCatUIConfig created from a class looked up by name, caching the instance after
 * the first success.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;

public final class UIConfigProvider {

    private static ILuckyCatUIConfig uiConfig;
    private static boolean enabled = true;

    // Loads the implementation reflectively; after one failure the lookup is no longer attempted.
    public static ILuckyCatUIConfig getUIConfig() {
        if (!enabled) {
            return null;
        }
        if (uiConfig != null) {
            return uiConfig;
        }
        Class<?> clz;
        try {
            clz = Class.forName("com.bytedance.ug.sdk.luckycat.keep.impl" + ".UIConfigImpl");
            // newInstance needs an accessible no-argument constructor; a missing class, a failed
            // cast or a throwing constructor all end in the catch.
            uiConfig = (ILuckyCatUIConfig) clz.newInstance();
        } catch (Throwable ignored) {
            enabled = false;
        }
        return uiConfig;
    }
}
