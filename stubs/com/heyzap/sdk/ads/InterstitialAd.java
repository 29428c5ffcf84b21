// Stand-in for Heyzap's interstitial (an ad service, not rebuilt): a fetch completes on the main
// thread's next turn; display shows what was fetched, or fails. The listener hears of both.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	private static final String TAG = "interstitial";
	private static HeyzapAds.OnStatusListener listener;
	private static boolean disponible = false;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener l)
	{
		listener = l;
	}

	public static void fetch()
	{
		// Always succeeds; Heyzap's fetch can fail with onFailedToFetch.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				disponible = true;
				if(listener != null)
					listener.onAvailable(TAG);
			}
		});
	}

	public static void display(Activity act)
	{
		Log.d("Heyzap", "display " + (disponible ? "shown" : "nothing fetched"));
		if(listener != null)
		{
			if(disponible)
				listener.onShow(TAG);
			else
				listener.onFailedToShow(TAG);
		}
		disponible = false;
	}
}
