/*
 * Report callback for a purchase that PollingService gave up on. Any delivered text reply removes
 * it from the cache, unlike VerifyPurchaseCallback, which needs ok.
 */
package com.syrelia.sdk;

import com.google.billing.v3.Purchase;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * A timed-out purchase leaves the retry cache once its report has been sent.
 */
final class TimeoutCallback extends ApiCallback<String> {
  final PollingService service;
  final Purchase purchase;

  TimeoutCallback(PollingService service, Purchase purchase) {
    this.service = service;
    this.purchase = purchase;
  }

  @Override
  public void onResponse(String result) {
    service.removePurchase(purchase);
  }
}
