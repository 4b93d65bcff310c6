/*
 * NoHttp listener for background purchase reports. A delivered reply, whatever its content, goes
 * to onResponse, so the callback decides whether it counts as success.
 */
package com.syrelia.sdk.callback;

import com.syrelia.sdk.log.Logger2;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

/**
 * Hands the raw reply of a background report to the callback. A failed report is only logged;
 * whoever sent it sends it again.
 */
public class PurchaseNotifyCallback implements OnResponseListener<String> {
    final ApiCallback callback;

    public PurchaseNotifyCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Nothing is parsed here; VerifyPurchaseCallback compares the text to ok itself.
        callback.onResponse(response.get());
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // The callback hears nothing, so its purchase stays in the cache.
        Logger2.log("request " + what + " failed: " + response);
    }

    @Override
    public void onFinish(int what) {
    }
}
