/*
 * Holds the SDK's server addresses as static state and builds each REST endpoint by appending a
 * fixed path to the current base URL. The getters join the strings at call time, so any later
 * change to baseUrl affects every URL returned after it. InitListener sets baseUrl to the host
 * that answered init and fills the three page strings from the returned config. The two service
 * URLs at the end never use baseUrl.
 */
package com.syrelia.sdk.config;

public class ApiUrls
{
public static boolean devMode;
public static boolean useTestServer;
public static String facebookPage = "";
public static String userCenter = "";
public static String customer = "";
private static String baseUrl = "https://api.example";

/**
 * Only a true argument changes baseUrl, so turning dev mode off afterwards keeps the dev base URL.
 */
public static void setDevMode(final boolean debug) {
        devMode = debug;
        if (devMode) {
        baseUrl = "https://api-dev.example";
        }
        }

/**
 * Package-private so that only config code, such as InitListener after a host answers init, can
 * repoint the endpoints.
 */
static void setBaseUrl(final String url) {
        baseUrl = url;
        }

static String getBaseUrl() {
        return baseUrl;
        }

public static final String getSignUpUrl() {
        return baseUrl + "/rest/v2/passport/signup";
        }

public static final String getSignInUrl() {
        return baseUrl + "/rest/v2/passport/signin";
        }

public static final String getResetUrl() {
        return baseUrl + "/rest/v2/passport/reset";
        }

public static final String getRestUrl() {
        return baseUrl + "/rest/v2/";
        }

public static final String getTryUrl() {
        return baseUrl + "/rest/v2/passport/try";
        }

public static final String getFacebookUrl() {
        return baseUrl + "/rest/v2/passport/facebook";
        }

public static final String getOrderIdUrl() {
        return baseUrl + "/rest/v2/order/id";
        }

public static final String getPayUrl() {
        return baseUrl + "/rest/v2/pay";
        }

public static final String getMolPayUrl() {
        return baseUrl + "/rest/v2/pay/mol";
        }

public static final String getGooglePlayNotifyUrl() {
        return baseUrl + "/rest/v2/pay/notify/GooglePlay";
        }

public static final String getAmazonNotifyUrl() {
        return baseUrl + "/rest/v2/pay/notify/Amazon";
        }

public static final String getOrderCreateUrl() {
        return baseUrl + "/rest/v2/order/create";
        }

public static final String getLogUrl() {
        return baseUrl + "/rest/v2/log/android";
        }
public static final String getMobileFacebookUrl() {
        return baseUrl + "/mobile/v1/passport/facebook";
        }

public static final String getEventUrl() {
        return baseUrl + "/api/ipgames/event";
        }

/**
 * Fixed addresses that ignore baseUrl, so neither dev mode nor host switching affects them.
 */
public static final String getInitServiceUrl() {
        return "http://service.example/api/v1/service/init";
        }

public static final String getServiceEventUrl() {
        return "http://service.example/api/v1/service/event";
        }
}
