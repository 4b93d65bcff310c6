/*
 * Shared SDK settings: instance fields hold the credentials and listener on MSSdk.mfContext, while
 * the static fields hold global state read by MSSdk, ServerApi and PollingService.
 */
package com.syrelia.sdk;

import com.syrelia.sdk.utils.PrefsUtils;

public class SdkConfig
{

	public IMSListenter listener;

	public String appId;
	public String appSecret;
	public String deviceInfo;

	public static PrefsUtils prefs;

	/**
	 * Loaded from payway.txt in MFInit; sent as device_type with orders.
	 */
	public static String payWay = "0";// 2=amazon
	public static String fbAppId = "";
	public static String payAmount = "0";
	public static boolean enableFloat = false;
	public static boolean enableStatistics = true;
	public static boolean mNeedHideNav = true;
	public static boolean singleActivityMode = true;

	public static String uuid = "";
	public static String gameId = "";
	public static boolean enableForceUpdate = true;
	public static String userAccount = "unknown";
	public static String userTitle = "unknown";
	public static String sdkVersion = "3.1.0";

}
