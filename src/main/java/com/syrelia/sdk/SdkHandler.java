/*
 * Main-thread handler that SdkListenerAdapter posts to: what is SUCCESS or FAIL, arg1 the result
 * type, arg2 the failure code, obj the message.
 */
package com.syrelia.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a result to the game's listener and dismisses the loading dialog of the call.
 */
final class SdkHandler extends Handler {
  static final int SUCCESS = 1;
  static final int FAIL = 2;
  final MSSdk sdk;

  SdkHandler(MSSdk sdk) {
    // Bound to the main looper, so the game's listener runs on the UI thread whichever thread
    // reported.
    super(Looper.getMainLooper());
    this.sdk = sdk;
  }

  @Override
  public void handleMessage(Message msg) {
    if (MSSdk.mProgressDialog != null) {
      MSSdk.mProgressDialog.dismiss();
    }
    if (msg.what == SUCCESS) {
      MSSdk.mListener.onSuccess(msg.arg1, (String) msg.obj);
    } else {
      MSSdk.mListener.onFaild(msg.arg1, msg.arg2, (String) msg.obj);
    }
  }
}
