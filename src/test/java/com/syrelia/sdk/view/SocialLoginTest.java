/*
 * Covers Facebook login through the web page's JavaScript bridge, visitor login gated on storage
 * permission, and the icons set through setResId. The Facebook test calls the bridge named Morefun
 * by reflection, as the page's script would. It then checks that a later login with the remembered
 * Facebook account reopens the web page instead of signing in. The visitor test first denies the
 * permission and expects the settings screen and no request. It then grants the permission and
 * expects a device login.
 */
package com.syrelia.sdk.view;

import static com.syrelia.sdk.view.AccountLoginTest.loginScreen;
import static com.syrelia.sdk.view.AccountLoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.utils.DeviceIdUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;

public class SocialLoginTest extends SdkTest {
    @Test
    public void facebookLoginThroughThePageBridge() throws Exception {
        startGame();
        MSActivity screen = loginScreen();
        view(shown(screen), "account_login_fb").performClick();
        WebView page = (WebView) ((ViewGroup) shown(screen)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mobile/v1/passport/facebook"));
        Object bridge = shadowOf(page).getJavascriptInterface("Morefun");
        Method fbLogin = bridge.getClass().getMethod("FB_Login", String.class, String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        fbLogin.setAccessible(true);
        fbLogin.invoke(bridge, "fb-tester", "100001", "key");
        awaitResult("onSuccess(2, {\"uuid\":");
        assertEquals("fb-tester", server.requests("/rest/v2/passport/facebook").get(0).get("account"));

        MSSdk.getInstance().Logout(game);
        MSSdk.getInstance().Login(game);
        screen = loginScreen();
        assertEquals("fb-tester", text(screen, "account"));
        // The saved password is the literal FB_LOGIN_PASSWORD, and pressing login with it shows
        // the WebViewLayout again rather than signing in.
        assertEquals("FB_LOGIN_PASSWORD", text(screen, "password"));
        view(shown(screen), "login").performClick();
        assertTrue(shown(screen) instanceof WebViewLayout);
        view(shown(screen), "back").performClick();
        // Leaving the Facebook page with back reports failure code 106.
        awaitResult("onFaild(2, 106,");
    }

    @Test
    public void visitorLoginAfterStoragePermission() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        startGame();
        MSActivity screen = loginScreen();
        shadowOf(app).denyPermissions(storage);
        view(shown(screen), "account_login_visitor").performClick();
        // The denial is delivered by calling onRequestPermissionsResult directly with request code
        // 1002.
        screen.onRequestPermissionsResult(1002, storage, new int[] {PackageManager.PERMISSION_DENIED});
        IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // No visitor request reached the server while the permission was denied.
        assertEquals(0, server.requests("/rest/v2/passport/try").size());

        shadowOf(app).grantPermissions(storage);
        view(shown(screen), "account_login_visitor").performClick();
        awaitResult("onSuccess(2, {\"uuid\":");
        // The device_id sent is DeviceIdUtils' value for this app.
        assertEquals(DeviceIdUtils.getDeviceId(app),
                server.requests("/rest/v2/passport/try").get(0).get("device_id"));
        // A successful visitor login finishes the login screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setResIdIconsOnTheLoginButtonsAlsoAfterPasswordResetScreen() {
        MSSdk.getInstance().setResId(android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete);
        startGame();
        MSActivity screen = loginScreen();
        // Two rounds check that the icons are set again after returning from the forgot-password
        // view, not only on the first screen.
        for (int round = 0; round < 2; round++) {
            for (String button : new String[] {"account_login_fb", "account_login_visitor"}) {
                assertNotNull(((TextView) view(shown(screen), button)).getCompoundDrawables()[1]);
            }
            view(shown(screen), "forgot_psw").performClick();
            view(shown(screen), "back").performClick();
        }
    }
}
