/*
 * Static settings shared across the SDK; currency starts null and loginType starts at "0".
 */
package com.syrelia.sdk.bean;

public class GlobalConfig {
    public static String noticeUrl = "";
    public static String noticeForce = "";
    public static String noticeContent = "";
    public static String currency;
    public static String loginType = "0";
}
