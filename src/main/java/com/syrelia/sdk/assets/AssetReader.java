package com.syrelia.sdk.assets;

import android.content.Context;

import com.syrelia.sdk.log.Logger2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an asset's text, trimmed; "" when it can't be read.
 */
public class AssetReader {
    public static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            Logger2.log("asset " + name + ": " + e);
            return "";
        }
    }
}
