/*
 * Generic wrapper; InitResponseType gives fastjson its data type.
 */
package com.syrelia.sdk.model;

/**
 * The servers' JSON envelope.
 */
public class ApiResponse<T> {
    public String status;
    public String message;
    public T data;
}
