/*
 * Writes each API response string to Logger2; ServerApi uses it for event reports that need no
 * handling.
 */
package com.syrelia.sdk;

import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.log.Logger2;

final class LogCallback extends ApiCallback<String> {
  @Override
  public void onResponse(String response) {
    Logger2.log(response);
  }
}
