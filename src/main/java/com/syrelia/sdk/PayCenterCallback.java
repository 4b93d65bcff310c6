/*
 * Order-creation callback for the web pay center. On success it builds a query string from the
 * app, account, product and order values, appends their Crypto.sign signature, and opens the URL
 * in MSActivity through intent extras.
 */
package com.syrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrelia.sdk.callback.ApiCallback;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.utils.Crypto;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.view.MSActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens the web pay center for the new order id, its parameters signed as MOLPay's are.
 */
final class PayCenterCallback extends ApiCallback<String> {
  final MSSdk sdk;
  final Context context;
  final String sku;
  final String cpInfo;

  PayCenterCallback(MSSdk sdk, Context context, String sku, String cpInfo) {
    this.sdk = sdk;
    this.context = context;
    this.sku = sku;
    this.cpInfo = cpInfo;
  }

  @Override
  public void onSuccess(String orderId) {
    // LinkedHashMap keeps insertion order in the query string; Crypto.sign sorts its own copy, so
    // the order here does not change the signature.
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("app_id", MSSdk.mfContext.appId);
    params.put("uuid", SdkConfig.uuid);
    // The token is read from the SDK prefs under the same key that TryLoginCallback writes.
    params.put("token", PrefsUtils.get(context).getString("token"));
    params.put("product_id", sku);
    params.put("order_id", orderId);
    params.put("extInfo", cpInfo);
    params.put("device_type", SdkConfig.payWay);
    StringBuilder url = new StringBuilder(ApiUrls.getPayUrl()).append('?');
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Values are URL-encoded here, while Crypto.sign gets the raw values. Each pair ends with &,
      // so signature follows directly without a separator check.
      url.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue())).append('&');
    }
    url.append("signature=").append(Crypto.sign(params));

    Intent intent = new Intent(context, MSActivity.class);
    intent.putExtra("V", 103);
    intent.putExtra("R", url.toString());
    intent.putExtra("P", "");
    context.startActivity(intent);
  }

  @Override
  public void onFailure(int code, String message) {
    MSSdk.mfContext.listener.onFaild(3, 206, "" + message);
  }
}
