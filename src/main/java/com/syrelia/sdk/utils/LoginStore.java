/*
 * Writes the account and password, each encrypted by CryptoUtils and Base64-encoded, under fixed
 * keys in a private prefs file separate from PrefsUtils'.
 */
package com.syrelia.sdk.utils;

import android.content.Context;
import android.util.Base64;

import com.syrelia.sdk.log.Logger2;

import java.nio.charset.StandardCharsets;

/**
 * Remembers the last account for the login screen, encrypted, in the prefs "info".
 */
public class LoginStore {
    public static void save(Context context, String account, String password) {
        try {
            // commit writes synchronously. Any failure, such as a null account in encode, is
            // logged, and nothing is saved.
            context.getSharedPreferences("info", Context.MODE_PRIVATE).edit()
                    .putString("sharep", encode(account))
                    .putString("sharep1", encode(password))
                    .commit();
        } catch (Exception e) {
            Logger2.log("login store: " + e);
        }
    }

    private static String encode(String text) throws Exception {
        return Base64.encodeToString(CryptoUtils.encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
