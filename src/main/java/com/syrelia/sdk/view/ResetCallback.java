/*
 * Reports the result of a password-reset request made from ForgotPasswordView. Success shows the
 * "mf_send_email_success" text and returns to a new LoginView; failure shows the server's message.
 */
package com.syrelia.sdk.view;

import android.widget.Toast;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.callback.ApiCallback;

class ResetCallback extends ApiCallback<String> {
    final ForgotPasswordView owner;

    ResetCallback(ForgotPasswordView forgotPasswordView) {
        this.owner=forgotPasswordView;
    }

    @Override
    public void onSuccess(String data) {
        Toast.makeText(owner.getContext(), owner.resources.getIdentifier("mf_send_email_success", "string", owner.packageName), Toast.LENGTH_LONG).show();

        owner.activity.showView(new LoginView(owner.activity, MSSdk.getInstance().getFbIconResId(), MSSdk.getInstance().getVisiterIconResId()));
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        // A null message shows as the text "null" because of the "" + concatenation.
        Toast.makeText(owner.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
    }
}
