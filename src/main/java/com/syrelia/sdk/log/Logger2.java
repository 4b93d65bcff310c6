/*
 * Logs at debug level under one tag; a null message, such as a missing exception message, is
 * logged as the text null.
 */
package com.syrelia.sdk.log;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class Logger2 {
    public static void log(String msg) {
        Log.d("MFSDK", String.valueOf(msg));
    }
}
