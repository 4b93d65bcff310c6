/*
 * Reads a named asset fully into memory in 1024-byte chunks and decodes it as UTF-8.
 */
package com.syrelia.sdk.assets;

import android.content.Context;

import com.syrelia.sdk.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads an asset's text, trimmed; "" when it can't be read.
 */
public class AssetReader {
    public static String read(Context context, String name) {
        // try-with-resources closes the stream on every path, including the failure that returns
        // "".
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once after the loop keeps a multibyte character that is split between two
            // chunks intact.
            return new String(out.toByteArray(), "UTF-8").trim();
        } catch (Exception e) {
            Logger2.log("asset " + name + ": " + e);
            return "";
        }
    }
}
