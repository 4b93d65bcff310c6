package com.syrelia.sdk.google;

import android.util.Log;
import android.widget.Toast;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.IabResult;
import com.google.billing.v3.Purchase;
import com.syrelia.sdk.MSSdk;

/**
 * Receives the outcome of the purchase flow launched by InventoryListener. A failure, including
 * the user cancelling, shows a toast, finishes the activity and reports code 209 with the result
 * text. A success hands the purchase to the activity's consumeListener.
 */
class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    final GPBridgeActivity activity;

    PurchaseListener(GPBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.e("GPBridgeActivity", "Purchase finished: " + result
                + ", purchase: " + purchase);

        if (result.isFailure()) {
            // The activity ends here, so any retry means opening it again.
            Toast.makeText(activity, "-110,Pay Fail,Please retry!", Toast.LENGTH_LONG).show();
            activity.finish();
            MSSdk.mfContext.listener.onFaild(3, 209, "" + result);
            return;
        }
        Log.d("GPBridgeActivity", "Purchase successful.");
        try {
            // Consuming releases the item so it can be bought again; a synchronous exception is
            // reported as code 213.
            activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
        } catch (Exception ex) {
            Toast.makeText(activity,
                    "-112,Net Exception,Please retry!",
                    Toast.LENGTH_LONG).show();
            activity.finish();
            MSSdk.mfContext.listener.onFaild(3, 213,
                    "Net Exception");
        }
    }
}
