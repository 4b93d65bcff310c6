/*
 * Background worker that MFInit starts to settle Google Play purchases kept under "GP_Purchases"
 * in prefs. onHandleIntent loops on the IntentService worker thread. Each pass reloads the cache,
 * stops when it is absent or empty, and either reports a timeout or requests server verification
 * for each purchase, then sleeps 3 s. removePurchase drops a settled entry, and the loop ends once
 * the stored cache is empty.
 */
package com.syrelia.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.google.billing.v3.Purchase;
import com.syrelia.sdk.callback.GpPurchaseCache;
import com.syrelia.sdk.log.Logger2;

import java.util.Date;
import java.util.Iterator;

public class PollingService extends IntentService
{

	int pollCount = 0;
	GpPurchaseCache purchaseCache;


	public PollingService()
	{
		super("MF_PollingService");
	}


	@Override
	public void onCreate()
	{
		super.onCreate();
	}


	@Override
	protected void onHandleIntent(Intent intent)
	{
		while (true)
		{
			if (SdkConfig.prefs != null
					&& SdkConfig.prefs.getObject("GP_Purchases") != null)
				purchaseCache = (GpPurchaseCache) SdkConfig.prefs
						.getObject("GP_Purchases");
			// If the stored object is missing, the cache loaded on an earlier pass is kept.
			if (purchaseCache == null || purchaseCache.purchases.isEmpty())
				break;
			for (Purchase p : purchaseCache.purchases)
			{
				Logger2.log(p.toString());
				// Older than one hour (3,600,000 ms) means timed out: recorded at T and checked at
				// T+3,700,000, T+3,600,000 is smaller, so it is reported.
				if (p.occured_time + 60 * 60 * 1000 < new Date().getTime())
				{
					reportTimedOutPurchase(p);// 超过一小时的unread Purchase
				}
				else
				{
					verifyPurchase(p);
				}
			}

			try
			{
				Thread.sleep(3000);
			}
			catch (Exception e)
			{

			}
		}

	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	// 验证Google订单
	public void verifyPurchase(final Purchase purchase)
	{
		ServerApi.verifyGooglePurchaseNotify(purchase.getOriginalJson(),
				purchase.getSignature(), purchase.getDeveloperPayload(),
				new VerifyPurchaseCallback(PollingService.this, purchase));
	}

	// Removes a settled purchase from the stored cache, which the loop reads afresh each pass.
	void removePurchase(Purchase purchase)
	{
		// Expects prefs set and a stored cache; removes every entry whose original JSON matches,
		// then writes the cache back.
		GpPurchaseCache cache = (GpPurchaseCache) SdkConfig.prefs.getObject("GP_Purchases");
		Iterator<Purchase> it = cache.purchases.iterator();
		while (it.hasNext())
		{
			if (it.next().getOriginalJson().equals(purchase.getOriginalJson()))
			{
				it.remove();
			}
		}
		SdkConfig.prefs.putObject("GP_Purchases", cache);
	}

	// 上传Error订单信息
	private void reportTimedOutPurchase(final Purchase purchase)
	{
		ServerApi.reportPurchaseFailure(purchase.getOriginalJson(),
				purchase.getSignature(), purchase.getDeveloperPayload(),
				purchase.occured_time,
				"GPNotify Time out",
				new TimeoutCallback(PollingService.this, purchase));
	}


}
