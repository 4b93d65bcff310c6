/*
 * Keeps at most one loading dialog at a time. showLoading dismisses any previous one, then builds
 * a new one with the "LoadingDialog" style and the "mf_view_progress_dialog" layout, centred and
 * not focusable, and returns it without showing it. show and dismiss swallow window exceptions,
 * and dismiss clears the shared instance.
 */
package com.syrelia.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {
    private static LoadingDialog sInstance = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);

    }

    public static LoadingDialog showLoading(Context context) {
        if (sInstance != null) {
            sInstance.dismiss();
        }

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        sInstance = new LoadingDialog(context, resources.getIdentifier("LoadingDialog", "style", packageName));
        sInstance.setContentView(resources.getIdentifier("mf_view_progress_dialog", "layout", packageName));
        sInstance.setCanceledOnTouchOutside(false);
        sInstance.getWindow().getAttributes().gravity = Gravity.CENTER;

        // FLAG_NOT_FOCUSABLE leaves input focus with the window underneath, so that activity keeps
        // receiving key input while the spinner is up.
        sInstance.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return sInstance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (sInstance == null) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
        sInstance = null;
    }
}
