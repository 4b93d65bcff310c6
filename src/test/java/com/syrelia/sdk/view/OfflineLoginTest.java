package com.syrelia.sdk.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfflineLoginTest extends SdkTest {
    @Test
    public void loginWithServerDownShowsNetworkError() {
        startGame();
        MSActivity login = startedActivity(MSActivity.class);
        server.stop();
        View screen = shown(login);
        type(screen, "account", "bob");
        type(screen, "password", "pw-bob");
        view(screen, "login").performClick();
        assertEquals("onFaild(2, 204, null)", awaitResult("onFaild(2,"));
        assertEquals(ResourceUtils.getStringById(login, "mf_net_exception"),
                ShadowToast.getTextOfLatestToast());
    }
}
