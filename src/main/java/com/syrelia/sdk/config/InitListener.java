/*
 * Handles the init responses for the requests InitLoader sends, with one listener per host and all
 * of them sharing a single RequestQueue. When a reply parses, the listener points ApiUrls at the
 * host whose index matches what, caches the AppConfig in prefs, copies page links and notice
 * settings into static fields, and reports success or failure for operation 1. It then cancels the
 * other hosts' requests. A network failure raises the shared InitLoader.failCount and starts
 * another round, until the limit is passed.
 */
package com.syrelia.sdk.config;

import com.alibaba.fastjson.JSONObject;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.bean.AppConfig;
import com.syrelia.sdk.bean.GlobalConfig;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.network.NetworkState;
import com.syrelia.sdk.model.ApiResponse;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

final class InitListener implements OnResponseListener<String> {
    final RequestQueue queue;

    InitListener(RequestQueue queue){
        this.queue = queue;
    }

    @Override
    public void onStart(int what) {
        // Shown only if it is not already up, since several host requests start at once.
        if (MSSdk.mProgressDialog != null && !MSSdk.mProgressDialog.isShowing())
        {
            MSSdk.mProgressDialog.show();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // what is the host's position in InitLoader.hosts, so this picks the answering host;
            // it runs before parsing, so a reply that fails to parse or reports no success still
            // switches the base URL.
            ApiUrls.setBaseUrl(InitLoader.hosts.get(what));
            String responseStr = response.get();
            Logger2.log(responseStr);
            ApiResponse<AppConfig> obj = JSONObject.parseObject(responseStr, new InitResponseType(this));
            if (obj.status!= null && obj.status.equals("success"))
            {
                AppConfig appConfig = obj.data;
                SdkConfig.prefs.putObject("init", appConfig);
                // The server list is cached only for production, so a dev or test host is never
                // saved as a production host for later init rounds.
                if (!ApiUrls.devMode && !ApiUrls.useTestServer)
                {
                    SdkConfig.prefs.putObject("HOST_CACHE", appConfig.servers);
                }
                ApiUrls.facebookPage = appConfig.facebook_page;
                ApiUrls.customer = appConfig.customer;
                ApiUrls.userCenter = appConfig.user_center;
                // A missing notice throws here, after the config is already cached, and ends in
                // the catch with code 202.
                GlobalConfig.noticeContent = appConfig.notice.content;
                GlobalConfig.noticeUrl = appConfig.notice.href;
                GlobalConfig.noticeForce = appConfig.notice.force;
                GlobalConfig.loginType = appConfig.cs_ctrl;
                Logger2.log("U:"+InitLoader.hosts.get(what));
                MSSdk.mfContext.listener.onSuccess(1,"success");

            }
            else
            {
                MSSdk.mfContext.listener.onFaild(1, 203,
                        ""+obj.message);
            }
            // Reached only when no exception came first; it drops the requests still pending to
            // other hosts, so only one answer is acted on.
            queue.cancelAll();
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            MSSdk.mfContext.listener.onFaild(1, 202,
                    "fail config!");
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // The dialog is dismissed only while the network is connected.
        if (MSSdk.mProgressDialog != null && NetworkState.getInstance().isConnected()) {
            MSSdk.mProgressDialog.dismiss();
        }
        // The counter is shared by all hosts and each retry resends to every host; with three
        // failing hosts the first round alone brings it to 3, and each of those failures starts a
        // new round.
        InitLoader.failCount++;
        if (InitLoader.failCount <= 5) {
            InitLoader.init();
        }else{
            // The sixth failure resets the count to 0, so a later init starts with a full set of
            // retries, and reports code 201.
            InitLoader.failCount = 0;
            MSSdk.mfContext.listener.onFaild(1, 201,
                    "network exception!");
        }

    }

    @Override
    public void onFinish(int what) {
        if (MSSdk.mProgressDialog != null && NetworkState.getInstance().isConnected()) {
            MSSdk.mProgressDialog.dismiss();
        }
    }
}
