/*
 * Checks the notice the init response can carry. The server is given a notice's text, link and
 * force flag, and then the game starts. A shown notice is a CustomDialog holding a NoticeView. A
 * forced notice stops login, an optional one leads on to the login screen when confirmed, a link
 * opens on confirm, and a notice reaches a game activity opened after an earlier one was
 * destroyed.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.view.CustomDialog;
import com.syrelia.sdk.view.MSActivity;
import com.syrelia.sdk.view.NoticeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class NoticeTest extends SdkTest {
    @Before
    public void newProcess() {
        SdkConfig.enableForceUpdate = true; // as when the game starts; confirming an optional notice clears it
        // Resetting the dialog singleton keeps a dialog bound to an earlier test's activity from
        // being reused.
        ReflectionHelpers.setStaticField(CustomDialog.class, "sInstance", null); // nor has it a dialog yet
    }

    /** Starts the game with a notice on the stand-in and gives the view that Login shows. */
    private View notice(String href, String force) {
        server.noticeContent = "Version 2 is out";
        server.noticeHref = href;
        server.noticeForce = force;
        startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        View notice = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(notice instanceof NoticeView);
        assertEquals("Version 2 is out", ((TextView) view(notice, "modle_notice")).getText().toString());
        return notice;
    }

    @Test
    public void noticeOfAGameOpenedAfterTheFirstFinishedShowsOnTheNewOne() {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        awaitResult("onSuccess(1, success)");
        // The first game is destroyed after init, so the later notice must not go to its dead
        // activity.
        first.pause().stop().destroy();
        GameActivity.results.clear();
        notice("", "on");
        // The dialog's base context is the second game, not the destroyed one.
        assertSame(game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void forcedNoticeStopsLogin() {
        notice("", "on");
        // No activity was started, so the login screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void optionalNoticeLeadsOnToLogin() {
        view(notice("", "off"), "notice_suer").performClick();
        // Confirming closes the dialog, and the login screen is the next activity started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MSActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void noticeLinkOpensOnConfirm() {
        String href = server.url() + "/update";
        // The notice is forced here, yet confirming still opens the link.
        view(notice(href, "on"), "notice_suer").performClick();
        Intent opened = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(href, opened.getDataString());
    }
}
