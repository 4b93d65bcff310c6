package com.syrelia.sdk.amazon;

import android.util.Log;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.callback.ApiCallback;

/**
 * Handles the server's reply to an Amazon purchase validation. Only onResponse acts; onError
 * ignores its input.
 */
final class PayValidateCallback extends ApiCallback {
	PayValidateCallback() {
	}

	@Override
	public void onResponse(String response) {
		// Any reply other than exactly "ok" counts as a failed validation.
		if (response.equals("ok")) {
			//通知游戏中心，充值成功
			MSSdk.mfContext.listener.onSuccess(3, "success");
			// payAmount must hold a numeric string, or Double.valueOf throws
			// NumberFormatException.
			Double payAmount = Double.valueOf(SdkConfig.payAmount);
			AnalyticsTracker.getInstance().trackPurchase(AmazonProductState.productId, payAmount);
			return;
		}

		//通知游戏中心，充值失败
		MSSdk.mfContext.listener.onFaild(3, 205, "server validate fail");
		
		// The counter goes up before the check, so starting from 0, the 20th failure is the first
		// that does not retry.
		AmazonPayManager.retryCount ++;
		//重复操作只做20次
		if(AmazonPayManager.retryCount < 20){
			AmazonPayManager.retryValidate();
		}else{
			return;
		}
	
		Log.e("pay","pay error");
	}
	
	@Override
	public void onError(int code, String message)
	{
	}
}
