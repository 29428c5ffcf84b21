// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what SelraviaAds calls.
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
