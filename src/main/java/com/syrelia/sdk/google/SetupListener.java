package com.syrelia.sdk.google;

import android.util.Log;
import android.widget.Toast;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.IabResult;
import com.syrelia.sdk.MSSdk;

/**
 * Continues after IabHelper setup and holds the activity for the next listener. If setup fails it
 * shows the localized mf_not_support_gp text, finishes and reports code 212. If setup succeeds it
 * starts the inventory query with an InventoryListener that reaches the activity through this
 * object.
 */
class SetupListener implements IabHelper.OnIabSetupFinishedListener {
    final GPBridgeActivity activity;

    SetupListener(GPBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d("GPBridgeActivity", "Setup finished.");

        if (!result.isSuccess()) {
            // getIdentifier looks up the string by name at runtime, so the text comes from the
            // host app's resources.
            Toast.makeText(activity, activity.resources.getIdentifier("mf_not_support_gp", "string", activity.packageName), Toast.LENGTH_SHORT).show();
            activity.finish();
            MSSdk.mfContext.listener.onFaild
                    (3, 212,
                            "not support gp");
            return;
        }

        Log.d("GPBridgeActivity", "Setup successful. Querying inventory.");

        try {
            // The query runs asynchronously; the catch sees only exceptions thrown when it starts,
            // and reports them as code 213.
            activity.billingHelper.queryInventoryAsync(new InventoryListener(this));
        } catch (Exception e) {
            Toast.makeText(activity,
                    "-119,Net Exception,Please retry!",
                    Toast.LENGTH_LONG).show();
            activity.finish();
            MSSdk.mfContext.listener.onFaild(3, 213,
                    "Net Exception");
        }
    }
}
