/*
 * Shows the password-reset form inside MSActivity. Back returns to a fresh LoginView, and submit
 * sends the email field's text to ServerApi.requestPasswordReset with a ResetCallback. The
 * resources, packageName and activity fields are package-visible because ResetCallback reads them
 * to build its toast and to navigate back.
 */
package com.syrelia.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.ServerApi;

public class ForgotPasswordView extends LinearLayout implements View.OnClickListener {
    Resources resources;
    String packageName;
    MSActivity activity;
    private Context context;
    private int backButtonId;
    private int submitButtonId;
    private View content;
    private EditText emailField;

    public ForgotPasswordView(Context context) {
        super(context);
        this.context = context;
        // The context must be an MSActivity; any other context fails this cast with
        // ClassCastException.
        activity = (MSActivity) context;
        initViews();
    }

    public void initViews() {
        resources = context.getResources();
        packageName = context.getPackageName();
        submitButtonId = resources.getIdentifier("find_psw", "id", packageName);
        backButtonId = resources.getIdentifier("back", "id", packageName);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // content is this view and the later lookups search the inflated layout.
        content = LayoutInflater.from(context).inflate(resources.getIdentifier("mf_forgot_password_layout", "layout", packageName), this);
        emailField = content.findViewById(resources.getIdentifier("email", "id", packageName));

        content.findViewById(backButtonId).setOnClickListener(this);
        content.findViewById(submitButtonId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButtonId) {
            activity.showView(new LoginView(activity, MSSdk.getInstance().getFbIconResId(), MSSdk.getInstance().getVisiterIconResId()));
        } else if (v.getId() == submitButtonId) {
            ServerApi.requestPasswordReset(emailField.getText().toString(), new ResetCallback(this));
        }
    }
}
