/*
 * Parsed from the data field by PlainResponseCallback as TryLoginCallback's type argument.
 */
package com.syrelia.sdk.bean;

/**
 * The reply of a login or sign-up: the account's token, isNew 1 for a new account.
 */
public class LoginResponse {
    public String token;
    public int isNew;
}
