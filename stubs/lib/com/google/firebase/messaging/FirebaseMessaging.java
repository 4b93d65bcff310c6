/*
 * Stand-in for Firebase Cloud Messaging's client. FCM's servers and Google Play services are
 * hosts these machines lack, and the served client (firebase-messaging 20.0.1) does not start
 * here: FirebaseApp.initializeApp fails on its AARs' missing R classes, and a token request on
 * MISSING_INSTANCEID_SERVICE. Enabling auto-init registers the app once per process and gives it
 * a token, as FCM would; before that there is none.
 */
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized void setAutoInitEnabled(boolean enable) {
        if (enable && token == null) {
            // FCM fetches the token from its servers asynchronously; here a random one is made at
            // once.
            token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized String getToken() {
        return token;
    }
}
