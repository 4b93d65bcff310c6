/*
 * ResultView that shows a float menu page at the given URL, passing an empty string as
 * ResultView's fourth argument.
 */
package com.syrelia.sdk.floatwindow;

import android.content.Context;

import com.syrelia.sdk.view.MSActivity;
import com.syrelia.sdk.view.ResultView;

/**
 * A page of the float menu (user center, Facebook page, customer service).
 */
public class FloatWindowView extends ResultView {
    public FloatWindowView(Context context, MSActivity activity, String url) {
        super(context, activity, url, "");
    }
}
