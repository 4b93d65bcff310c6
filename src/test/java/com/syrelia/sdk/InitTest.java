/*
 * Checks init in three cases. On success the config, host cache and service token are stored and
 * each init request is sent once. An empty app id fails with the server's message. With only a
 * closed port in the host cache, init fails after its retries.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.bean.AppConfig;
import com.syrelia.sdk.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class InitTest extends SdkTest {
    @Test
    public void initStoresConfigHostsAndServiceToken() {
        startGame();
        PrefsUtils prefs = PrefsUtils.get(game);
        AppConfig config = (AppConfig) prefs.getObject("init");
        assertEquals(server.customer, config.customer);
        // After a successful init the host cache holds just the server's url.
        assertEquals(List.of(server.url()), prefs.getObject("HOST_CACHE"));
        assertNotNull(prefs.getString("xtj_token"));
        assertEquals(GameActivity.APP_ID, server.requests("/rest/v2/init").get(0).get("app_id"));
        assertTrue(server.requests("/api/v1/service/init").size() == 1);
    }

    @Test
    public void emptyAppIdFailsWithServerMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty app id is sent anyway; the failure comes from the server's answer.
        MSSdk.getInstance().MFInit(activity, "", "s", new GameActivity());
        assertEquals("onFaild(1, 203, app_id empty)", awaitResult("onFaild(1,"));
    }

    @Test
    public void noHostAnsweringFailsAfterRetries() throws IOException {
        String closed;
        // Opening and closing a socket on port 0 gives a free local port on which nothing listens
        // once the socket is closed.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // Seeding HOST_CACHE before init makes the SDK ask the closed port.
        PrefsUtils.get(RuntimeEnvironment.getApplication()).putObject("HOST_CACHE", new ArrayList<>(List.of(closed)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MSSdk.getInstance().MFInit(activity, GameActivity.APP_ID, "s", new GameActivity());
        assertEquals("onFaild(1, 201, network exception!)", awaitResult("onFaild(1,"));
        // one round per try: the first and five retries, each logged with the host it asks
        assertEquals(6, ShadowLog.getLogsForTag("MFSDK").stream().filter(l -> l.msg.equals("-" + closed)).count());
        // the rounds' queues end their threads; the SDK's one request queue keeps at most 3
        HostRun.until(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("NoHttp")).count() <= 3);
    }
}
