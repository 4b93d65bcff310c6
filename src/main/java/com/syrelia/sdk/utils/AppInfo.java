/*
 * Looks up a package's user-visible label and version name through PackageManager. The
 * single-argument forms pass the calling app's own package name on to the ByPackage forms. An
 * empty package name, or a package PackageManager can't find, gives null instead of an exception,
 * and the lookup failure is printed to the stack trace.
 */
package com.syrelia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取当前应用信息
 *
 */
public class AppInfo {

    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return getAppNameByPackage(context, packageName);
    }

    public static String getAppNameByPackage(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // Flags 0 asks for no extra sections. The label comes from loadLabel, which resolves
            // the application's label through the same PackageManager.
            return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前应用的版本名
     */
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        return getVersionNameByPackage(context, packageName);
    }

    /**
     * 根据包名获取应用的版本名
     */
    public static String getVersionNameByPackage(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // versionName can itself be null when the package declares none, so callers must
            // handle null on the success path too.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

}
