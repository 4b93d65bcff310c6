/*
 * Shows the sign-up form, with its layout and view ids looked up by name at run time. The back
 * button swaps a new login view onto the same activity. The submit button first copies the account
 * and password into package fields, then sends the form along with the device id, and
 * SignUpCallback reads those fields back once the server answers.
 */
package com.syrelia.sdk.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.ServerApi;
import com.syrelia.sdk.utils.DeviceIdUtils;

public class SignUpView extends LinearLayout implements View.OnClickListener {
    MSActivity activity;
    private int backButtonId;
    private int submitButtonId;
    private EditText accountField;
    private EditText passwordField;
    private EditText confirmField;
    private EditText emailField;
    /**
     * Set on each submit and read by SignUpCallback; both stay empty until the first submit.
     */
    String account = "";
    String password = "";

    public SignUpView(MSActivity activity) {
        super(activity);
        this.activity = activity;
        Resources resources = activity.getResources();
        String packageName = activity.getPackageName();
        // Kept as fields because onClick tells the two buttons apart by their ids.
        submitButtonId = resources.getIdentifier("sign_up", "id", packageName);
        backButtonId = resources.getIdentifier("back", "id", packageName);
        View content = LayoutInflater.from(activity).inflate(resources.getIdentifier("mf_sign_up_layout", "layout", packageName), this);
        accountField = content.findViewById(resources.getIdentifier("account", "id", packageName));
        passwordField = content.findViewById(resources.getIdentifier("password", "id", packageName));
        confirmField = content.findViewById(resources.getIdentifier("confirm_password", "id", packageName));
        emailField = content.findViewById(resources.getIdentifier("email", "id", packageName));

        content.findViewById(backButtonId).setOnClickListener(this);
        content.findViewById(submitButtonId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButtonId) {
            activity.showView(new LoginView(activity, MSSdk.getInstance().getFbIconResId(), MSSdk.getInstance().getVisiterIconResId()));
        } else if (v.getId() == submitButtonId) {
            // Copied before the request is sent, so the callback saves exactly what was sent even
            // if the user edits the form in the meantime.
            account = accountField.getText().toString();
            password = passwordField.getText().toString();
            ServerApi.registerAccount(account, password, confirmField.getText().toString(),
                    emailField.getText().toString(), DeviceIdUtils.getDeviceId(activity), new SignUpCallback(this));
        }
    }
}
