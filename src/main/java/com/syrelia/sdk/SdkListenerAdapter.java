/*
 * IMSListenter that turns each report into a Message for the SdkHandler in mHandler, with the type
 * in arg1 and the code in arg2.
 */
package com.syrelia.sdk;

/**
 * What the SDK's parts report goes to mHandler, which hands it to the game on the main thread.
 */
final class SdkListenerAdapter implements IMSListenter {
  final MSSdk sdk;

  SdkListenerAdapter(MSSdk sdk) {
    this.sdk = sdk;
  }

  @Override
  public void onSuccess(int type, String msg) {
    // Success has no code, so arg2 is 0.
    sdk.mHandler.obtainMessage(SdkHandler.SUCCESS, type, 0, msg).sendToTarget();
  }

  @Override
  public void onFaild(int type, int code, String msg) {
    sdk.mHandler.obtainMessage(SdkHandler.FAIL, type, code, msg).sendToTarget();
  }
}
