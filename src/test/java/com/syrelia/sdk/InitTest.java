package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.bean.AppConfig;
import com.syrelia.sdk.utils.PrefsUtils;

import org.junit.Test;

import java.util.List;

public class InitTest extends SdkTest {
    @Test
    public void initStoresConfigHostsAndServiceToken() {
        startGame();
        PrefsUtils prefs = PrefsUtils.get(game);
        AppConfig config = (AppConfig) prefs.getObject("init");
        assertEquals(server.customer, config.customer);
        assertEquals(List.of(server.url()), prefs.getObject("HOST_CACHE"));
        assertNotNull(prefs.getString("xtj_token"));
        assertEquals(GameActivity.APP_ID, server.requests("/rest/v2/init").get(0).get("app_id"));
        assertTrue(server.requests("/api/v1/service/init").size() == 1);
    }
}
