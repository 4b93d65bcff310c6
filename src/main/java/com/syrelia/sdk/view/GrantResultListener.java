/*
 * Receives the storage permission result requested by LoginView's visitor button. A grant closes
 * the login activity and starts Login3. A denial with needRationale set opens this app's system
 * settings page under request code 1002, and any other denial does nothing.
 */
package com.syrelia.sdk.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.utils.PermissionUtils;

class GrantResultListener implements PermissionUtils.PermissionCallback {
    final LoginView owner;

    GrantResultListener(LoginView loginView) {
        owner = loginView;
    }

    @Override
    public void onGranted() {
        owner.activity.finish();
        MSSdk.getInstance().Login3(owner.activity);
    }

    @Override
    public void onDenied(String[] permissions, boolean needRationale) {
        if (needRationale) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", owner.activity.getPackageName(), null);
            intent.setData(uri);
            owner.activity.startActivityForResult(intent, 1002);
        }
    }
}
