/*
 * Login and sign-up must both fail with code 204 and a null message, and show the mf_net_exception
 * toast. The first test stops the server; the second makes it answer with empty bodies.
 * assertNetworkError clears results and toasts after each check, so the next attempt is judged on
 * its own.
 */
package com.syrelia.sdk.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfflineLoginTest extends SdkTest {
    @Test
    public void loginAndSignUpWithServerDownShowNetworkError() {
        startGame();
        MSActivity login = startedActivity(MSActivity.class);
        // The server is stopped after the login screen is up, so only the button requests meet a
        // dead server.
        server.stop();
        View screen = shown(login);
        type(screen, "account", "bob");
        type(screen, "password", "pw-bob");
        view(screen, "login").performClick();
        assertNetworkError(login);

        view(shown(login), "sign_up").performClick(); // opens SignUpView
        view(shown(login), "sign_up").performClick(); // submits it
        assertNetworkError(login);
    }

    @Test
    public void emptyReplyIsANetworkError() {
        startGame();
        MSActivity login = startedActivity(MSActivity.class);
        server.emptyReplies = true;
        // The fields are left empty; the empty reply still ends in the same network error.
        view(shown(login), "login").performClick();
        assertNetworkError(login);
    }

    private static void assertNetworkError(MSActivity screen) {
        assertEquals("onFaild(2, 204, null)", awaitResult("onFaild(2,"));
        assertEquals(ResourceUtils.getStringById(screen, "mf_net_exception"),
                ShadowToast.getTextOfLatestToast());
        GameActivity.results.clear();
        ShadowToast.reset();
    }
}
