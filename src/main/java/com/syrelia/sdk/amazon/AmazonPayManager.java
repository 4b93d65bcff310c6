/*
 * Static state shared by AmazonPayCallback, SampleIapManager and the verify callback. iapManager
 * is set by activate and must be set before retryValidate runs.
 */
package com.syrelia.sdk.amazon;

/**
 * State of the Amazon purchase under way: its order and how often its verify was retried.
 */
public class AmazonPayManager {
	public static String orderId;
	public static int retryCount = 0;
	static SampleIapManager iapManager;

	/**
	 * Sends the same receipt's verify again.
	 */
	static void retryValidate() {
		iapManager.verify();
	}
}
