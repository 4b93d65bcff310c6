/*
 * PurchasingListener given to the Appstore SDK. Only the purchase response drives the pay flow, by
 * handing the receipt to SampleIapManager; the user data, product data and purchase updates
 * responses are only logged with their status.
 */
package com.syrelia.sdk.amazon;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.log.Logger2;

/**
 * The Appstore's answers. A successful purchase goes to the server's verify; any other status
 * is a pay failure.
 */
public class SamplePurchasingListener implements PurchasingListener {
	final SampleIapManager iapManager;

	public SamplePurchasingListener(SampleIapManager iapManager) {
		this.iapManager = iapManager;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// Only SUCCESSFUL carries a receipt to verify. Every other status, such as a failed,
		// invalid-sku or already-owned purchase, ends the pay with type 3, code 209 and the status
		// name as the message.
		if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
			iapManager.handleReceipt(response.getReceipt(), response.getUserData());
		} else {
			MSSdk.mfContext.listener.onFaild(3, 209, "" + response.getRequestStatus());
		}
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
		Logger2.log("amazon user data: " + response.getRequestStatus());
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response) {
		Logger2.log("amazon product data: " + response.getRequestStatus());
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		Logger2.log("amazon purchase updates: " + response.getRequestStatus());
	}
}
