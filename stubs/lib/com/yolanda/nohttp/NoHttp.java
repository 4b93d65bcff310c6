/*
 * Replacement for the NoHttp library (no registry serves it): only the members that the SDK
 * calls, doing real HTTP through HttpURLConnection.
 */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {
    static Config config = new Config();

    public static void initialize(Context context, Config config) {
        // The context is ignored here, unlike in NoHttp, which keeps it.
        NoHttp.config = config;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method, config.connectTimeout, config.readTimeout);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static class Config {
        int connectTimeout = 10 * 1000;
        int readTimeout = 10 * 1000;

        public Config setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Config setReadTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }
    }
}
