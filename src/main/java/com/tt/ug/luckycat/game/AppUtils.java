/*
 * Checks whether another installed package is enabled and opens it, either at a named activity or
 * at its launcher entry. launchAppActivity validates its inputs and checks the package with
 * isPackageEnabled. It then tries the explicit component, and falls back to launchAppByPackage
 * when no activity name is given or when starting the component throws. Each method signals
 * failure by returning false rather than throwing.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Application 工具类
 * Application utility functions
 */
public final class AppUtils {

    /**
     * Uses the context held by the LuckyCatManager singleton. Returns false when that context is
     * null, when the package lookup throws (for example for a package that is not installed), or
     * when the package is disabled.
     */
    public static boolean isPackageEnabled(String packageName) {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        Context context = manager.context;
        if (context == null) {
            return false;
        }
        PackageInfo pi = null;
        if (!android.text.TextUtils.isEmpty(packageName)) {
            try {
                pi = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                return false;
            }
        }
        // pi stays null for an empty name, so this check also covers that case.
        if (pi != null && pi.applicationInfo.enabled) {
            return true;
        }
        return false;
    }

    public static boolean launchAppActivity(Activity activity, String packageName, String activityName) {
        if (activity == null) {
            return false;
        }

        if (android.text.TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (!isPackageEnabled(packageName)) {
            return false;
        }

        if (android.text.TextUtils.isEmpty(activityName)) {
            return launchAppByPackage(activity, packageName);
        }

        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        // Starts the other app in a task of its own rather than on top of the caller's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            return launchAppByPackage(activity, packageName);
        }
        return true;
    }

    /**
     * Returns true only when the package manager supplies a launch intent and starting it does not
     * throw. A package with no launcher entry yields a null intent and therefore false.
     */
    private static boolean launchAppByPackage(Activity activity, String packageName) {
        if (activity == null) {
            return false;
        }

        if (android.text.TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                return false;
            }
        }
        return intent != null;
    }

}
