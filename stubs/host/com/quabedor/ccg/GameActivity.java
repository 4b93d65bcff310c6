/*
 * Stand-in for the game, the SDK's host (not in this repository): it does the game's part and no
 * more. It sets the SDK up, turns the floating menu on, forwards its lifecycle, logs in once init
 * has succeeded, and prints every result that the SDK reports.
 */
package com.quabedor.ccg;

import android.app.Activity;
import android.os.Bundle;

import com.syrelia.sdk.IMSListenter;
import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameActivity extends Activity implements IMSListenter {
    public static final String APP_ID = "ccg";
    public static final String APP_SECRET = "ccg-secret";
    /** Every result the SDK reported, as printed. */
    public static final List<String> results = new CopyOnWriteArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkConfig.enableFloat = true;
        MSSdk.getInstance().AppInit(this, "USD");
        MSSdk.getInstance().MFInit(this, APP_ID, APP_SECRET, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MSSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        MSSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MSSdk.getInstance().onDestory(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(int type, String msg) {
        report("onSuccess(" + type + ", " + msg + ")");
        if (type == 1) {
            MSSdk.getInstance().Login(this);
        }
    }

    @Override
    public void onFaild(int type, int code, String msg) {
        report("onFaild(" + type + ", " + code + ", " + msg + ")");
    }

    private static void report(String result) {
        System.out.println("game: " + result);
        results.add(result);
    }
}
