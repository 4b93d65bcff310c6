/*
 * Callback of the token login. Success stores the uuid globally in SdkConfig before it builds the
 * type 2 reply. Failure goes to the caller's listener in preference to the SDK's general login
 * failure.
 */
package com.syrelia.sdk;

import com.alibaba.fastjson.JSONObject;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * The stored token's account is logged in: the game gets its uuid and token.
 */
final class AutoLoginCallback extends ApiCallback<JSONObject> {
  final MSSdk sdk;
  final String token;
  final IAutoLoginListener listener;

  AutoLoginCallback(MSSdk sdk, String token, IAutoLoginListener listener) {
    this.sdk = sdk;
    this.token = token;
    this.listener = listener;
  }

  @Override
  public void onSuccess(JSONObject data) {
    SdkConfig.uuid = data.getString("uuid");
    AnalyticsTracker.getInstance().trackLogin();
    JSONObject result = new JSONObject();
    result.put("uuid", SdkConfig.uuid);
    result.put("token", token);
    MSSdk.mfContext.listener.onSuccess(2, result.toJSONString());
  }

  @Override
  public void onFailure(int code, String message) {
    // A null listener, as TryLoginCallback passes, sends the failure to LoginFail; LoginCallback's
    // listener opens the login screen instead.
    if (listener != null) {
      listener.onError();
    } else {
      sdk.LoginFail(code, message);
    }
  }
}
