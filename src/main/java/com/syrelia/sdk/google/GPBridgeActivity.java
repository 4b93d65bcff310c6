/*
 * Runs a single Google Play in-app purchase for the sku given in the intent, driving IabHelper
 * through a chain of listeners that share this activity's package-private fields. SetupListener
 * queries the inventory once setup ends. InventoryListener then either consumes an owned purchase
 * of the sku or launches the purchase flow, and PurchaseListener consumes a new purchase.
 * savePurchase records a purchase in the GP_Purchases cache before asking the server to verify it,
 * and ValidateCallback removes it once the server accepts it. Every failure path finishes the
 * activity and reports operation 3 with an error code.
 */
package com.syrelia.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.Purchase;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.ServerApi;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.callback.GpPurchaseCache;

import java.util.Date;

public class GPBridgeActivity extends Activity {
    /**
     * The request code passed to launchPurchaseFlow, which handleActivityResult matches on.
     */
    final int requestCode = 10001;
    /**
     * These come from the intent; InventoryListener replaces extraData with the payload of an
     * earlier purchase of the same sku.
     */
    String sku;
    String extraData;
    IabHelper billingHelper = null;
    Resources resources;
    String packageName;
    GpPurchaseCache purchaseHistory;
    /**
     * Set true by InventoryListener before it consumes an earlier unconsumed purchase.
     */
    boolean purchasing = false;


    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseListener(this);

    IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        layout.setBackgroundDrawable(null);
        layout.setOnTouchListener(new TouchListener(this));
        setContentView(layout);

        // The window feature is requested before setContentView, which Android requires.
        super.onCreate(savedInstanceState);

        sku = getIntent().getStringExtra("sku");
        extraData = getIntent().getStringExtra("extraData");
        resources = this.getResources();
        packageName = this.getPackageName();

        try {
            // Setup runs asynchronously and continues in SetupListener; only exceptions thrown
            // synchronously land in the catch, which reports code 211.
            startBilling();
        } catch (Exception ex) {
            finish();
            MSSdk.mfContext.listener.onFaild(3, 211,
                    "unknown exception");
        }
    }

    private void startBilling() {
        billingHelper = new IabHelper(this,
""
        );

        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new SetupListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IabHelper handles the result only when requestCode matches the one passed to
        // launchPurchaseFlow, and then passes it to PurchaseListener.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("GPBridgeActivity", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            try {
                // Errors from dispose are ignored so teardown finishes, and the field is cleared
                // afterwards.
                billingHelper.dispose();
            } catch (Exception ex) {
            }
        }
        billingHelper = null;
    }


    public void savePurchase(Purchase purchase) {

        purchase.occured_time = new Date().getTime();

        // The cache is reloaded on each call so purchases still unverified from earlier runs stay
        // in the list. It is kept in a field so ValidateCallback removes the purchase from this
        // same object.
        purchaseHistory = (GpPurchaseCache) SdkConfig.prefs.getObject("GP_Purchases");
        if (purchaseHistory == null) {
            purchaseHistory = new GpPurchaseCache();
        }
        purchaseHistory.purchases.add(purchase);
        // The purchase is stored before verification, so it stays recorded if the server rejects
        // it or the request fails.
        SdkConfig.prefs.putObject("GP_Purchases", purchaseHistory);

        ServerApi.verifyGooglePurchase(purchase.getOriginalJson(), purchase.getSignature(), purchase.getDeveloperPayload(), new ValidateCallback(this, purchase));
    }
}
