/*
 * Callers use the single instance from getInstance. trackActiveApp, trackOpenSdkLogin and
 * trackRegistClick report only while their marker key is missing from preferences, and they write
 * that key first, so later calls return early. trackLogin and trackRegistration report on every
 * call, and trackPurchase reports once per product id. trackActiveApp only calls
 * ServerApi.reportEvent; every other event goes out in the same order: AppsFlyer, Facebook, the
 * static firebaseAnalytics instance, then the SDK server.
 */
package com.syrelia.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.ServerApi;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.bean.GlobalConfig;
import com.syrelia.sdk.utils.PrefsUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports SDK events to AppsFlyer, Facebook, Firebase and the SDK server. Every method returns at
 * once while SdkConfig.enableStatistics is false.
 */
public class AnalyticsTracker {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance()
    {
        return instance;
    }

    public void trackActiveApp(Context context,String uuid){
        if(!SdkConfig.enableStatistics) {
            return;
        }

        // Reads the preferences for the given context instead of SdkConfig.prefs, so this check
        // does not depend on SdkConfig.prefs being set. The marker "1" is written before the
        // report is sent, so later calls skip the report even if this one fails.
        if(PrefsUtils.getInstance(context).getString("ActiveApp") == null) {
            PrefsUtils.getInstance(context).putString("ActiveApp", "1");
        }else{
            return;
        }
        ServerApi.reportEvent(uuid,"ActiveApp",null,null,null);
    }
    public void trackOpenSdkLogin(){

        if(!SdkConfig.enableStatistics) {
            return;
        }

        // Without preferences there is nowhere to keep the one-time marker, so the event is
        // skipped rather than sent on every call.
        if(SdkConfig.prefs == null){
            return;
        }

        if(SdkConfig.prefs.getString("OpenSdkLogin") == null) {
            SdkConfig.prefs.putString("OpenSdkLogin", "1");
        }else{
            return;
        }

        HashMap<String, Object> map = new HashMap<String,Object>();
        // AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(MSSdk.mContext, "OpenSdkLogin", map);

        // FB
        AppEventsLogger.newLogger(MSSdk.mContext).logEvent("OpenSdkLogin");

        // Firebase
        firebaseAnalytics.logEvent("OpenSdkLogin", null);

        ServerApi.reportEvent(null,"OpenSdkLogin",null,null,null);
    }

    /**
     * Static and used directly by every tracking method except trackActiveApp, so it must be
     * assigned before any of them runs with statistics enabled.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Follows the same one-time pattern as trackOpenSdkLogin, keyed on "ClickSdkRegist".
     */
    public void trackRegistClick(){

        if(!SdkConfig.enableStatistics) {
            return;
        }

        if(SdkConfig.prefs == null){
            return;
        }
        if(SdkConfig.prefs.getString("ClickSdkRegist") == null) {
            SdkConfig.prefs.putString("ClickSdkRegist", "1");
        }else{
            return;
        }

        HashMap<String, Object> map = new HashMap<String,Object>();
        // AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(MSSdk.mContext, "ClickSdkRegist", map);

        // FB
        AppEventsLogger.newLogger(MSSdk.mContext).logEvent("ClickSdkRegist");

        // Firebase
        firebaseAnalytics.logEvent("ClickSdkRegist", null);

        ServerApi.reportEvent(null,"ClickSdkRegist",null,null,null);
    }

    /**
     * There is no marker check, so each call reports a login. af_customer_user_id is sent empty,
     * and SdkConfig.uuid goes in as the third reportEvent argument.
     */
    public void trackLogin() {

        if(!SdkConfig.enableStatistics) {
            return;
        }
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("AP_LOGIN", "af_login");
        eventValue.put("af_customer_user_id","");
        AppsFlyerLib.getInstance().trackEvent(MSSdk.mContext, "af_login", eventValue);

		//fb
        AppEventsLogger.newLogger(MSSdk.mContext).logEvent("Login");

		//firebase
        firebaseAnalytics.logEvent("login", null);

		ServerApi.reportEvent(null, "mf_login", SdkConfig.uuid, null, null);
    }

    /**
     * Reports on every call, like trackLogin, but uses the passed context for AppsFlyer and builds
     * the Facebook logger with SdkConfig.fbAppId.
     */
    public void trackRegistration(Context context) {

        if(!SdkConfig.enableStatistics) {
            return;
        }
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_registration_method", "all");
        eventValue.put("af_customer_user_id","");
        AppsFlyerLib.getInstance().trackEvent(context, "af_complete_registration", eventValue);

		//fb
        AppEventsLogger.newLogger(context, SdkConfig.fbAppId).logEvent("fb_mobile_complete_registration");

		//firebase
        firebaseAnalytics.logEvent("sign_up", null);

		ServerApi.reportEvent(null, "mf_complete_registration", SdkConfig.uuid, null, null);
    }

    public void trackPurchase(String product_id, double payAmount) {

        if(!SdkConfig.enableStatistics) {
            return;
        }

        // 每个商品的购买事件只上报一次
        if(SdkConfig.prefs != null){
            // The product ids already reported are kept as a list under "PayEvent", read back with
            // an unchecked cast. When SdkConfig.prefs is null this whole check is skipped and
            // every purchase is reported.
            PayEventList<String> payList = (PayEventList<String>) SdkConfig.prefs.getObject("PayEvent");
            if(payList != null && payList.contains(product_id)){
                return;
            }

            // Example: the first purchase of "gem_100" with no stored list takes the else branch
            // and saves ["gem_100"]. A later "gem_500" is appended, and a second "gem_100" returns
            // at the check above.
            if(payList != null && !payList.contains(product_id)){
                payList.add(product_id);
                SdkConfig.prefs.putObject("PayEvent",payList);

            }else{
                PayEventList<String> pList = new PayEventList<String>();
                pList.add(product_id);
                SdkConfig.prefs.putObject("PayEvent",pList);
            }

        }

		/*
		 *AppsFlyer
		 */
        Map<String,Object> payMap = new HashMap<String,Object>();
        // GlobalConfig.currency feeds all three SDKs. Currency.getInstance below throws if it is
        // null or not an ISO 4217 code.
        payMap.put("af_revenue", payAmount);
        payMap.put("af_content_type", "category_a");
        payMap.put("af_content_id", product_id);
        payMap.put("af_currency", GlobalConfig.currency);
        AppsFlyerLib.getInstance().trackEvent(MSSdk.mContext, "af_purchase", payMap);

		/*
		 *Fb
		 */
        AppEventsLogger logger = AppEventsLogger.newLogger(MSSdk.mContext,
                SdkConfig.fbAppId);

        logger.logPurchase(BigDecimal.valueOf(payAmount),
                Currency.getInstance(GlobalConfig.currency));

		/*
		 *Firebase
		 */
        Bundle params = new Bundle();

        params.putDouble(FirebaseAnalytics.Param.VALUE,payAmount);
        params.putString(FirebaseAnalytics.Param.CURRENCY, GlobalConfig.currency);
        firebaseAnalytics.logEvent("pay", params);

		// The amount reaches the server as Double's string form: 4.99 becomes "4.99" and 5 becomes
		// "5.0".
		ServerApi.reportEvent(null, "mf_purchase", SdkConfig.uuid, payAmount + "", null);
    }

}
