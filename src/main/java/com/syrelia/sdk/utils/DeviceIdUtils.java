/*
 * Returns a stable device id for visitor login; the fallback UUID stays the same until the SDK's
 * prefs are cleared.
 */
package com.syrelia.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's id: ANDROID_ID, or where the device has none, an id made once and kept in prefs.
 */
public class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        PrefsUtils prefs = PrefsUtils.get(context);
        id = prefs.getString("device_id");
        // Only a missing entry creates a new id, so it is written once and reused on later calls.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString("device_id", id);
        }
        return id;
    }
}
