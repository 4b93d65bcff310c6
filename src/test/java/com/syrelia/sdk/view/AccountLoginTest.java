/*
 * Tests the account login screens against the test server. It covers sign-up, login with that
 * account, auto-login, refusals for a wrong password, an empty sign-up and an unknown email, and
 * what logout keeps. loginScreen takes the next started intent, checks it is V 101 and builds the
 * MSActivity from it. text and uuid are static so SocialLoginTest can reuse them. Each step calls
 * shown(screen) again because buttons swap the view inside the same activity.
 */
package com.syrelia.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountLoginTest extends SdkTest {
    /** The login screen that Login opened: MSActivity V 101 holding LoginView. */
    static MSActivity loginScreen() {
        Intent intent = awaitStarted();
        assertEquals(101, intent.getIntExtra("V", -1));
        MSActivity screen = Robolectric.buildActivity(MSActivity.class, intent).setup().get();
        assertTrue(shown(screen) instanceof LoginView);
        return screen;
    }

    static String text(MSActivity screen, String id) {
        return ((TextView) view(shown(screen), id)).getText().toString();
    }

    /** The uuid in the game's "onSuccess(2, {...})". */
    static String uuid(String result) {
        // 13 is the length of "onSuccess(2, "; onSuccess(2, {"uuid":"1001"}) gives the JSON
        // {"uuid":"1001"}, with the closing parenthesis cut off.
        return JSON.parseObject(result.substring(13, result.length() - 1)).getString("uuid");
    }

    @Test
    public void signUpThenLoginWithThatAccountThenAutoLogin() {
        // Cleared first, so the equality check below shows that sign-up stored the uuid.
        SdkConfig.uuid = null;
        startGame();
        String uuid = uuid(signUp(loginScreen(), "alice"));
        assertNotNull(uuid);
        assertEquals(uuid, SdkConfig.uuid);
        assertEquals("alice", server.requests("/rest/v2/passport/signup").get(0).get("account"));

        MSSdk.getInstance().Logout(game);
        // Cleared so the earlier sign-up result cannot satisfy the wait for the next login.
        GameActivity.results.clear();
        MSSdk.getInstance().Login(game);
        MSActivity screen = loginScreen();
        type(shown(screen), "account", "alice");
        type(shown(screen), "password", "pw-alice");
        view(shown(screen), "login").performClick();
        // The same uuid shows that login reached the signed-up account, made with exactly one
        // signin request.
        assertEquals(uuid, uuid(awaitResult("onSuccess(2,")));
        assertEquals(1, server.requests("/rest/v2/passport/signin").size());

        GameActivity.results.clear();
        MSSdk.getInstance().Login(game);
        // No login screen is started this time; the stored login is used directly.
        assertEquals(uuid, uuid(awaitResult("onSuccess(2,")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptySignUpAreRefused() {
        startGame();
        MSActivity screen = loginScreen();
        type(shown(screen), "account", "nobody");
        type(shown(screen), "password", "wrong");
        view(shown(screen), "login").performClick();
        // The server's failure message becomes both the result message and the toast.
        awaitResult("onFaild(2, 204, wrong account or password)");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());

        view(shown(screen), "sign_up").performClick(); // opens SignUpView
        view(shown(screen), "sign_up").performClick(); // submits it empty
        HostRun.until(() -> "field empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen) instanceof SignUpView);
    }

    @Test
    public void passwordResetSendsEmailForKnownAddressOnly() {
        startGame();
        MSActivity screen = loginScreen();
        view(shown(screen), "forgot_psw").performClick();
        type(shown(screen), "email", "ghost@example.com");
        view(shown(screen), "find_psw").performClick();
        // The reset for an unknown address fails, so the forgot-password view stays shown.
        HostRun.until(() -> "unknown email".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen) instanceof ForgotPasswordView);

        view(shown(screen), "back").performClick();
        signUp(screen, "bob");
        MSSdk.getInstance().Logout(game);
        MSSdk.getInstance().Login(game);
        screen = loginScreen();
        view(shown(screen), "forgot_psw").performClick();
        type(shown(screen), "email", "bob@example.com");
        view(shown(screen), "find_psw").performClick();
        String sent = screen.getString(screen.getResources()
                .getIdentifier("mf_send_email_success", "string", screen.getPackageName()));
        HostRun.until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen) instanceof LoginView);
        // get(1) is the second reset request; the first was the unknown address.
        assertEquals("bob@example.com", server.requests("/rest/v2/passport/reset").get(1).get("email"));
    }

    @Test
    public void logoutForgetsTokenAndNextScreenRemembersAccount() {
        startGame();
        signUp(loginScreen(), "carol");
        PrefsUtils prefs = PrefsUtils.get(game);
        assertTrue(prefs.getString("token") != null);

        MSSdk.getInstance().Logout(game);
        // Logout clears the stored token.
        assertNull(prefs.getString("token"));
        awaitResult("onSuccess(4, success)");
        MSSdk.getInstance().Login(game);
        MSActivity screen = loginScreen();
        // The next login screen is filled with the last account and its password.
        assertEquals("carol", text(screen, "account"));
        assertEquals("pw-carol", text(screen, "password"));
    }
}
