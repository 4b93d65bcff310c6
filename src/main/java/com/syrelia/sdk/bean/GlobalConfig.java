package com.syrelia.sdk.bean;

public class GlobalConfig {
    public static String gameId = "";
    public static String platform = "";
    public static String sdkVersion = "";
    /**
     * currency has no default. trackPurchase passes it to Currency.getInstance, which rejects
     * null.
     */
    public static String currency;
    public static String loginType = "0";
}
