// Stand-in for Heyzap's banner (an ad service, not rebuilt): a plain grey strip once loaded.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BannerAdView extends View
{
	public BannerAdView(Activity act)
	{
		super(act);
	}

	public void load()
	{
		setMinimumHeight(50);
		setBackgroundColor(0xFF888888);
		Log.d("Heyzap", "banner load");
	}
}
