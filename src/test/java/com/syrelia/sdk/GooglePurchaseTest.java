/*
 * Drives Google Play purchases through GPBridgeActivity, with IabHelper.setPaying deciding whether
 * a purchase goes through. The first test covers the login guard, order creation, the server
 * notification, tracking only once per product, and a failing purchase. The second leaves one
 * order unknown to the server so that it stays cached, then runs PollingService until that order
 * verifies and the backdated one is reported.
 */
package com.syrelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.billing.v3.IabHelper;
import com.google.billing.v3.Purchase;
import com.quabedor.ccg.GameActivity;
import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.callback.GpPurchaseCache;
import com.syrelia.sdk.google.GPBridgeActivity;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class GooglePurchaseTest extends SdkTest {
    @Test
    public void purchaseIsVerifiedAndTrackedOnceUnpaidFails() {
        SdkConfig.uuid = ""; // nobody logged in yet, as in a fresh process
        startGame();
        MSActivity login = startedActivity(MSActivity.class);
        MSSdk.getInstance().OpenPayCenter(game, "gem_1", "4.99", 0, "cp1");
        // Without a uuid the pay center only shows a toast, and the login screen stays open for
        // the sign-up below.
        assertEquals("Please login first!", ShadowToast.getTextOfLatestToast());
        signUp(login, "alice");

        IabHelper.setPaying(true);
        MSSdk.getInstance().OpenPayCenter(game, "gem_1", "4.99", 0, "cp1");
        GPBridgeActivity bridge = startedActivity(GPBridgeActivity.class);
        awaitResult("onSuccess(3, success)");
        assertTrue(bridge.isFinishing());
        Map<String, String> order = server.requests("/rest/v2/order/create").get(0);
        assertEquals("gem_1", order.get("product_id"));
        assertEquals("cp1", order.get("extInfo"));
        String orderId = server.requests("/rest/v2/pay/notify/GooglePlay").get(0).get("order_id");
        assertEquals("gem_1", server.orderProduct(orderId));
        // A purchase the server has verified leaves the cache, so a later poll has nothing left to
        // retry.
        assertTrue(cache().purchases.isEmpty());
        // The tracker's event is seen only in the log, with its JSON escaped, so the test waits
        // for the product id there.
        HostRun.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("af_content_id\\\":\\\"gem_1")));

        GameActivity.results.clear(); // a second purchase of the same product
        MSSdk.getInstance().OpenPayCenter(game, "gem_1", "4.99", 0, "cp1");
        startedActivity(GPBridgeActivity.class);
        awaitResult("onSuccess(3, success)");

        IabHelper.setPaying(false);
        MSSdk.getInstance().OpenPayCenter(game, "gem_1", "4.99", 0, "cp1");
        startedActivity(GPBridgeActivity.class);
        awaitResult("onFaild(3, 209,");
        List<Map<String, String>> tracked = server.requests("/api/ipgames/event").stream()
                .filter(r -> "mf_purchase".equals(r.get("event_name"))).toList();
        // Two successful purchases of gem_1 and one failed purchase leave a single mf_purchase
        // event, with the purchase's amount.
        assertEquals(1, tracked.size());
        assertEquals("4.99", tracked.get(0).get("amount"));
    }

    @Test
    public void pollerRetriesUntilVerifiedAndReportsStalePurchases() {
        startGame();
        signUp(startedActivity(MSActivity.class), "bob");
        // Clearing the queue leaves PollingService as the next service started, after the failing
        // notification.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        IabHelper.setPaying(true);
        bridge("order-later");
        // order-later has no order on the server yet, so its notification fails and the purchase
        // stays in the cache.
        awaitResult("onFaild(3, 205,");
        assertEquals(PollingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        bridge("order-stale");
        GpPurchaseCache cache = cache();
        assertEquals(2, cache.purchases.size());
        for (Purchase p : cache.purchases) {
            if (p.getDeveloperPayload().equals("order-stale")) {
                // Backdating occured_time by two hours puts this purchase past the poller's time
                // limit, so it is reported instead of retried.
                p.occured_time -= 2 * 60 * 60 * 1000;
            }
        }
        // The changed copy is written back, because PollingService reads the cache from the
        // preferences.
        SdkConfig.prefs.putObject("GP_Purchases", cache);

        ServiceController<PollingService> poller = Robolectric.buildService(PollingService.class).create();
        poller.startCommand(0, 1);
        HostRun.until(() -> notified("order-later") >= 3); // two retries answered "fail"
        server.addOrder("order-later", "gem_1");
        HostRun.until(() -> cache().purchases.isEmpty() && shadowOf(poller.get()).isStoppedBySelf());
        Map<String, String> report = server.requests("/rest/v2/log/android").get(0);
        assertEquals("order-stale", report.get("order_id"));
        assertEquals("GPNotify Time out", report.get("error_detail"));
        // order-stale was notified once, by the bridge; the poller reported it without notifying
        // it again.
        assertEquals(1, notified("order-stale"));
    }

    // As GooglePayCallback starts it for an order.
    private void bridge(String orderId) {
        // The order id travels as extraData and comes back as the notification's order_id.
        Intent intent = new Intent(game, GPBridgeActivity.class).putExtra("sku", "gem_1").putExtra("extraData", orderId);
        Robolectric.buildActivity(GPBridgeActivity.class, intent).setup();
        // Each bridge waits for its own first notification, so both orders' counts start at one.
        HostRun.until(() -> notified(orderId) == 1);
    }

    private long notified(String orderId) {
        return server.requests("/rest/v2/pay/notify/GooglePlay").stream()
                .filter(r -> orderId.equals(r.get("order_id"))).count();
    }

    private static GpPurchaseCache cache() {
        return (GpPurchaseCache) SdkConfig.prefs.getObject("GP_Purchases");
    }
}
