/*
 * Stand-in for Google Play's in-app billing helper (Play billing is a service these machines
 * lack). Only the members the SDK calls. It answers unpaid: a purchase flow ends in a failure
 * result unless a test's own call to setPaying(true) lets it pay. Paid purchases stay owned until
 * consumed, as on a device.
 */
package com.google.billing.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static boolean paying;
    private Context context;
    private boolean debugLogging;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The key is ignored here; the real helper uses it to verify each purchase's signature.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    /** A test's own call: whether the stand-in's purchase flows pay. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Answers at once on the caller's thread, where the real helper binds to Play's billing
        // service and answers later.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        synchronized (owned) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                    new Inventory(new LinkedHashMap<String, Purchase>(owned)));
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!paying) {
            // Play would report the user's own choice; here every unpaid flow ends as canceled,
            // with no purchase.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
            return;
        }
        Purchase purchase = new Purchase(context.getPackageName(), sku, extraData);
        synchronized (owned) {
            owned.put(sku, purchase);
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean consumed;
        synchronized (owned) {
            consumed = owned.remove(purchase.getSku()) != null;
        }
        listener.onConsumeFinished(purchase, consumed
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(8, "Item not owned: " + purchase.getSku()));
    }

    /** The stand-in's flows end at once, so no activity result is left for it to take. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (debugLogging) {
            android.util.Log.d("IabHelper", "activity result " + requestCode + " not a billing flow");
        }
        return false;
    }

    public void dispose() {
        context = null;
    }
}
