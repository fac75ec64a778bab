/*
 * Reads the host app's version code and version name from the package manager, using the context
 * held by LuckyCatToBManager's instance. It also has a private check for whether a given package
 * is installed and enabled. Each lookup returns a default instead of throwing when the package is
 * not found: 0 for the code, "" for the name, and false for the enabled check.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class AppInfo {

    /**
     * 判断指定包名的应用是否已安装且已启用
     */
    private static boolean isAppEnabled(Context context,
        String packageName) {
        // With no context there is nothing to query, so the method answers false.
        if (context == null) {
            return false;
        }

        PackageInfo packageInfo = null;

        // An empty or null package name skips the lookup, so packageInfo stays null and the method
        // returns false. A failed lookup returns false directly.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                return false;
            }
        }


        if (packageInfo != null && packageInfo.applicationInfo.enabled) {
            return true;
        }

        return false;
    }

    /**
     * 获取宿主 version code
     */
    public static long getVersionCode() {
        PackageInfo packageInfo = null;
        long versionCode = 0;
        try {
            Context context = LuckyCatToBManager.getInstance().context;
            packageInfo = context.getApplicationContext().getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
            // From API 28, getLongVersionCode gives the full long version code. Older releases
            // only expose the int versionCode, which is widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * 获取宿主版本名称
     */
    public static String getVersionName() {
        PackageInfo packageInfo = null;
        String versionName = "";
        try {
            Context context = LuckyCatToBManager.getInstance().context;
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }
}
