/*
 * handleReceipt keeps the receipt's user and receipt ids, so verify can resend the same request
 * later. Each new receipt resets AmazonPayManager.retryCount to 0.
 */
package com.syrelia.sdk.amazon;

import android.app.Activity;

import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.syrelia.sdk.ServerApi;

/**
 * Verifies the Appstore's receipts with the server. activate() makes it the manager whose verify
 * AmazonPayManager retries.
 */
public class SampleIapManager {
	private String userId;
	private String receiptId;

	public SampleIapManager(Activity activity) {
	}

	public void activate() {
		AmazonPayManager.iapManager = this;
	}

	void handleReceipt(Receipt receipt, UserData userData) {
		userId = userData.getUserId();
		receiptId = receipt.getReceiptId();
		AmazonPayManager.retryCount = 0;
		verify();
	}

	void verify() {
		// The order id is read from AmazonPayManager at call time, and it was set when the order
		// was created.
		ServerApi.verifyAmazonReceipt(userId, receiptId, AmazonPayManager.orderId, new PayValidateCallback());
	}
}
