/*
 * Inflates the mf_view_web layout into itself, slips a new MsWebView beneath the layout's other
 * children at index 0, and then either loads url or posts postData to it; the layout's back view
 * finishes the owning activity.
 */
package com.syrelia.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A web page of the SDK (pay center, MOLPay): the page at url, postData posted when there is
 * any, and a back control that closes the screen.
 */
public class ResultView extends FrameLayout implements View.OnClickListener {
    MSActivity activity;
    MsWebView webView;

    public ResultView(Context context, MSActivity activity, String url, String postData) {
        super(context);
        this.activity = activity;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        FrameLayout container = (FrameLayout) LayoutInflater.from(context)
                .inflate(resources.getIdentifier("mf_view_web", "layout", packageName), this);
        // Built on the activity and not on the passed context, because ChooserClient casts its
        // context to an Activity to start the chooser.
        webView = new MsWebView(activity);
        container.addView(webView, 0);
        container.findViewById(resources.getIdentifier("back", "id", packageName)).setOnClickListener(this);
        if (TextUtils.isEmpty(postData)) {
            webView.loadUrl(url);
        } else {
            // getBytes encodes with the platform's default charset.
            webView.postUrl(url, postData.getBytes());
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
