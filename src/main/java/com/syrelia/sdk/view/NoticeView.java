/*
 * Shows the GlobalConfig notice in a CustomDialog and decides from noticeUrl and noticeForce what
 * its confirm and cancel buttons do. Every branch sets SdkConfig.enableForceUpdate to true exactly
 * when noticeForce is "on". Both buttons also dismiss the shared progress dialog and the notice
 * dialog, except confirm with a URL and forcing "on". That case opens the URL and leaves both
 * dialogs up.
 */
package com.syrelia.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.bean.GlobalConfig;

public class NoticeView extends RelativeLayout implements View.OnClickListener {
    private Resources resources;
    private String packageName;
    private int confirmButtonId;
    private int cancelButtonId;
    private CustomDialog dialog;
    private TextView messageView;
    private Context context;
    private View content;


    public NoticeView(Context context, CustomDialog dialog) {
        super(context);
        this.context = context;
        this.dialog = dialog;
        this.setupViews();
    }

    private void setupViews() {
        resources = context.getResources();
        packageName = context.getPackageName();
        assert dialog.getWindow() != null;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Assigning flags replaces every flag the dialog window had. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the dialog reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        confirmButtonId = resources.getIdentifier("notice_suer", "id", packageName);
        cancelButtonId = resources.getIdentifier("notice_cancel", "id", packageName);
        content = LayoutInflater.from(context).inflate(resources.getIdentifier("floawind_notice", "layout", packageName), this);
        int messageViewId = resources.getIdentifier("modle_notice", "id", packageName);
        messageView = content.findViewById(messageViewId);

        // An empty noticeContent keeps the layout's default message text.
        if (!GlobalConfig.noticeContent.equals("")) {
            messageView.setText(GlobalConfig.noticeContent);
        }

        content.findViewById(confirmButtonId).setOnClickListener(this);
        content.findViewById(cancelButtonId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == confirmButtonId) {//确定
            // Confirm splits on whether noticeUrl is empty and whether noticeForce is "on" or
            // "off". Only an empty URL with "off" goes on to call Login.
            if (GlobalConfig.noticeUrl.equals("") && GlobalConfig.noticeForce.equals("on")) {

                // mProgressDialog is used without a null check here and in every branch, so it
                // must be set whenever this notice can be clicked.
                if (MSSdk.mProgressDialog.isShowing()) {
                    MSSdk.mProgressDialog.dismiss();
                }
                dialog.dismiss();
                SdkConfig.enableForceUpdate = true;

            } else if (GlobalConfig.noticeUrl.equals("") && GlobalConfig.noticeForce.equals("off")) {

                if (MSSdk.mProgressDialog.isShowing()) {
                    MSSdk.mProgressDialog.dismiss();
                }
                dialog.dismiss();
                SdkConfig.enableForceUpdate = false;
                MSSdk.getInstance().Login(context);

            } else if (!GlobalConfig.noticeUrl.equals("") && GlobalConfig.noticeForce.equals("on")) {
                // In this case the viewer starts from MSSdk.mContext, while the notice and the
                // progress dialog stay on screen.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(GlobalConfig.noticeUrl);
                intent.setData(content_url);
                MSSdk.mContext.startActivity(intent);
                SdkConfig.enableForceUpdate = true;

            } else {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(GlobalConfig.noticeUrl);
                intent.setData(content_url);
                MSSdk.mContext.startActivity(intent);
                if (MSSdk.mProgressDialog.isShowing()) {
                    MSSdk.mProgressDialog.dismiss();
                }
                dialog.dismiss();
                SdkConfig.enableForceUpdate = false;
            }

        } else if (v.getId() == cancelButtonId) {

            // Cancel never logs in or opens the URL; it only closes both dialogs and records
            // whether the notice was forcing.
            if (GlobalConfig.noticeForce.equals("on")) {
                if (MSSdk.mProgressDialog.isShowing()) {
                    MSSdk.mProgressDialog.dismiss();
                }
                dialog.dismiss();
                SdkConfig.enableForceUpdate = true;

            } else {
                if (MSSdk.mProgressDialog.isShowing()) {
                    MSSdk.mProgressDialog.dismiss();
                }
                dialog.dismiss();
                SdkConfig.enableForceUpdate = false;
            }
        }
    }
}
