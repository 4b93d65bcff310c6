/*
 * Lazily created singleton wrapping one NoHttp request queue; isConnected needs MSSdk.mContext to
 * be set first.
 */
package com.syrelia.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrelia.sdk.MSSdk;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * The SDK's one request queue, and whether the device is online.
 */
public class NetworkState {
    private static NetworkState instance;
    /**
     * Three requests run at once, and the others wait in the queue.
     */
    private final RequestQueue queue = NoHttp.newRequestQueue(3);

    /**
     * synchronized, so threads racing on first use still share one queue.
     */
    public static synchronized NetworkState getInstance() {
        if (instance == null) {
            instance = new NetworkState();
        }
        return instance;
    }

    public <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        // what comes back to the listener with the response; the wrappers pass it on as the
        // failure code.
        queue.add(what, request, listener);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MSSdk.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
