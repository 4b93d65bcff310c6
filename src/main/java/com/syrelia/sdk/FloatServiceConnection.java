/*
 * ServiceConnection for binding FloatViewService, storing the service on the MSSdk instance it was
 * built with.
 */
package com.syrelia.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syrelia.sdk.floatwindow.FloatViewService;

/**
 * Hands the bound float service to MSSdk, and takes it back when it goes.
 */
final class FloatServiceConnection implements ServiceConnection {
  final MSSdk sdk;

  FloatServiceConnection(MSSdk sdk) {
    this.sdk = sdk;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The cast expects the FloatBinder that FloatViewService.onBind returns; getService then gives
    // the enclosing service.
    sdk.floatService = ((FloatViewService.FloatBinder) service).getService();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    sdk.floatService = null;
  }
}
