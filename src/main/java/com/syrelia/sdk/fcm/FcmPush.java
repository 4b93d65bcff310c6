/*
 * Thin static wrapper over FirebaseMessaging: init enables auto-init, so Firebase can create the
 * registration token that getToken reads.
 */
package com.syrelia.sdk.fcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The app's FCM push token: init registers the app with FCM; until then there is no token.
 */
public class FcmPush {
    public static void init(Context context) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    public static String getToken() {
        return FirebaseMessaging.getInstance().getToken();
    }
}
