/*
 * Handles the back button of the web login screen. It closes the hosting activity, records a
 * "fail" status in the "info" preferences, and reports the same status as JSON through the SDK
 * listener's onFaild with codes 2 and 106.
 */
package com.syrelia.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syrelia.sdk.MSSdk;

import org.json.JSONException;
import org.json.JSONObject;

class BackClickListener implements View.OnClickListener {
    final WebViewLayout layout;

    BackClickListener(WebViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.activity.finish();
        try {
            SharedPreferences preferences = MSSdk.mContext.getSharedPreferences("info", Context.MODE_PRIVATE);
            // commit writes synchronously, so the stored status is already in place when the
            // listener runs.
            preferences.edit().putString("status", "fail").commit();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "fail");
            String loginFaildStr = jsonObject.toString();
            MSSdk.mfContext.listener.onFaild(2, 106, loginFaildStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
