/*
 * Read by AmazonPayCallback when the order is created, to start the purchase.
 */
package com.syrelia.sdk.amazon;

/**
 * The sku of the Amazon purchase under way, set by OpenPayCenter.
 */
public class AmazonProductState {
	public static String productId;
}
