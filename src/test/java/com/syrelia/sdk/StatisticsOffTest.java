/*
 * Checks that with statistics switched off, a run through init, the login screen, ActiveApp and
 * sign-up sends no tracker events, while LogEvent's game event is still sent.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;

import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;

import java.util.List;

/** A class of its own, so that no earlier test in its JVM has initialized the Facebook SDK. */
public class StatisticsOffTest extends SdkTest {
    @Test
    public void statisticsOffSendsNoTrackerEventsButGameEvents() {
        MSSdk.getInstance().setStatistics(false);
        startGame(); // Login: OpenSdkLogin
        MSActivity login = startedActivity(MSActivity.class);
        MSSdk.getInstance().ActiveApp(game, "a1");
        signUp(login, "bea"); // ClickSdkRegist, registration and login
        // LogEvent sends whatever the switch; a later request through the same queue, to wait for
        MSSdk.getInstance().LogEvent(game, "quest_done");
        HostRun.until(() -> EventsTest.events(server).contains("quest_done"));
        // Only quest_done reached the event path, so ActiveApp and the sign-up's events were held
        // back.
        assertEquals(List.of("quest_done"), EventsTest.events(server));
    }
}
