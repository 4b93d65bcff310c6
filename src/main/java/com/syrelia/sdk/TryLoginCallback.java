/*
 * Callback of visitor login. It saves the returned token and remembers the device id with a fixed
 * password for the login screen. It then tracks a registration for a new account and logs in
 * through AutoLogin.
 */
package com.syrelia.sdk;

import android.content.Context;

import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.bean.LoginResponse;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.utils.DeviceIdUtils;
import com.syrelia.sdk.utils.LoginStore;
import com.syrelia.sdk.utils.PrefsUtils;

/**
 * Visitor login: the device account is remembered with LoginView's visitor shortcut password.
 */
final class TryLoginCallback extends ApiCallback<LoginResponse> {
  final MSSdk sdk;
  final Context context;

  TryLoginCallback(MSSdk sdk, Context context) {
    this.sdk = sdk;
    this.context = context;
  }

  @Override
  public void onSuccess(LoginResponse data) {
    // The "" prefix turns a null token into the text null.
    PrefsUtils.getInstance(context).putString("token", "" + data.token);
    LoginStore.save(context, DeviceIdUtils.getDeviceId(context), "TRY_LOGIN_PASSWORD");
    if (data.isNew == 1) {
      AnalyticsTracker.getInstance().trackRegistration(context);
    }
    // A null listener makes AutoLoginCallback report a failure through LoginFail.
    sdk.AutoLogin(context, null);
  }

  @Override
  public void onFailure(int code, String message) {
    sdk.LoginFail(code, message);
  }
}
