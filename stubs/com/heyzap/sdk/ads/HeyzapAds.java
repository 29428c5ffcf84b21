// Stand-in for Heyzap's ad SDK (an ad service, not rebuilt): only what Common calls.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds
{
	public interface OnStatusListener
	{
		void onShow(String tag);
		void onClick(String tag);
		void onHide(String tag);
		void onFailedToShow(String tag);
		void onAvailable(String tag);
		void onFailedToFetch(String tag);
		void onAudioStarted();
		void onAudioFinished();
	}

	public static void start(String publisherId, Activity act)
	{
		Log.d("Heyzap", "start " + publisherId);
	}
}
