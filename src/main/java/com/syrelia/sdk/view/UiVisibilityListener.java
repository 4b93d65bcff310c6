/*
 * On any system UI visibility change, whatever the flags, asks MSSdk to hide the activity's
 * navigation bar again.
 */
package com.syrelia.sdk.view;

import android.view.View;

import com.syrelia.sdk.MSSdk;

/**
 * When the system shows the bars again, the navigation bar is hidden again.
 */
class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MSActivity activity;

    UiVisibilityListener(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        MSSdk.getInstance().hideNav(activity);
    }
}
