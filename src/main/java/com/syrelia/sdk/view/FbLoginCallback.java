/*
 * Completes an FB account check started from the web bridge. On success it stores the returned
 * token, saves the account with the FB_LOGIN_PASSWORD marker as its password, tracks a
 * registration when isNew is 1, and starts AutoLogin. On failure it closes the activity and
 * reports LoginFail.
 */
package com.syrelia.sdk.view;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.bean.LoginResponse;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.utils.LoginStore;
import com.syrelia.sdk.utils.PrefsUtils;

class FbLoginCallback extends ApiCallback<LoginResponse> {
    final WebViewLayout.JsBridge owner;
    final String account;

    FbLoginCallback(WebViewLayout.JsBridge jsBridge, String account) {
        this.owner=jsBridge;
        this.account=account;
    }

    @Override
    public void onSuccess(LoginResponse data) {

        PrefsUtils.getInstance(owner.owner.getContext()).putString("token", "" + data.token);
        // LoginView treats this same marker text in its password field as a request for the web
        // login instead of a server login.
        LoginStore.save(owner.owner.context, account, "FB_LOGIN_PASSWORD");
        if (data.isNew == 1) {
            AnalyticsTracker.getInstance().trackRegistration(owner.owner.context);
        }
        MSSdk.getInstance().AutoLogin(owner.owner.getContext(), null);
    }

    @Override
    public void onFailure(int code, String message) {
        owner.owner.activity.finish();
        MSSdk.getInstance().LoginFail(code, message);
    }
}
