/*
 * Handles the result of a server login from LoginView. On success it stores the token, closes the
 * login activity, saves the account and password LoginView captured at click time, and starts
 * AutoLogin. On failure it reports LoginFail and shows a toast.
 */
package com.syrelia.sdk.view;

import android.widget.Toast;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.bean.LoginResponse;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.utils.LoginStore;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.utils.ResourceUtils;

class LoginCallback extends ApiCallback<LoginResponse> {
    final LoginView owner;

    LoginCallback(LoginView loginView) {
        owner = loginView;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        PrefsUtils.getInstance(owner.getContext()).putString("token", "" + data.token);
        owner.activity.finish();

        LoginStore.save(owner.context, owner.account, owner.password);

        MSSdk.getInstance().AutoLogin(owner.getContext(), null);
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        MSSdk.getInstance().LoginFail(code, errorMessage);

        // A null message is treated as a network error and shown as the "mf_net_exception" string;
        // any other message is shown as given.
        if (errorMessage == null) {
            String error = ResourceUtils.getStringById(owner.context, "mf_net_exception");
            Toast.makeText(owner.getContext(), error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
