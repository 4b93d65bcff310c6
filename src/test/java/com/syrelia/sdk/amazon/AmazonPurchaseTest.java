/*
 * Drives an Amazon purchase end to end. buy signs a user up, opens the pay center and waits until
 * the SDK has asked the Appstore. appstoreAnswers then hands a built PurchaseResponse straight to
 * SamplePurchasingListener. The first test checks the created order, the notify parameters and
 * both a successful and a failed answer. The second checks that a notify the server refuses is
 * sent again until AmazonPayManager.retryCount reaches 20. appstoreAnswers reads
 * AmazonPayManager.iapManager and AmazonProductState.productId, so it is only called after buy
 * returns.
 */
package com.syrelia.sdk.amazon;

import static org.junit.Assert.assertEquals;

import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;
import com.amazon.device.iap.internal.model.ReceiptBuilder;
import com.amazon.device.iap.internal.model.UserDataBuilder;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseResponse.RequestStatus;
import com.amazon.device.iap.model.RequestId;
import com.quabedor.ccg.HostRun;
import com.quabedor.ccg.SdkTest;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.view.MSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.Map;

public class AmazonPurchaseTest extends SdkTest {
    @Test
    public void purchaseResponseIsVerifiedOrFails() {
        Map<String, String> order = buy("gem_1");
        assertEquals("gem_1", order.get("product_id"));
        assertEquals("2", order.get("device_type"));

        appstoreAnswers(RequestStatus.SUCCESSFUL, "receipt-1");
        awaitResult("onSuccess(3, success)");
        // The server accepts an Amazon notify only when orderId names an order it created and
        // receiptId is not empty, so the success above also means the orderId points at the gem_1
        // order.
        Map<String, String> notify = server.requests("/rest/v2/pay/notify/Amazon").get(0);
        assertEquals("receipt-1", notify.get("receiptId"));
        assertEquals("amzn-user", notify.get("user"));
        assertEquals("gem_1", server.orderProduct(notify.get("orderId")));

        // A second answer on a fresh listener, this time FAILED, reports type 3 with code 209 and
        // the status name as the message.
        appstoreAnswers(RequestStatus.FAILED, "");
        awaitResult("onFaild(3, 209, FAILED)");
    }

    @Test
    public void failedVerifyIsRetriedTwentyTimes() {
        buy("gem_2");
        // An empty receiptId makes the server answer fail to the notify, so verification fails
        // with code 205 and the SDK keeps notifying.
        appstoreAnswers(RequestStatus.SUCCESSFUL, "");
        awaitResult("onFaild(3, 205,");
        // Waits until the retries stop; the assertion below then checks that exactly 20 notify
        // requests reached the server.
        HostRun.until(() -> AmazonPayManager.retryCount == 20);
        assertEquals(20, server.requests("/rest/v2/pay/notify/Amazon").size());
    }

    // After init and login, the game pays with pay way "2"; gives the order created.
    private Map<String, String> buy(String sku) {
        startGame();
        SdkConfig.payWay = "2";
        signUp(startedActivity(MSActivity.class), "amy");
        MSSdk.getInstance().OpenPayCenter(game, sku, "4.99", 0, "cp1");
        // The pay call runs asynchronously; the log line ending in sendPurchaseRequest shows it
        // got as far as asking the Appstore, and the order-create request has been recorded by
        // then.
        HostRun.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("sendPurchaseRequest")));
        return server.requests("/rest/v2/order/create").get(0);
    }

    // The Appstore's answer to the purchase, as it hands it to the registered listener.
    private static void appstoreAnswers(RequestStatus status, String receiptId) {
        PurchaseResponse response = new PurchaseResponseBuilder().setRequestId(new RequestId())
                .setRequestStatus(status)
                .setUserData(new UserDataBuilder().setUserId("amzn-user").setMarketplace("US").build())
                .setReceipt(new ReceiptBuilder().setReceiptId(receiptId).setSku(AmazonProductState.productId)
                        .setProductType(ProductType.CONSUMABLE).setPurchaseDate(new Date()).build())
                .build();
        // The listener is called directly on the test thread, so the response is handled before
        // this method returns.
        new SamplePurchasingListener(AmazonPayManager.iapManager).onPurchaseResponse(response);
    }
}
