/*
 * Every method has an empty body, so a subclass overrides only the pair its wrapper calls, and the
 * rest do nothing.
 */
package com.syrelia.sdk.callback;

/**
 * Callback of a server request. The response wrappers call the methods that fit the reply:
 * onSuccess/onFailure for the JSON envelope, onResponse/onError for a text reply.
 */
public abstract class ApiCallback<T> {
    public void onSuccess(T data) {
    }

    public void onFailure(int code, String message) {
    }

    public void onResponse(String response) {
    }

    public void onError(int code, String message) {
    }
}
