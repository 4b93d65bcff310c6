/*
 * Order-creation callback that hands off to the Amazon purchase; the order id reaches the later
 * receipt verify only through AmazonPayManager's static field, so it is set before purchase
 * starts.
 */
package com.syrelia.sdk;

import com.amazon.device.iap.PurchasingService;
import com.syrelia.sdk.amazon.AmazonPayManager;
import com.syrelia.sdk.amazon.AmazonProductState;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * The created order's id is kept for the receipt's verify, then the Appstore purchase starts.
 */
final class AmazonPayCallback extends ApiCallback<String> {
  final MSSdk sdk;

  AmazonPayCallback(MSSdk sdk) {
    this.sdk = sdk;
  }

  @Override
  public void onSuccess(String orderId) {
    AmazonPayManager.orderId = orderId;
    PurchasingService.purchase(AmazonProductState.productId);
  }

  @Override
  public void onFailure(int code, String message) {
    // Reports a pay failure as type 3 with code 206; the "" prefix turns a null message into the
    // text null.
    MSSdk.mfContext.listener.onFaild(3, 206, "" + message);
  }
}
