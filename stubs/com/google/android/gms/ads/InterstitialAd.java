// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt): a load completes on
// the main thread's next turn, and a shown ad must be loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId;
	private boolean cargado = false;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String id)
	{
		adUnitId = id;
	}

	/**
	 * Always loads; real loads can fail.
	 */
	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cargado = true;
			}
		});
	}

	public boolean isLoaded()
	{
		return cargado;
	}

	public void show()
	{
		cargado = false;
		Log.d("AdMob", "interstitial show " + adUnitId);
	}
}
