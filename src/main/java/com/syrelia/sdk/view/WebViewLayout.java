/*
 * Shows a web page from ApiUrls in an MsWebView placed beneath the layout's other views, and gives
 * page scripts a JsBridge through which they report an FB login. When the page calls FB_Login, the
 * bridge closes the hosting activity and asks ServerApi.checkAccount about the name, and
 * FbLoginCallback then finishes the login. The back button goes through BackClickListener.
 */
package com.syrelia.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.syrelia.sdk.ServerApi;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.log.Logger2;

public class WebViewLayout extends FrameLayout {
    Context context;
    MSActivity activity;
    private FrameLayout container;
    private Resources resources;
    private String packageName;
    private MsWebView webView;

    public WebViewLayout(Context context, MSActivity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
        initWebView();

    }

    /**
     * 初始化webview
     */
    public void initWebView() {
        resources = getContext().getResources();
        packageName = getContext().getPackageName();
        container = (FrameLayout) LayoutInflater.from(getContext()).inflate(resources.getIdentifier("mf_view_web", "layout", packageName), this);

        webView = new MsWebView(getContext());
        // Index 0 puts the web view beneath the inflated views, so the layout's back button stays
        // on top and can be tapped.
        container.addView(webView, 0);

        container.findViewById(resources.getIdentifier("back", "id", packageName)).setOnClickListener(new BackClickListener(this));

        webView.addJavascriptInterface(new JsBridge(), "Morefun");
        String url = ApiUrls.getMobileFacebookUrl();
        Logger2.log("----" + url);

        webView.loadUrl(url);

    }

    class JsBridge {
        final WebViewLayout owner = WebViewLayout.this;

        @JavascriptInterface
        public void FB_Login(String name,String fbid,String userkey) {
            activity.finish();
            ServerApi.checkAccount(name, new FbLoginCallback(this,name));
        }
    }
}
