/*
 * Base for the SDK's Robolectric tests. Each test gets a cleared result list and a new game
 * server, which is stopped afterwards. Helpers start the game activity and wait for init. They
 * also poll the game's results and the application's started activities until something arrives,
 * find views by resource name, and drive the sign-up form from the login screen.
 */
package com.quabedor.ccg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrelia.sdk.utils.ResourceUtils;
import com.syrelia.sdk.view.MSActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the game stand-in against the game-server stand-in, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected GameServer server;
    protected GameActivity game;

    @Before
    public void serve() {
        // The results are static and outlive each test, so they are cleared first; otherwise an
        // earlier test's results could satisfy awaitResult.
        GameActivity.results.clear();
        server = HostRun.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game starts: AppInit, MFInit, and Login once init has succeeded. */
    protected GameActivity startGame() {
        // Waiting for the init success means every later call runs against an initialized SDK.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitResult("onSuccess(1, success)");
        return game;
    }

    /** Waits for a result of the SDK's to the game that starts with prefix, and gives it. */
    protected static String awaitResult(String prefix) {
        HostRun.until(() -> GameActivity.results.stream().anyMatch(r -> r.startsWith(prefix)));
        // Gives the first match in list order, not the latest, so a test that expects the same
        // prefix twice must clear the list in between.
        return GameActivity.results.stream().filter(r -> r.startsWith(prefix)).findFirst().get();
    }

    /** Waits for the next activity that the SDK starts and gives its intent. */
    protected static Intent awaitStarted() {
        HostRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The peek only waits; getNextStartedActivity then takes the intent off the queue, so the
        // next call waits for a later start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates the next activity that the SDK starts. */
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        return Robolectric.buildActivity(type, awaitStarted()).setup().get();
    }

    /** The view that an MSActivity shows. */
    protected static View shown(MSActivity screen) {
        // The content frame's first child is the activity's own frame, and that frame's first
        // child is the view being shown.
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return frame.getChildAt(0);
    }

    protected static View view(View root, String id) {
        return root.findViewById(ResourceUtils.getViewId(root.getContext(), id));
    }

    protected static void type(View root, String id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    /** On the login screen: signs an account up, and waits until the game hears of the login. */
    protected String signUp(MSActivity loginScreen, String account) {
        // The login view's sign_up control swaps in the sign-up form, so shown gives the form
        // next.
        view(shown(loginScreen), "sign_up").performClick();
        View signUp = shown(loginScreen);
        type(signUp, "account", account);
        type(signUp, "password", "pw-" + account);
        type(signUp, "confirm_password", "pw-" + account);
        type(signUp, "email", account + "@example.com");
        view(signUp, "sign_up").performClick();
        return awaitResult("onSuccess(2,");
    }
}
