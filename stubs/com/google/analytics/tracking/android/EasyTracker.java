// Replacement for Google Analytics' EasyTracker, which no registry serves: records a screen view
// for each activity start, and its stop, as a log line; sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker
{
	private static EasyTracker instancia;

	public static EasyTracker getInstance(Context context)
	{
		if(instancia == null)
			instancia = new EasyTracker();
		return instancia;
	}

	public void activityStart(Activity act)
	{
		Log.i("EasyTracker", "screen view start " + act.getClass().getSimpleName());
	}

	public void activityStop(Activity act)
	{
		Log.i("EasyTracker", "screen view stop " + act.getClass().getSimpleName());
	}
}
