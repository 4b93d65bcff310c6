/*
 * Serialized as one object, so every element must be serializable too for the write to succeed.
 */
package com.syrelia.sdk.callback;

import com.google.billing.v3.Purchase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Google purchases not yet verified, stored whole under "GP_Purchases".
 */
public class GpPurchaseCache implements Serializable {
    public ArrayList<Purchase> purchases = new ArrayList<Purchase>();
}
