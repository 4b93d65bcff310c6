/*
 * Part of the host stand-ins, for the start and the tests: serves the game-server stand-in,
 * points the SDK at it by its settings (HOST_CACHE and the JVM's HTTP proxy), starts the
 * manifest's content provider, and runs the main looper while the SDK works.
 */
package com.quabedor.ccg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.syrelia.sdk.utils.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

public final class HostRun {
    public static GameServer serve() {
        // Android creates the manifest's content providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quabedor.ccg.FacebookInitProvider");
        GameServer server = GameServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        PrefsUtils.get(RuntimeEnvironment.getApplication())
                .putObject("HOST_CACHE", new ArrayList<String>(Collections.singletonList(server.url())));
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
