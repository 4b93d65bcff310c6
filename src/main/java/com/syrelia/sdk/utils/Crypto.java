/*
 * Signing helper for request parameters, such as PayCenterCallback's pay URL.
 */
package com.syrelia.sdk.utils;

import com.syrelia.sdk.MSSdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature: MD5 of the parameters sorted by name as "k=v&..." followed by the app
 * secret given to MFInit.
 */
public class Crypto {
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by key, so the caller's map order does not matter: {order_id=5, app_id=2}
        // gives app_id=2&order_id=5& followed by the secret. Values are used raw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(MSSdk.mfContext.appSecret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads to 32 hex digits, keeping the leading zeros that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
