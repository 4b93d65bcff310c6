/*
 * Passed to AutoLogin by login, so a failed token login falls back to MSSdk.openMsActivity rather
 * than LoginFail.
 */
package com.syrelia.sdk;

import android.content.Context;

/**
 * Login's auto-login listener: without a usable token the login screen opens.
 */
final class LoginCallback implements IAutoLoginListener {
  final MSSdk sdk;
  final Context context;

  LoginCallback(MSSdk sdk, Context context) {
    this.sdk = sdk;
    this.context = context;
  }

  @Override
  public void onError() {
    sdk.openMsActivity(context);
  }
}
