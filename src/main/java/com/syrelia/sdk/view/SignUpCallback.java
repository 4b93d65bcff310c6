package com.syrelia.sdk.view;

import android.widget.Toast;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.bean.LoginResponse;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.utils.LoginStore;
import com.syrelia.sdk.utils.PrefsUtils;

/**
 * A new account logs in as LoginCallback's does, its registration tracked; a refusal is shown.
 */
class SignUpCallback extends ApiCallback<LoginResponse> {
    final SignUpView owner;

    SignUpCallback(SignUpView signUpView) {
        owner = signUpView;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        PrefsUtils.getInstance(owner.getContext()).putString("token", "" + data.token);
        owner.activity.finish();

        LoginStore.save(owner.activity, owner.account, owner.password);
        AnalyticsTracker.getInstance().trackRegistration(owner.activity);

        MSSdk.getInstance().AutoLogin(owner.getContext(), null);
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        Toast.makeText(owner.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
    }
}
