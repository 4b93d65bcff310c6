/*
 * Singleton entry point a game calls to set up and drive the SDK: analytics, push, HTTP, Amazon
 * purchasing, floating view, login, logout, payment and event reporting. AppInit configures the
 * libraries. MFInit stores the credentials, the init context and the listener in static state. The
 * other calls check that state, with a null mContext meaning not initialised, and ServerApi reads
 * it for app_id and the device id. Login and payment paths hand work to ServerApi with callback
 * objects that receive this instance. Payment picks a server config refresh, the Amazon flow or
 * the Google flow from the cached config and SdkConfig.payWay.
 */
package com.syrelia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrelia.sdk.amazon.AmazonProductState;
import com.syrelia.sdk.amazon.SampleIapManager;
import com.syrelia.sdk.amazon.SamplePurchasingListener;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.assets.AssetReader;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.config.InitLoader;
import com.syrelia.sdk.fcm.FcmPush;
import com.syrelia.sdk.floatview.FloatViewManager;
import com.syrelia.sdk.floatwindow.FloatViewService;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.bean.AppConfig;
import com.syrelia.sdk.bean.GlobalConfig;
import com.syrelia.sdk.utils.AppInfo;
import com.syrelia.sdk.utils.AppMetaData;
import com.syrelia.sdk.utils.Crypto;
import com.syrelia.sdk.utils.DeviceIdUtils;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.view.CustomDialog;
import com.syrelia.sdk.view.LoadingDialog;
import com.syrelia.sdk.view.MSActivity;
import com.syrelia.sdk.view.NoticeView;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

public class MSSdk 
{
	/**
	 * Set by MFInit; Login, Logout, OpenPayCenter and MOLPay use it as the initialised marker, and
	 * ServerApi uses it for prefs and device id lookups.
	 */
	public static Context mContext;
	/**
	 * Replaced each time a loading dialog is shown; onDestory only drops the reference.
	 */
	public static LoadingDialog mProgressDialog;
	/**
	 * Shared CustomDialog; OpenPayCenter and MOLPay return early while it is showing.
	 */
	public static CustomDialog dialog;

	/**
	 * Set by MFInit; Logout calls it, and its mContext check keeps that call from running before
	 * MFInit.
	 */
	static IMSListenter mListener;
	private static MSSdk msInstance= null;


	/**
	 * Default login type for Login(Context); 0x70 is 112.
	 */
	public static final int MF_LOGIN = 0x70;

	Handler mHandler = new SdkHandler(this);

	/**
	 * Reached only through getInstance; mfContext is a static field initialised at class load, so
	 * it already exists here although it is declared further down.
	 */
	private MSSdk()
	{
		mfContext.listener = new SdkListenerAdapter(MSSdk.this);
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public static synchronized MSSdk getInstance()
	{
		if(msInstance == null)
		{
			msInstance = new MSSdk();
		}
		return msInstance;
	}

	/**
	 * Call before any network request, because NoHttp is initialised here with 30 s connect and
	 * read timeouts; setStatistics must run earlier to affect the analytics block.
	 */
	public void AppInit(Context context, String user_currency)
	{
	  FcmPush.init(context);
	    
	  // Facebook, AppsFlyer and Firebase analytics start only when statistics are enabled.
	  if (SdkConfig.enableStatistics) {

			FacebookSdk.sdkInitialize(context); // 初始化FacebookSdk
			AppEventsLogger.activateApp(context); // 统计是否安装激活

			AppsFlyerLib.getInstance().setDebugLog(true);
			AppsFlyerLib.getInstance().startTracking(((Application) context
					.getApplicationContext()), "YOUR_APPSFLYER_DEV_KEY");
			// 初始化AnalyticsTracker的FirebaseAnalytics

			AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics
					.getInstance(context);

		}
				
		// Read from manifest meta-data and reused by onResume, onPause and LogEvent.
		SdkConfig.fbAppId = AppMetaData.getMetaData(context,
				"com.facebook.sdk.ApplicationId");
		Logger2.log("fb_id:" + SdkConfig.fbAppId);

		GlobalConfig.currency = user_currency;
		// 初始化NoHttp库
		NoHttp.initialize(context, new NoHttp.Config()
				.setConnectTimeout(30 * 1000).setReadTimeout(30 * 1000)); // 全局连接服务器超时时间，单位毫秒
		// Turns NoHttp logging off; setDebug can switch it back on.
		Logger.setDebug(false);
		Logger.setTag("MFSDK");

	}


	/**
	 * 初始化
	 * 
	 * @param context
	 * @param appId
	 */
	public void MFInit(Context context, String appId, String appSecret,
			IMSListenter listener)
	{
		// Run after AppInit; the context must be an Activity because the Amazon IAP manager casts
		// it, and it stays held in the static mContext.
		mContext = context;
		mfContext.appId = appId;
		mfContext.appSecret = appSecret;
		// deviceInfo actually receives the app version name.
		mfContext.deviceInfo = AppInfo.getVersionName(context);

		mListener = listener;
		mProgressDialog = LoadingDialog.showLoading(context);
		// prefs must be set here before anything reads SdkConfig.prefs, such as OpenPayCenter's
		// cached "init" config and PollingService.
		SdkConfig.prefs = PrefsUtils.get(context);
		dialog = CustomDialog.getInstance(context);

		// The cast throws ClassCastException unless the context is an Activity.
		iapManager = new SampleIapManager((Activity) mContext);
		iapManager.activate();
		SamplePurchasingListener purchasingListener = new SamplePurchasingListener(iapManager);

		Log.d(TAG, "onCreate: registering PurchasingListener");
		// Amazon purchase results go to SamplePurchasingListener, which wraps iapManager.
		PurchasingService.registerListener(mContext.getApplicationContext(),
				purchasingListener);

		Log.d(TAG, "SDK_VERSION:" + PurchasingService.SDK_VERSION);

		// Read from the payway.txt asset; "2" later selects Amazon payment and any other value
		// Google.
		SdkConfig.payWay = AssetReader.read(mContext, "payway.txt");

		// With singleActivityMode (default true) the in-activity FloatViewManager is used;
		// otherwise FloatViewService is started and bound through mConnection.
		if (!SdkConfig.singleActivityMode) {
			// float view
			Intent intent = new Intent(mContext, FloatViewService.class);

			mContext.startService(intent);
			mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

		} else {
			mFloatViewManager = FloatViewManager.getInstance();

		}

		// PollingService rechecks cached Google purchases until that cache is empty.
		mContext.startService(new Intent(mContext, PollingService.class));
		// Needs mContext and mfContext.appId already set above, since initXtjSession reads both.
		ServerApi.initXtjSession();
		InitLoader.init();

	}
	
	/**
	 * Toggles ApiUrls dev mode and NoHttp debug logging together.
	 */
	public void setDebug(boolean isDebug) {

		ApiUrls.setDevMode(isDebug);
		Logger.setDebug(isDebug);
		Logger.setTag("MFSDK");

	}

	/**
	 * Must be called before AppInit to affect the analytics setup there; onResume and onPause read
	 * the flag on every call.
	 */
	public void setStatistics(boolean isEnable) {
		SdkConfig.enableStatistics = isEnable;// control all statistics code

	}

	/**
	 * Read by hideNav; defaults to true.
	 */
	public void setIsNeedHideNav(boolean isNeed) {
		SdkConfig.mNeedHideNav = isNeed;

	}


	/**
	 * Call from the host activity's onResume; it pairs with onPause, which hides the float.
	 */
	public void onResume(Context mContext)
	{
		if (SdkConfig.enableStatistics)
			AppEventsLogger.newLogger(mContext, SdkConfig.fbAppId).logEvent(
					"fb_mobile_activate_app");
		showFloat();

	}


	public void onPause(Context mContext)
	{
		if (SdkConfig.enableStatistics)
			AppEventsLogger.deactivateApp(mContext, SdkConfig.fbAppId);
		hideFloat();
	}


	public void onDestory(Context mContext)
	{
		mProgressDialog = null;
		// unbindService throws IllegalArgumentException when the service was never bound, as in
		// single-activity mode; the empty catch absorbs that.
		try
		{
			mContext.stopService(new Intent(mContext, FloatViewService.class));
			mContext.unbindService(mConnection);
		}
		catch (Exception e)
		{
		}
	}


	/**
	 * With a cached login token, sends it to the server together with the device id and FCM token
	 * and lets AutoLoginCallback finish the login; without one, calls onError on a non-null
	 * listener.
	 */
	public void AutoLogin(Context context, IAutoLoginListener listener)
	{
		final PrefsUtils cache = PrefsUtils.get(context);
		String token = cache.getString("token");
		if (token != null)
		{
			ServerApi.registerPushToken(token, new AutoLoginCallback(this,
					token, listener));
		}
		else if (listener != null)
		{
			listener.onError();
		}
	}




	public void Login(Context context)
	{
		Login(context, MF_LOGIN);
	}

	/**
	 * loginType is not read here. Either the force-update notice is shown, or a loading dialog is
	 * shown and AutoLogin runs with LoginCallback, so a missing token ends in that callback's
	 * onError path.
	 */
	public void Login(Context context, int loginType)
	{
		AnalyticsTracker.getInstance().trackOpenSdkLogin();

		if(mContext == null)
		{
			Toast.makeText(context, "Please init first!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both must hold: a non-empty GlobalConfig.noticeContent and enableForceUpdate (default
		// true).
		if (!GlobalConfig.noticeContent.equals(""))
			if (SdkConfig.enableForceUpdate) {
				this.ForceUpdate(context);
				return;// 强制更新
			}
		mProgressDialog = LoadingDialog.showLoading(context);

		AutoLogin(context, new LoginCallback(this, context));
	}

	public void ActiveApp(Context context, String info)
	{
		AnalyticsTracker.getInstance().trackActiveApp(context, info);

	}

	/**
	 * Sends the event to Facebook, AppsFlyer and the SDK server without checking enableStatistics;
	 * reportEvent gets a null app_id and falls back to mfContext.appId.
	 */
	public void LogEvent(Context context, String event_name)
	{
		AppEventsLogger.newLogger(context, SdkConfig.fbAppId).logEvent(
				event_name);
		AppsFlyerLib.getInstance().trackEvent(context, event_name, null);
		ServerApi.reportEvent(null, event_name, SdkConfig.uuid, null, null);

	}

	/**
	 * Launches MSActivity with extra V=101; MOLPay uses 104 together with a URL.
	 */
	final void openMsActivity(Context context)
	{
		Intent intent = new Intent(context, MSActivity.class);
		intent.putExtra("V", 101);
		context.startActivity(intent);
	}

	/**
	 * <p>
	 * function 设备用户登录
	 * </p>
	 * <p>
	 * Parameters Context context 执行上下文
	 * </p>
	 */
	public void Login3(Context context)
	{
		tryLogin(context);

	}

	/**
	 * function 按设备id登陆
	 * 
	 * Parameters Context context 执行上下文
	 */
	public void tryLogin(Context mContext) {

		// Exceptions while reading the device id or queuing the request are swallowed, so a
		// failure at this stage reaches no callback.
		try {

			ServerApi.checkDevice(DeviceIdUtils.getDeviceId(mContext),
					new TryLoginCallback(this, mContext));

		} catch (Exception e) {

		}

	}

	/**
	 * <p>
	 * function 设备用户登出
	 * </p>
	 * <p>
	 * Parameters Context context 执行上下文
	 * </p>
	 */
	public void Logout(Context context)
	{
		// The mContext check also ensures MFInit has set mListener before the onSuccess call
		// below.
		if(mContext == null)
		{
			Toast.makeText(context, "Please init first!", Toast.LENGTH_SHORT).show();
			return;
		}
		PrefsUtils cache = PrefsUtils.get(context);
		// Without the cached token, the next AutoLogin takes its onError path.
		cache.remove("token");
		hideFloat();
		Log.e("TAG", "remove cookie");
		// Creates the CookieSyncManager before every WebView cookie is cleared.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		// Result code 4 with "success" tells the listener that the logout finished.
		mListener.onSuccess(4, "success");
	}



	/**
	 * <p>
	 * updateUserInfo 上传用户信息到服务器
	 * </p>
	 * 
	 * @param sid
	 *            服务器ID
	 * @param name
	 *            服务器名称
	 * @param uname
	 *            用户账号
	 * @param isnew
	 *            角色是否新创
	 */
	public void updateUserInfo(String sid, String name, String uname,
			boolean isnew)
	{

		 // The same name is stored as userAccount and sent as server_name below.
		 SdkConfig.userAccount = name;
		 SdkConfig.userTitle = uname;
		
		// gameId travels in the username field, and isnew becomes "1" or "0".
		ServerApi.reportEnteredServer(SdkConfig.gameId,sid,name,isnew?"1":"0");

	}


	/**
	 * <p>
	 * openPayCenter 打开支付中心
	 * </p>
	 * 
	 * @param context
	 *            执行上下文
	 * @param sku
	 *            商品ID
	 * @param cpInfo
	 *            附加参数
	 */
	public void OpenPayCenter(final Context context, String sku, String amount,
			final int minLevel, final String cpInfo)
	{
		// Requires MFInit and a logged-in uuid; the amount goes to SdkConfig.payAmount and the sku
		// to AmazonProductState.productId before any order is created.
		if(mContext == null)
		{
			Toast.makeText(context, "Please init first!", Toast.LENGTH_SHORT).show();
			return;
		}
		/** 判断用户是否已登陆 */
		if (TextUtils.isEmpty(SdkConfig.uuid)) {

			Toast.makeText(context, "Please login first!", Toast.LENGTH_SHORT).show();

			return;
		}
		SdkConfig.payAmount = amount;
		mProgressDialog = LoadingDialog.showLoading(context);

		dialog = CustomDialog.getInstance(context);
		// Returns while the shared CustomDialog is already visible.
		if (dialog.isShowing()) {

			return;
		}

		AmazonProductState.productId = sku;

		final AppConfig config = (AppConfig) SdkConfig.prefs
				.getObject("init");
		// Refreshes config through fetchConfig when a cached config exists and either of two cases
		// holds. In the first, verify_mode is not "on" and verify_version differs from the
		// installed version. In the second, min_level is non-zero and at most minLevel: min_level
		// "10" with minLevel 15 refreshes, while "0" never matches that case. Otherwise payWay "2"
		// chooses Amazon and anything else Google.
		if (config != null
				&& ((!config.verify_mode.equals("on") && !config.verify_version
						.equals(AppInfo.getVersionName(context))) || (Integer
						.parseInt(config.min_level) <= minLevel &&

						Integer.parseInt(config.min_level) != 0)))
		{
			ServerApi.fetchConfig(new PayCenterCallback(this, context,
					sku, cpInfo));
		} else if (SdkConfig.payWay.equals("2")) {
			AmazonPay(context, SdkConfig.uuid, sku, cpInfo);
		} else {

			GooglePay(context, SdkConfig.uuid, sku, cpInfo);
		}

	}

	/**
	 * Opens the MOLPay web page in MSActivity (V=104) with a signed query string, after the same
	 * init, login and dialog checks as OpenPayCenter.
	 */
	public void MOLPay(Context context, String cpInfo) {
		// 检查 初始化
		if(mContext == null)
		{
			Toast.makeText(context, "Please init first!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(SdkConfig.uuid)) {

			Toast.makeText(context, "Please login first!", Toast.LENGTH_SHORT).show();

			return;
		}
		// 加载dialog
		mProgressDialog = LoadingDialog.showLoading(context);

		dialog = CustomDialog.getInstance(context);
		if (dialog.isShowing()) {

			return;
		}
		String token = PrefsUtils.get(context).getString("token");


		/** 服务端签名加密 **/
		Map<String, String> cryList = new HashMap<String, String>();
		cryList.put("app_id",MSSdk.mfContext.appId);
		cryList.put("uuid", SdkConfig.uuid);
		cryList.put("tag", "1");
		cryList.put("token", token);
		cryList.put("extInfo", cpInfo);
		cryList.put("device_type",SdkConfig.payWay);
		String signString = Crypto.sign(cryList);

		// The signature is computed over the raw values; in the query only token and cpInfo are
		// URL-encoded, and the other values are appended as they are.
		String finalUrl = ApiUrls
				.getMolPayUrl()
				+ "?app_id="
				+ MSSdk.mfContext.appId
				+ "&uuid="
				+ SdkConfig.uuid
				+ "&tag="
				+ "1" + "&token=" + Uri.encode(token) + "&extInfo=" + Uri.encode(cpInfo)
				+ "&device_type=" + SdkConfig.payWay + "&signature=" + signString;

		Intent intent = new Intent(context, MSActivity.class);
		intent.putExtra("V", 104);
		intent.putExtra("R", finalUrl);
		intent.putExtra("P", "");
		context.startActivity(intent);

	}



	/**
	 * Creates a server order with the cached login token; GooglePayCallback receives the sku as
	 * well as this instance.
	 */
	public void GooglePay(final Context context, String user, String sku,
			String cpOrder)
	{

		PrefsUtils localCache = PrefsUtils.get(context);
		ServerApi.createPayOrder(user, sku,
				localCache.getString("token"), cpOrder,
				new GooglePayCallback(this, context, sku));

	}


	/**
	 * Same order request as GooglePay, but AmazonPayCallback gets no sku; OpenPayCenter has
	 * already put it in AmazonProductState.productId.
	 */
	public void AmazonPay(final Context context, String user, String sku,
			String cpOrder)
	{

		PrefsUtils localCache = PrefsUtils.get(context);
		ServerApi.createPayOrder(user, sku,
				localCache.getString("token"), cpOrder,
				new AmazonPayCallback(this));

	}

	/**
	 * errCode is not passed on; the listener gets 2 and 204 together with the message.
	 */
	public void LoginFail(int errCode, String msg)
	{
		mfContext.listener.onFaild(2, 204, msg);
	}

	/**
	 * 強制更新
	 * */
	public void ForceUpdate(final Context context) {
		// The dialog comes from the given context, but NoticeView is built with the init-time
		// mContext.
		CustomDialog mDialog = CustomDialog.getInstance(context);
		NoticeView mui = new NoticeView(mContext, mDialog);
		mDialog.showContent(mui);

		Window dialogWindow = mDialog.getWindow();
		assert dialogWindow != null;
		// Full-screen dialog window with 10 px side padding, centred.
		dialogWindow.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogWindow.getDecorView().setPadding(10, 0, 10, 0);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

	}

	private SampleIapManager iapManager;

	private static final String TAG = "Amazon";

	/**
	 * When non-null and floats are enabled, the open* methods use it in preference to
	 * mFloatViewManager.
	 */
	FloatViewService floatService;
	/**
	 * Set by MFInit only in single-activity mode.
	 */
	private FloatViewManager mFloatViewManager;

	/**
	 * Static, so ServerApi and this class share the one SdkConfig instance holding appId,
	 * appSecret and the listener.
	 */
	public static SdkConfig mfContext = new SdkConfig();

	/**
	 * Passed to bindService in MFInit and unbindService in onDestory; the unbind must get the same
	 * connection object.
	 */
	private final ServiceConnection mConnection = new FloatServiceConnection(
			this);

	/**
	 * Icon resource ids set by setResId; 0 until then.
	 */
	private int mfbIconResId = 0;
	private int mvisitorIconResId = 0;

	/**
	 * <p>
	 * openSupport 打开客服中心
	 * </p>
	 * 
	 * @param context
	 *            执行上下文
	 */
	public void openFeedback(Context context)
	{
		// The bound service takes precedence over the manager; with enableFloat false (the
		// default) nothing opens.
		if (floatService != null && SdkConfig.enableFloat)
		{

			floatService.openFeedback();
		}
		else if (mFloatViewManager != null && SdkConfig.enableFloat)
		{

			mFloatViewManager.openServiceCenter();
		}
	}

	/**
	 * <p>
	 * openUserCenter 打开用户中心
	 * </p>
	 */
	public void openUserCenter()
	{
		if (floatService != null && SdkConfig.enableFloat)
		{
			floatService.openUserCenter();
		}
		else if (mFloatViewManager != null && SdkConfig.enableFloat)
		{
			mFloatViewManager.openUserCenter();
		}
	}

	public void openFs(Context context)
	{
		if (floatService != null && SdkConfig.enableFloat)
			floatService.openFs();
		else if (mFloatViewManager != null && SdkConfig.enableFloat)
			mFloatViewManager.openPageUrl();

	}


	/**
	 * facebook跳转
	 * 
	 * @param mContext
	 */
	public void RequestOpenFaceBook(Context mContext, String url)
	{

		PackageManager packageManager = mContext.getPackageManager();
		Uri uri = Uri.parse(url);
		Intent intent = null;
		try
		{
			intent = new Intent(Intent.ACTION_VIEW);
			if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled)
			{
				uri = Uri.parse("fb://facewebmodal/f?href=" + url);
				intent.setData(uri);
				mContext.startActivity(intent);
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			intent.setData(uri);
			mContext.startActivity(intent);
		}
	}

	public void setResId(int friendsId, int visitorId)
	{
		mfbIconResId = friendsId;
		mvisitorIconResId = visitorId;
	}


	/**
	 * 设置是否采用单activity模式
	 * 
	 * @param single
	 */
	public void setSingleActivity(boolean single)
	{
		// Must be set before MFInit, which reads it to choose between FloatViewManager and
		// FloatViewService.
		SdkConfig.singleActivityMode = single;
	}

	/**
	 * @return the mfbIconResId
	 */
	public int getFbIconResId()
	{
		return mfbIconResId;
	}

	/**
	 * @return the mvisitorIconResId
	 */
	public int getVisiterIconResId()
	{
		return mvisitorIconResId;
	}

	/**
	 * 显示悬停窗
	 */
	public void showFloat()
	{
		// Unlike the open* methods, both the service and the manager are shown when both exist.
		if (floatService != null && SdkConfig.enableFloat)
		{
			Logger2.log("show");
			floatService.showFloat();
		}
		if (mFloatViewManager != null && SdkConfig.enableFloat)
		{
			mFloatViewManager.show();
		}
	}

	/**
	 * 隐藏悬停窗
	 */
	public void hideFloat()
	{
		// Hides regardless of enableFloat, so a float shown earlier is still hidden after floats
		// are disabled.
		if (floatService != null)
			floatService.hideFloat();
		if (mFloatViewManager != null)
			mFloatViewManager.hide();
	}

	/**
	 * 隐藏底部导航栏
	 */
	public void hideNav(Context context)
	{
		// Returns at once when mNeedHideNav is false; the context must be an Activity, and any
		// exception, including a failed cast, is swallowed.
		if (!SdkConfig.mNeedHideNav)
			return;
		try
		{
			int uiFlags;
			// From KitKat immersive-sticky mode is requested; earlier versions get low-profile
			// instead, since that flag exists only from KitKat.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			else
			{
				uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LOW_PROFILE;
			}
			((Activity) context).getWindow().getDecorView()
					.setSystemUiVisibility(uiFlags);
		}
		catch (Exception e)
		{
		}
	}
}
