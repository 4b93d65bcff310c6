/*
 * Sets up a web view with JavaScript and DOM storage on, keeps every followed link inside it, and
 * dismisses the SDK's shared progress dialog after each page finishes. A file input starts a
 * system chooser for a result with request code 9001, and its callback is parked in a static field
 * so the activity that receives that result can hand the picked files back to the page.
 */
package com.syrelia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrelia.sdk.MSSdk;

/**
 * The SDK's web view: JavaScript on for the pages' bridge, links kept in it, the loading dialog
 * dismissed when a page has finished, and a file chooser whose result MSActivity hands back.
 */
public class MsWebView extends WebView {
    /**
     * Static so that the activity getting the chooser's result can reach the pending callback;
     * there is room for one waiting chooser only, and a new one replaces it.
     */
    public static ValueCallback<Uri[]> filePathCallbackLollipop;
    public static ValueCallback<Uri> filePathCallback;
    public static String cameraImagePath;

    public MsWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChooserClient());
    }

    static class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The shared dialog may never have been created, hence the null check; it is dismissed
            // after every page, not only the first.
            if (MSSdk.mProgressDialog != null) {
                MSSdk.mProgressDialog.dismiss();
            }
        }
    }

    class ChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams params) {
            // Kept for the result to come back to; returning true tells the web view that the
            // callback will be answered.
            filePathCallbackLollipop = callback;
            cameraImagePath = null;
            ((Activity) getContext()).startActivityForResult(
                    Intent.createChooser(params.createIntent(), null), 9001);
            return true;
        }
    }
}
