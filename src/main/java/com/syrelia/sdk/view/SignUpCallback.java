/*
 * Handles the answer to the registration request that SignUpView sends. On success it stores the
 * token, closes the screen, saves the account and password the form sent, tracks the registration
 * and starts the SDK's auto login, which tells the game of the login. On failure it reports the
 * code and message to the SDK and shows a toast.
 */
package com.syrelia.sdk.view;

import android.widget.Toast;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.bean.LoginResponse;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.utils.LoginStore;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.utils.ResourceUtils;

/**
 * A new account logs in as LoginCallback's does, its registration tracked; a failure is reported
 * and shown as LoginCallback's is.
 */
class SignUpCallback extends ApiCallback<LoginResponse> {
    final SignUpView owner;

    SignUpCallback(SignUpView signUpView) {
        owner = signUpView;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        // Concatenating with an empty string stores the text null, rather than failing, when the
        // response carries no token.
        PrefsUtils.getInstance(owner.getContext()).putString("token", "" + data.token);
        owner.activity.finish();

        LoginStore.save(owner.activity, owner.account, owner.password);
        AnalyticsTracker.getInstance().trackRegistration(owner.activity);

        MSSdk.getInstance().AutoLogin(owner.getContext(), null);
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        MSSdk.getInstance().LoginFail(code, errorMessage);

        if (errorMessage == null) {
            String error = ResourceUtils.getStringById(owner.activity, "mf_net_exception");
            Toast.makeText(owner.getContext(), error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
