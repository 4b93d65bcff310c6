/*
 * Verify callback for a cached Google purchase. Any reply other than the exact text ok, an error
 * body included, keeps the purchase for another try.
 */
package com.syrelia.sdk;

import com.google.billing.v3.Purchase;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * A purchase that the server verified leaves the retry cache.
 */
final class VerifyPurchaseCallback extends ApiCallback<String> {
  final PollingService service;
  final Purchase purchase;

  VerifyPurchaseCallback(PollingService service, Purchase purchase) {
    this.service = service;
    this.purchase = purchase;
  }

  @Override
  public void onResponse(String result) {
    if ("ok".equals(result)) {
      service.removePurchase(purchase);
    }
  }
}
