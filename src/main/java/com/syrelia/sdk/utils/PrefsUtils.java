/*
 * Every get builds a new wrapper over the same private file, so instances share data. Writes
 * commit synchronously, so a later read through any instance sees them.
 */
package com.syrelia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.syrelia.sdk.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's SharedPreferences. Objects are stored serialized, as Base64 text.
 */
public class PrefsUtils {
    private final SharedPreferences prefs;

    private PrefsUtils(Context context) {
        prefs = context.getSharedPreferences("mf_sdk", Context.MODE_PRIVATE);
    }

    public static PrefsUtils get(Context context) {
        return new PrefsUtils(context);
    }

    /**
     * Same as get; callers use both names.
     */
    public static PrefsUtils getInstance(Context context) {
        return get(context);
    }

    public String getString(String key) {
        // A missing key returns null, which DeviceIdUtils relies on to create its id.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public Object getObject(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        // Any failure, such as bad Base64 or a stored class that no longer matches, is logged and
        // read as absent.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            Logger2.log("prefs " + key + ": " + e);
            return null;
        }
    }

    public void putObject(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed, and so flushed, before the bytes are read below. A value that
        // fails to serialize leaves the old entry unchanged.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger2.log("prefs " + key + ": " + e);
            return;
        }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }
}
