/*
 * Replacement for the NoHttp library's queue: each request runs on a worker thread through
 * HttpURLConnection; its callbacks come on the main looper. cancelAll drops every request that
 * has not delivered yet; stop lets the queue's threads end once its requests have run.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> pending = new CopyOnWriteArrayList<Request<?>>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "NoHttp");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        mainHandler.post(() -> {
            if (!request.canceled) {
                listener.onStart(what);
            }
        });
        executor.execute(() -> {
            Response<T> response;
            boolean succeeded;
            try {
                @SuppressWarnings("unchecked")
                T body = (T) perform(request);
                response = new Response<T>(body, null);
                succeeded = true;
            } catch (Exception e) {
                Logger.d(request.url + " failed: " + e);
                response = new Response<T>(null, e);
                succeeded = false;
            }
            final Response<T> result = response;
            final boolean ok = succeeded;
            mainHandler.post(() -> {
                if (!pending.remove(request) || request.canceled) {
                    return;
                }
                if (ok) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelAll() {
        for (Request<?> request : pending) {
            request.canceled = true;
        }
        pending.clear();
    }

    /** Takes no more requests: those already added still run and deliver, then its threads end. */
    public void stop() {
        executor.shutdown();
    }

    private static String perform(Request<?> request) throws Exception {
        String params = request.encodedParams();
        boolean post = request.method == RequestMethod.POST;
        String url = post || params.isEmpty() ? request.url
                : request.url + (request.url.contains("?") ? "&" : "?") + params;
        Logger.d(request.method + " " + url + (post ? " " + params : ""));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(request.method.name());
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
