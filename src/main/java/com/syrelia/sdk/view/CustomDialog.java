/*
 * Provides one shared, non-cancelable dialog themed with the "CustomDialog" style, which
 * getInstance reuses until its owning activity is finishing or destroyed. Showing content hides
 * the SDK's floating view and dismissing brings it back, so hideFloat and showFloat stay paired
 * around each display.
 */
package com.syrelia.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.syrelia.sdk.MSSdk;

public class CustomDialog extends Dialog {

    private static CustomDialog sInstance = null;
    public int styleId = 0;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The back key and outside touches don't close it; only dismiss does, and dismiss is also
        // what restores the float.
        setCancelable(false);

    }

    public static CustomDialog getInstance(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // A dialog made for an activity that has since finished can't show again, so a new one is made.
        Context owner = sInstance == null ? null : ((ContextWrapper) sInstance.getContext()).getBaseContext();
        // If the unwrapped owner isn't an Activity, the cached dialog is kept whatever state its
        // context is in.
        if (sInstance == null || owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
            sInstance = new CustomDialog(context, resources.getIdentifier("CustomDialog", "style", packageName));
        }
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showContent(View view) {
        MSSdk.getInstance().hideFloat();
        try {
            setContentView(view);
            this.show();

        } catch (Exception ignored) {
            // Nothing shows, so the float that was hidden for it comes back.
            MSSdk.getInstance().showFloat();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        MSSdk.getInstance().showFloat();
    }
}
