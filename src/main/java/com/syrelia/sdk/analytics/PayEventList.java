package com.syrelia.sdk.analytics;

import java.util.ArrayList;

/**
 * The product ids whose purchase event was already sent, kept in prefs under "PayEvent".
 */
public class PayEventList<T> extends ArrayList<T> {
}
