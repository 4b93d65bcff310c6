/*
 * Consume callback for GPBridgeActivity's Google purchase. Success passes the purchase to
 * savePurchase. Failure closes the activity before it sends type 3, code 209 and the result's text
 * to the game.
 */
package com.syrelia.sdk.google;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.IabResult;
import com.google.billing.v3.Purchase;
import com.syrelia.sdk.MSSdk;

/**
 * A consumed purchase is saved and verified; a failed consume is a pay failure.
 */
class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final GPBridgeActivity activity;

    ConsumeListener(GPBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
            activity.savePurchase(purchase);
        } else {
            activity.finish();
            MSSdk.mfContext.listener.onFaild(3, 209, "" + result);
        }
    }
}
