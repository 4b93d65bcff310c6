/*
 * Callbacks wait in a static map, keyed by request code, between requestPermissions and
 * handleResult, and the activity must forward its permission results to handleResult. Sets that
 * are already granted skip the prompt.
 */
package com.syrelia.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answer to the callback of the request code.
 */
public class PermissionUtils {
    /**
     * A second request with the same code replaces the first callback, which then is never called.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<PermissionCallback>();

    public interface PermissionCallback {
        void onGranted();

        /**
         * needRationale is true when a permission is denied for good, so only the app settings
         * can grant it.
         */
        void onDenied(String[] permissions, boolean needRationale);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        // Before Android 6 permissions are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || denied(activity, permissions, null).isEmpty()) {
            // With nothing denied the callback runs at once, and nothing is stored.
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Unknown codes, or a code already answered, are ignored; removing the entry makes each
        // callback fire once.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        // Uses the grant results the system passed rather than querying again.
        List<String> denied = denied(activity, permissions, grantResults);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        boolean forGood = false;
        for (String permission : denied) {
            // forGood is set when any denied permission would show no rationale. If CAMERA would
            // still show one but LOCATION would not, the result is true.
            forGood |= !activity.shouldShowRequestPermissionRationale(permission);
        }
        callback.onDenied(denied.toArray(new String[0]), forGood);
    }

    private static List<String> denied(Activity activity, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults != null ? grantResults[i] : activity.checkSelfPermission(permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
