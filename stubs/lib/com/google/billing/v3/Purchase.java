/*
 * Stand-in for Google Play's billing helper: one purchase, its JSON as Play would give it (with
 * the sku and the developer payload) and a digest of it in place of Play's signature.
 */
package com.google.billing.v3;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class Purchase implements Serializable {
    private final String sku;
    private final String developerPayload;
    private final String originalJson;
    private final String signature;
    public long occured_time;

    Purchase(String packageName, String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        JSONObject json = new JSONObject(true);
        json.put("orderId", "GPA." + UUID.randomUUID());
        json.put("packageName", packageName);
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("developerPayload", developerPayload);
        json.put("purchaseToken", UUID.randomUUID().toString());
        originalJson = json.toJSONString();
        try {
            // Play signs this JSON with the developer's RSA key; here the signature is only a
            // SHA-256 digest, so it will not verify against a public key.
            signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(originalJson.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
