/*
 * Checks the game-event requests the SDK sends to the server's event path. They are read back
 * through events, which lists their event_name values in arrival order.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabedor.ccg.GameServer;
import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class EventsTest extends SdkTest {
    static List<String> events(GameServer server) {
        return server.requests("/api/ipgames/event").stream().map(r -> r.get("event_name")).toList();
    }

    @Test
    public void activeAppIsSentOnceAndGameEventsCarryTheUuid() {
        startGame();
        MSActivity login = startedActivity(MSActivity.class);
        // Called twice with the same id, so the test can check that only one ActiveApp event
        // reaches the server.
        MSSdk.getInstance().ActiveApp(game, "a1");
        MSSdk.getInstance().ActiveApp(game, "a1");
        String result = signUp(login, "ann");
        MSSdk.getInstance().LogEvent(game, "level_up");
        // level_up is sent after the earlier events, so once it has arrived the ActiveApp count
        // below is final.
        HostRun.until(() -> events(server).contains("level_up"));
        assertEquals(1, events(server).stream().filter("ActiveApp"::equals).count());
        // The result ends with the login JSON followed by one closing character, so the JSON runs
        // from the first brace up to the second-last character.
        String uuid = JSON.parseObject(result.substring(result.indexOf('{'), result.length() - 1)).getString("uuid");
        assertEquals(uuid, server.requests("/api/ipgames/event").stream()
                .filter(r -> "level_up".equals(r.get("event_name"))).findFirst().get().get("user_id"));
    }

    @Test
    public void enteredServerReachesServiceHost() {
        startGame();
        PrefsUtils prefs = PrefsUtils.get(game);
        // The entered event carries this token, so the test waits until init has stored it.
        HostRun.until(() -> prefs.getString("xtj_token") != null);
        MSSdk.getInstance().updateUserInfo("s1", "Alpha", "Knight", true);
        HostRun.until(() -> !server.requests("/api/v1/service/event").isEmpty());
        Map<String, String> sent = server.requests("/api/v1/service/event").get(0);
        assertEquals("entered", sent.get("event"));
        assertEquals(prefs.getString("xtj_token"), sent.get("token"));
        JSONObject data = JSON.parseObject(sent.get("data"));
        assertEquals("s1", data.getString("server_id"));
        assertEquals("Alpha", data.getString("server_name"));
        // The true passed to updateUserInfo arrives as the text 1.
        assertEquals("1", data.getString("serv_new"));
    }
}
