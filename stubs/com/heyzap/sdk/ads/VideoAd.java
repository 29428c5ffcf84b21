// Stand-in for Heyzap's video ad (an ad service, not rebuilt): only what Common calls.
package com.heyzap.sdk.ads;

import android.util.Log;

public class VideoAd
{
	public static void fetch()
	{
		Log.d("Heyzap", "video fetch");
	}
}
