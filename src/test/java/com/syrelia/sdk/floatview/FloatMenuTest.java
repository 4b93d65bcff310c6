/*
 * Walks the floating menu with a logged-in user who has role info. The logo toggles the menu. Each
 * item starts MSActivity with V and R extras, which assertPage checks before building that
 * activity to see its WebView load the R URL. It also checks the toast when the user center URL is
 * empty, and that the logo hides on pause and after the change item's logout. Last, it checks that
 * destroying the game leaves no message 11001 queued. GlobalConfig.loginType and
 * ApiUrls.userCenter are static, so setting them here changes what later items open.
 */
package com.syrelia.sdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.bean.GlobalConfig;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.floatwindow.FloatWindowView;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.utils.ResourceUtils;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FloatMenuTest extends SdkTest {
    @Test
    public void menuOpensPagesAndLogsOut() {
        ActivityController<GameActivity> run = Robolectric.buildActivity(GameActivity.class).setup();
        game = run.get();
        awaitResult("onSuccess(1, success)");
        String login = signUp(startedActivity(MSActivity.class), "alice");
        // The login result has the form onSuccess(2, {...}); the JSON runs from the first brace up
        // to, not including, the closing parenthesis.
        String uuid = JSON.parseObject(login.substring(login.indexOf('{'), login.length() - 1)).getString("uuid");
        MSSdk.getInstance().updateUserInfo("1", "Server1", "hero", false);
        String token = PrefsUtils.get(game).getString("token");
        ViewGroup content = game.findViewById(android.R.id.content);
        DraggableFrameLayout layout = (DraggableFrameLayout) content.getChildAt(0);
        View logo = view(layout, "logo"), menu = view(layout, "ll_menu");
        logo.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(0, menu.getLeft());
        assertEquals(layout.posY, menu.getTop());
        logo.performClick();
        assertEquals(View.GONE, menu.getVisibility());

        view(layout, "tv_account").performClick();
        // The account page carries the stored token, device_type 0 and GameActivity's app_id ccg.
        assertPage(102, server.userCenter + "?token=" + token + "&device_type=0&app_id=ccg");
        view(layout, "tv_feedback").performClick();
        assertPage(102, server.customer + "?app_id=ccg&token=" + token + "&device_type=0");
        // With loginType 1 the feedback item opens V 1021 and a URL built from the app name, the
        // server and role passed to updateUserInfo, and the login uuid instead of the token.
        GlobalConfig.loginType = "1";
        view(layout, "tv_feedback").performClick();
        assertPage(1021, server.customer + "?app_id=ccg&app_name=" + game.getString(game.getApplicationInfo().labelRes)
                + "&sname=Server1&role=hero&uid=" + uuid);
        view(layout, "tv_fs").performClick();
        assertPage(102, server.facebookPage);
        // With an empty user center URL the account item shows the warn_notice toast instead of
        // starting a page.
        ApiUrls.userCenter = "";
        view(layout, "tv_account").performClick();
        assertEquals(ResourceUtils.getStringById(game, "warn_notice"), ShadowToast.getTextOfLatestToast());

        run.pause();
        assertEquals(View.INVISIBLE, logo.getVisibility());
        run.resume();
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The change item logs the user out, which reports type 4 and leaves the logo hidden.
        view(layout, "tv_change").performClick();
        awaitResult("onSuccess(4, success)");
        assertEquals(View.INVISIBLE, logo.getVisibility());
        run.pause().stop().destroy();
        assertFalse(layout.handler.hasMessages(11001));
    }

    private void assertPage(int v, String url) {
        Intent page = awaitStarted();
        assertEquals(v, page.getIntExtra("V", -1));
        assertEquals(url, page.getStringExtra("R"));
        // Building the activity from the captured intent shows the page as a FloatWindowView whose
        // first child is the WebView.
        MSActivity screen = Robolectric.buildActivity(MSActivity.class, page).setup().get();
        FloatWindowView shown = (FloatWindowView) shown(screen);
        assertEquals(url, shadowOf((WebView) shown.getChildAt(0)).getLastLoadedUrl());
    }
}
