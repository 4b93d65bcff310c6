package com.syrelia.sdk.google;

import android.content.Intent;
import android.util.Log;

import com.google.billing.v3.Purchase;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.PollingService;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * Receives the server's verification answer for one purchase saved by
 * GPBridgeActivity.savePurchase. A body of "ok" removes the purchase from the activity's cache,
 * saves the cache, reports success and records the sale for analytics. Any other body or an error
 * reports code 205 or 206 and starts PollingService, while the purchase stays cached. The activity
 * finishes after each path.
 */
class ValidateCallback extends ApiCallback {
    final GPBridgeActivity activity;
    final Purchase purchase;

    ValidateCallback(GPBridgeActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }


    @Override
    public void onResponse(String response) {
        if (response.equals("ok")) {
            // This is the same object savePurchase added to activity.purchaseHistory, so remove
            // finds it in that list.
            activity.purchaseHistory.purchases.remove(purchase);
            SdkConfig.prefs.putObject("GP_Purchases", activity.purchaseHistory);
            MSSdk.mfContext.listener.onSuccess(3, "success");
            // The amount is parsed from the string SdkConfig.payAmount.
            double payAmount = Double.valueOf(SdkConfig.payAmount);
            AnalyticsTracker.getInstance().trackPurchase(activity.sku, payAmount);
        } else {
            MSSdk.mfContext.listener.onFaild(3, 205,
                    "server validate fail");
            Log.e("pay", "pay error");
            // Unverified purchases are retried in the background.
            Intent intent = new Intent(activity, PollingService.class);
            activity.startService(intent);
        }
        activity.finish();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Logger2.log("pay server err");
        MSSdk.mfContext.listener.onFaild(3, 206, "pay fail");
        Log.e("pay", "pay fail");
        // A request error is handled like a rejected verification: the purchase stays cached and
        // polling starts.
        Intent intent = new Intent(activity, PollingService.class);
        activity.startService(intent);
        activity.finish();
    }
}
