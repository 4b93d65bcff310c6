/*
 * Hosts every SDK screen in a full-screen, untitled activity with a translucent backdrop. It picks
 * the first view from the "V" intent extra and swaps later views into one FrameLayout through
 * showView. On create it replaces MSSdk.mProgressDialog with a new loading dialog, and finish puts
 * the previous one back. It also forwards permission results to PermissionUtils and, for request
 * code 9001, hands chosen or captured files to MsWebView's pending file callbacks.
 */
package com.syrelia.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.floatwindow.FloatWindowView;
import com.syrelia.sdk.utils.PermissionUtils;

public class MSActivity extends Activity {
    private FrameLayout contentFrame;
    private LoadingDialog previousDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which runs further down; calling
        // it after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));

        previousDialog = MSSdk.mProgressDialog;
        // showLoading only builds the dialog; nothing here calls show on it.
        MSSdk.mProgressDialog = LoadingDialog.showLoading(this);

        contentFrame = new FrameLayout(this);
        contentFrame.setOnTouchListener(new TouchListener(this));
        setContentView(contentFrame);
        KeyboardResizer.assistActivity(this);
        // 0x50000000 is ARGB: alpha 0x50 (80 of 255, about 31%) over black, so the caller's screen
        // shows dimly behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x50000000));
        MSSdk.getInstance().hideNav(this);
        // A missing "V" extra gives -1, which falls to the default case and finishes the activity
        // at once.
        int id = getIntent().getIntExtra("V", -1);
        routeToView(id);
    }


    /**
     * 102 and 1021 both build a FloatWindowView from the "R" URL with MSSdk.mContext as its
     * context; 1021 also locks portrait first. 103 and 104 share ResultView, with "R" as the title
     * and "P" as the message.
     */
    private void routeToView(int id) {
        switch (id) {
            case 101:
                showView(new LoginView(this, MSSdk.getInstance().getFbIconResId(), MSSdk.getInstance().getVisiterIconResId()));
                break;
            case 102:
                String url = getIntent().getStringExtra("R");
                showView(new FloatWindowView(MSSdk.mContext, this, url));
                break;
            case 1021:
                String portraitUrl = getIntent().getStringExtra("R");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showView(new FloatWindowView(MSSdk.mContext, this, portraitUrl));
                break;
            case 103:
            case 104:
                String title = getIntent().getStringExtra("R");
                String msg = getIntent().getStringExtra("P");
                showView(new ResultView(this, this, title, msg));
                break;
            default:
                finish();
                break;
        }
    }

    public void showView(View view) {
        // Only one screen is shown at a time: the old view is removed before the new one fills the
        // frame.
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.handleResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The empty body swallows the back key, so the screens can only be left through their own
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        MSSdk.mProgressDialog = previousDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理Activity返回结果
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        // On API 21 and up the WebView file chooser expects a Uri array; older versions take a
        // single Uri through filePathCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (MsWebView.filePathCallbackLollipop == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // If the picker returned data, its data string is used. With no data, a set
                // cameraImagePath is taken as a camera capture. A cancelled result leaves results
                // null.
                if (data != null && data.getData() != null) {
                    // 获取结果集或者数据
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                } else if (MsWebView.cameraImagePath != null) {
                    // 获取拍摄结果
                    results = new Uri[]{Uri.parse(MsWebView.cameraImagePath)};
                }
            }

            // In this branch the callback is answered, null included, and then cleared, so the
            // WebView isn't left waiting and a later result isn't delivered twice.
            MsWebView.filePathCallbackLollipop.onReceiveValue(results);
            MsWebView.filePathCallbackLollipop = null;
        } else {
            if (MsWebView.filePathCallback == null) {
                return;
            }
            // 低版本回调单个 Uri
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            MsWebView.filePathCallback.onReceiveValue(result);
            MsWebView.filePathCallback = null;
        }
    }
}
