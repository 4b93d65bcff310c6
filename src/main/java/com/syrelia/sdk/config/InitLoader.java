/*
 * Sends one POST to /rest/v2/init to every candidate host at the same time, carrying the app id,
 * device type, app version and SDK version. InitListener handles the replies. In dev or test mode
 * the candidates are the current base URL alone. Otherwise they are the server list cached by the
 * last successful production init, or the default list when nothing is cached. The request index
 * what is the host's position in hosts, which lets the listener map a reply back to its host.
 */
package com.syrelia.sdk.config;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.utils.AppInfo;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitLoader {
    static int failCount = 0;
    static List<String> hosts = new HostList();

    // Sends the init request to every known host; the first answer cancels the rest.
    public static void init() {
        // The list is cleared in place, so any list it held before is reduced to the single base
        // URL.
        if (ApiUrls.devMode || ApiUrls.useTestServer) {
            hosts.clear();
            hosts.add(ApiUrls.getBaseUrl());
        } else {
            List<String> temp = (List<String>) SdkConfig.prefs.getObject("HOST_CACHE");
            // With no cache the previous list is kept, which on a first run is the default
            // HostList.
            if (temp != null) {
                hosts = temp;
            }
        }
        // The queue is sized to the host count, so one queue slot exists per request in the round.
        RequestQueue requestQueue = NoHttp.newRequestQueue(hosts.size());

        for (int what = 0; what < hosts.size(); what++) {
            String host = hosts.get(what);
            Logger2.log("-" + host);
            Map<String, String> data = new HashMap<String, String>();
            data.put("app_id", MSSdk.mfContext.appId);
            data.put("device_type", "0");
            data.put("version", AppInfo.getVersionName(MSSdk.mContext));
            data.put("sdk_version", SdkConfig.sdkVersion);

            // Built from the host itself, not from ApiUrls, because the base URL is set only once
            // a host answers.
            Request<String> mRequest = NoHttp.createStringRequest(host + "/rest/v2/init", RequestMethod.POST);
            mRequest.add(data);
            requestQueue.add(what, mRequest, new InitListener(requestQueue));
        }
        // The round's requests still run and answer; the queue's threads end after them.
        requestQueue.stop();
    }
}
