/*
 * Static request builders for the SDK server. Most methods put their fields into a map and compute
 * Crypto.sign over it. They add the result as "signature" and queue a NoHttp POST through
 * NetworkState with a numeric request code. The caller's ApiCallback is wrapped in
 * PlainResponseCallback, PurchaseResponseCallback or PurchaseNotifyCallback. app_id and the device
 * id come from MSSdk's static mfContext and mContext, so MFInit must have run first. fetchConfig,
 * initXtjSession and reportEnteredServer send no signature, and the token initXtjSession obtains
 * is the one reportEnteredServer sends.
 */
package com.syrelia.sdk;

import com.alibaba.fastjson.JSON;
import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.callback.PlainResponseCallback;
import com.syrelia.sdk.callback.PurchaseNotifyCallback;
import com.syrelia.sdk.callback.PurchaseResponseCallback;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.fcm.FcmPush;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.network.NetworkState;
import com.syrelia.sdk.utils.Crypto;
import com.syrelia.sdk.utils.DeviceIdUtils;
import com.syrelia.sdk.utils.PrefsUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>表示该类为服务器接口</p>
 *
 */
public class ServerApi
{
	/**
	 * The email argument is sent as account and mail as email, while token is sent as device_id;
	 * the signature covers every field put above it.
	 */
	public static void registerAccount(String email,
			String password,
			String confirmPwd,
			String mail,
			String token,
			ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", MSSdk.mfContext.appId);
		params.put("account", email);
		params.put("password", password);
		params.put("confirm_password", confirmPwd);
		params.put("email", mail);
		params.put("device_id", token);
		// Signing happens before "signature" is added, so the signature never covers itself; the
		// other signed requests keep the same order.
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getSignUpUrl(), RequestMethod.POST);
		request.add(params);

		// 3 is the request code NetworkState receives; requestPasswordReset uses the same code.
		NetworkState.getInstance().execute(
				3, request,
				new PlainResponseCallback(callback));
	}


	/**
	 * <p>
	 * function 重置密码
	 * </p>
	 * <p>
	 * Parameters String email 邮件地址
	 * </p>
	 * 
	 * @param email
	 * @param callback
	 */
	public static void requestPasswordReset(String email,
			ApiCallback callback)
	{
		// Signs only the email; no app_id is sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getResetUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				3, request,
				new PlainResponseCallback(callback));
	}

	/**
	 * <p>
	 * function 验证用户
	 * </p>
	 * <p>
	 * Parameters String email 邮件地址
	 * </p>
	 * <p>
	 * Parameters String password 用户密码
	 * </p>
	 * <p>
	 * Parameters ApiCallback callback 回调函数
	 * </p>
	 * 
	 * @param email
	 * @param pwd
	 * @param callback
	 */
	public static void login(String email, String pwd, ApiCallback callback)
	{
		// Request code 5; the signature covers app_id, account and password.
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", MSSdk.mfContext.appId);
		params.put("account", email);
		params.put("password", pwd);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getSignInUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				5, request, new PlainResponseCallback(
						callback));
	}

	/**
	 * AutoLogin passes the cached login token; the device id is read through MSSdk.mContext.
	 */
	public static void registerPushToken(String token, ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();

		params.put("token", token);
		params.put("dv_id", DeviceIdUtils.getDeviceId(MSSdk.mContext));
		String fcmToken = FcmPush.getToken();
		// Signed before fcm_token is added, so the signature covers only token and dv_id;
		// fcm_token is sent only when non-null and non-empty.
		String sign = Crypto.sign(params);
		params.put("signature", sign);
		if (fcmToken != null && !fcmToken.equals(""))
			params.put("fcm_token", fcmToken);
		Logger2.log("fcm=====|" + fcmToken);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getRestUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				6, request, new PlainResponseCallback(
						callback));
	}

	/**
	 * Request code 7; the signature covers app_id and device_id.
	 */
	public static void checkDevice(String deviceId, ApiCallback callback)
	{

		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", MSSdk.mfContext.appId);
		params.put("device_id", deviceId);
		String sign = Crypto.sign(params);
		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getTryUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				7, request,
				new PlainResponseCallback(callback));
	}

	/**
	 * Plain GET with no parameters or signature; OpenPayCenter uses it to refresh the payment
	 * config.
	 */
	public static void fetchConfig(ApiCallback callback)
	{
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getOrderIdUrl(), RequestMethod.GET);
		NetworkState.getInstance().execute(
				8, request, new PlainResponseCallback(
						callback));
	}

	/**
	 * Request code 70; mAuth is sent as account.
	 */
	public static void checkAccount(String mAuth, ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", mAuth);
		params.put("app_id", MSSdk.mfContext.appId);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp
				.createStringRequest(
						ApiUrls.getFacebookUrl(), RequestMethod.POST);
		request.add(params);
		NetworkState.getInstance().execute(
				70, request, new PlainResponseCallback(
						callback));
	}

	/**
	 * Same fields and URL as verifyGooglePurchaseNotify, with PurchaseResponseCallback as the only
	 * difference; the purchase signature travels as "signatures", separate from the request's own
	 * "signature".
	 */
	public static void verifyGooglePurchase(String originalJson,
			String signatures, String developerPayload, ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("originalJson", originalJson);
		params.put("signatures", signatures);
		params.put("order_id", developerPayload);
		params.put("app_id", MSSdk.mfContext.appId);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp
				.createStringRequest(
						ApiUrls.getGooglePlayNotifyUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				9, request,
				new PurchaseResponseCallback(callback));

	}

	/**
	 * Sends no app_id, and developerPayload goes in as orderId, not order_id as in the Google
	 * requests; it shares request code 9 with both Google verifications.
	 */
	public static void verifyAmazonReceipt(String user, String receiptId,
			String developerPayload, ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("user", user);
		params.put("receiptId", receiptId);
		params.put("orderId", developerPayload);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp
				.createStringRequest(
						ApiUrls.getAmazonNotifyUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				9, request,
				new PurchaseResponseCallback(callback));

	}

	/**
	 * PollingService calls this for cached purchases, with the callback wrapped in
	 * PurchaseNotifyCallback.
	 */
	public static void verifyGooglePurchaseNotify(String originalJson,
			String signatures, String developerPayload, ApiCallback callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("originalJson", originalJson);
		params.put("signatures", signatures);
		params.put("order_id", developerPayload);
		params.put("app_id", MSSdk.mfContext.appId);
		String sign = Crypto.sign(params);

		params.put("signature", sign);
		Request<String> request = NoHttp
				.createStringRequest(
						ApiUrls.getGooglePlayNotifyUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				9, request,
				new PurchaseNotifyCallback(callback));

	}

	// 创建支付订单
	public static void createPayOrder(String user, String sku, String token,
			String extInfo, ApiCallback callback)
	{
		// device_type carries SdkConfig.payWay; token is the cached login token that GooglePay or
		// AmazonPay passes in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uuid", user);
		params.put("product_id", sku);
		params.put("device_type", SdkConfig.payWay);
		params.put("app_id", MSSdk.mfContext.appId);
		params.put("token", token);
		params.put("extInfo", extInfo);
		String sign = Crypto.sign(params);
		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getOrderCreateUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				10, request,
				new PlainResponseCallback(callback));
	}

	public static void reportPurchaseFailure(String originalJson,
			String signatures, String developerPayload, long timestamp,
			String error_detail, ApiCallback callback)
	{
		String timDate;
		// Formats the millisecond timestamp as yyyy-MM-dd HH:mm:ss in the device's default time
		// zone.
		SimpleDateFormat dataFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		timDate = dataFormat.format(new Date(timestamp));
		Map<String, String> params = new HashMap<String, String>();
		params.put("originalJson", originalJson);
		params.put("signatures", signatures);
		params.put("order_id", developerPayload);
		params.put("error_detail", error_detail);
		params.put("occured_time", timDate);
		params.put("app_id", MSSdk.mfContext.appId);
		String sign = Crypto.sign(params);
		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getLogUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				11, request,
				new PurchaseNotifyCallback(callback));
	}

	public static void reportEvent(String app_id, String event,
			String user_id, String amount, String ext)
	{

		Map<String, String> params = new HashMap<String, String>();
		// A null app_id is put first and then replaced by mfContext.appId; a null user_id, amount
		// or ext is left out and therefore not signed either.
		params.put("app_id", app_id);
		if (app_id == null)
			params.put("app_id", MSSdk.mfContext.appId);
		params.put("event_name", event);
		if (user_id != null)
			params.put("user_id", user_id);
		if (amount != null)
			params.put("amount", amount);
		if (ext != null)
			params.put("ext", ext);
		String sign = Crypto.sign(params);
		params.put("signature", sign);
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getEventUrl(), RequestMethod.POST);
		request.add(params);

		// The reply is only logged, through LogCallback.
		NetworkState.getInstance().execute(
				13, request, new PurchaseNotifyCallback(
						new LogCallback()));

	}

	public static void initXtjSession()
	{
		Map<String, String> params = new HashMap<String, String>();

		PrefsUtils cacher = PrefsUtils.get(MSSdk.mContext);
		String token = cacher.getString("xtj_token");
		// No request is sent while an xtj_token is cached.
		if (token != null)
			return;
		params.put("app_id", MSSdk.mfContext.appId);
		// device_type is fixed at "0" and platform at "4"; payWay is not used here.
		params.put("device_type", "0");
		params.put("device_id", DeviceIdUtils.getDeviceId(MSSdk.mContext));
		params.put("platform", "4");
		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getInitServiceUrl(), RequestMethod.POST);
		request.add(params);

		// XtjLoginCallback stores the returned token under xtj_token.
		NetworkState.getInstance().execute(
				112, request,
				new PurchaseNotifyCallback(new XtjLoginCallback()));
	}

	public static void reportEnteredServer(String appId, String server_id,
			String sever_name, String isnew)
	{

		// Raw map of the server fields, serialised by fastjson into the "data" parameter; username
		// carries the appId argument, which MSSdk fills with SdkConfig.gameId.
		Map props = new HashMap<String, String>();
		props.put("username", appId);
		props.put("server_id", server_id);
		props.put("server_name", sever_name);
		props.put("serv_new", isnew);
		PrefsUtils cacher = PrefsUtils.get(MSSdk.mContext);
		// Null until an initXtjSession reply has stored a token.
		String token = cacher.getString("xtj_token");

		Map<String, String> params = new HashMap<String, String>();
		params.put("event", "entered");
		params.put("data", JSON.toJSONString(props));
		params.put("token", token);

		Request<String> request = NoHttp.createStringRequest(
				ApiUrls.getServiceEventUrl(), RequestMethod.POST);
		request.add(params);

		NetworkState.getInstance().execute(
				113, request,
				new PurchaseNotifyCallback(new LogCallback()));
	}
}
