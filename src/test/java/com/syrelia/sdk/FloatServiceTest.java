/*
 * Follows the floating button's service from start to teardown. The test binds FloatViewService by
 * hand and runs the game with setSingleActivity(false). It then checks that the SDK starts and
 * binds the service, shows the draggable float over the game, opens the user-center page with the
 * token, and stops and unbinds the service when the game is destroyed.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.floatview.DraggableFrameLayout;
import com.syrelia.sdk.floatwindow.FloatViewService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Objects;
import java.util.stream.Stream;

public class FloatServiceTest extends SdkTest {
    @Test
    public void floatGoesThroughTheBoundServiceUntilDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        FloatViewService service = Robolectric.buildService(FloatViewService.class).create().get();
        // Robolectric binds nothing by itself; registering the service's binder makes bindService
        // give the SDK this instance, which assertSame then checks.
        host.setComponentNameAndServiceForBindService(new ComponentName(app, FloatViewService.class), service.onBind(null));
        MSSdk.getInstance().setSingleActivity(false);
        ActivityController<GameActivity> run = Robolectric.buildActivity(GameActivity.class).setup();
        game = run.get();
        awaitResult("onSuccess(1, success)");
        // Drains the started-service queue until it runs empty, since other services may have
        // started as well.
        assertTrue(Stream.generate(host::getNextStartedService).takeWhile(Objects::nonNull)
                .anyMatch(i -> new ComponentName(app, FloatViewService.class).equals(i.getComponent())));
        assertSame(service, MSSdk.getInstance().floatService);
        // Takes the login screen's start off the queue so the next awaitStarted gets the
        // user-center page.
        awaitStarted(); // the login screen
        ViewGroup content = game.findViewById(android.R.id.content);
        MSSdk.getInstance().showFloat();
        assertTrue(content.getChildAt(0) instanceof DraggableFrameLayout);
        MSSdk.getInstance().openUserCenter();
        Intent page = awaitStarted();
        assertEquals(102, page.getIntExtra("V", -1));
        assertTrue(page.getStringExtra("R").startsWith(server.userCenter + "?token="));
        // Tearing the game down fully is what stops and unbinds the service.
        run.pause().stop().destroy();
        assertEquals(FloatViewService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
        assertTrue(host.getUnboundServiceConnections().stream().anyMatch(c -> c instanceof FloatServiceConnection));
    }
}
