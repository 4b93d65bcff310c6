/*
 * Same success path as PurchaseNotifyCallback, but a failed request reaches the callback's
 * onError, with the request's what as code and the response's text form as message.
 */
package com.syrelia.sdk.callback;

import com.yolanda.nohttp.rest.Response;

/**
 * A verify's text reply goes to onResponse; a failed request to onError.
 */
public class PurchaseResponseCallback extends PurchaseNotifyCallback {
    public PurchaseResponseCallback(ApiCallback callback) {
        super(callback);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        callback.onError(what, "" + response);
    }
}
