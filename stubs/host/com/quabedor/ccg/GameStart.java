/*
 * The start: runs the game stand-in under Robolectric against the game-server stand-in on
 * loopback, and prints the SDK's results and the screen that the SDK then shows.
 * mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.quabedor.ccg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        GameServer server = HostRun.serve();
        System.out.println("game server stand-in at " + server.url());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        HostRun.until(() -> shadowOf(game).peekNextStartedActivity() != null);

        Intent next = shadowOf(game).getNextStartedActivity();
        MSActivity screen = Robolectric.buildActivity(MSActivity.class, next).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: " + next.getComponent().getShortClassName() + " (V "
                + next.getIntExtra("V", -1) + ") holding " + frame.getChildAt(0).getClass().getSimpleName());
        for (Map<String, String> request : server.requests) {
            System.out.println("server got: " + request.get("path"));
        }
        server.stop();
    }
}
