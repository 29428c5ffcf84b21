// Stand-in for Google Mobile Ads' banner (an ad service, not rebuilt): a plain grey strip once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	private String adUnitId;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String id)
	{
		adUnitId = id;
	}

	/**
	 * Ignored, unlike Google's AdView.
	 */
	public void setAdSize(AdSize size)
	{
	}

	public void loadAd(AdRequest request)
	{
		setMinimumHeight(50);
		setMinimumWidth(320);
		setBackgroundColor(0xFF888888);
		Log.d("AdMob", "banner load " + adUnitId);
	}
}
