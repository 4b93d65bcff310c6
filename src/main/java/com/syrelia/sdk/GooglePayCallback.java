/*
 * Order-creation callback for a Google Play purchase. On success it starts GPBridgeActivity with
 * the sku and the order id as intent extras, so the purchase itself runs in that activity.
 */
package com.syrelia.sdk;

import android.content.Context;
import android.content.Intent;

import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.google.GPBridgeActivity;

/**
 * The created order's id goes to the Google Play purchase as its developer payload.
 */
final class GooglePayCallback extends ApiCallback<String> {
  final MSSdk sdk;
  final Context context;
  final String sku;

  GooglePayCallback(MSSdk sdk, Context context, String sku) {
    this.sdk = sdk;
    this.context = context;
    this.sku = sku;
  }

  @Override
  public void onSuccess(String orderId) {
    Intent intent = new Intent(context, GPBridgeActivity.class);
    intent.putExtra("sku", sku);
    intent.putExtra("extraData", orderId);
    context.startActivity(intent);
  }

  @Override
  public void onFailure(int code, String message) {
    // Same failure report as the other pay callbacks: type 3, code 206, with a null message sent
    // as the text null.
    MSSdk.mfContext.listener.onFaild(3, 206, "" + message);
  }
}
