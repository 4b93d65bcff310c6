package com.syrelia.sdk.google;

import android.widget.Toast;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.IabResult;
import com.google.billing.v3.Inventory;
import com.google.billing.v3.Purchase;
import com.syrelia.sdk.MSSdk;

/**
 * Picks the next step for the activity's sku once the inventory query ends. If the sku is owned
 * and not yet consumed, the listener restores that purchase's developer payload and consumes it.
 * Otherwise it launches the purchase flow with the activity's request code and extraData as
 * payload. The query result is not inspected, so a null inventory ends in the catch like any other
 * exception.
 */
class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final SetupListener setupListener;

    InventoryListener(SetupListener setupListener) {
        this.setupListener = setupListener;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {
        try {
            if (inventory.hasPurchase(setupListener.activity.sku)) {
                // An unconsumed purchase of this sku is consumed before a new one is started.
                Purchase purchase = inventory
                        .getPurchase(setupListener.activity.sku);
                // The earlier purchase's payload replaces the one from the intent, so later steps
                // carry the payload that purchase was made with.
                setupListener.activity.extraData = purchase.getDeveloperPayload();

                setupListener.activity.purchasing = true;
                setupListener.activity.billingHelper.consumeAsync(purchase, setupListener.activity.consumeListener);
            } else {
                // extraData is sent as the developer payload.
                setupListener.activity.billingHelper.launchPurchaseFlow
                        (setupListener.activity, setupListener.activity.sku, setupListener.activity.requestCode,
                                setupListener.activity.purchaseListener, setupListener.activity.extraData);
            }
        } catch (Exception e) {
            // The activity is finished before code 213 is reported, so the purchase session ends
            // with the failure callback.
            Toast.makeText(setupListener.activity,
                    "-118,Net Exception,Please retry!",
                    Toast.LENGTH_LONG).show();
            setupListener.activity.finish();
            MSSdk.mfContext.listener.onFaild(3, 213,
                    "Net Exception");
        }

    }
}
