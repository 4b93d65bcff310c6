/*
 * Every touch on its view asks MSSdk to hide the activity's navigation bar.
 */
package com.syrelia.sdk.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.syrelia.sdk.MSSdk;

/**
 * A touch hides the navigation bar again.
 */
public class TouchListener implements View.OnTouchListener {
    final Activity activity;

    public TouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MSSdk.getInstance().hideNav(activity);
        // Returning false leaves the touch to the view's other handling.
        return false;
    }
}
