/*
 * Bound service whose methods all delegate to the FloatViewManager singleton, so the float's state
 * lives in the manager, not the service. FloatServiceConnection hands the instance to MSSdk
 * through FloatBinder.
 */
package com.syrelia.sdk.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.syrelia.sdk.floatview.FloatViewManager;

/**
 * Holds the float when the game is not in single-activity mode: the same float that
 * FloatViewManager shows, reached through the bound service.
 */
public class FloatViewService extends Service {
    private final IBinder binder = new FloatBinder();

    /**
     * Inner class, so getService returns the enclosing service; the binder cast works only for a
     * client in the same process.
     */
    public class FloatBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Hides the float when the service is destroyed, so it does not outlive the service.
        hideFloat();
        super.onDestroy();
    }

    public void showFloat() {
        FloatViewManager.getInstance().show();
    }

    public void hideFloat() {
        FloatViewManager.getInstance().hide();
    }

    public void openFeedback() {
        FloatViewManager.getInstance().openServiceCenter();
    }

    public void openUserCenter() {
        FloatViewManager.getInstance().openUserCenter();
    }

    public void openFs() {
        FloatViewManager.getInstance().openPageUrl();
    }
}
