package com.selravia.ads;

import android.app.Activity;

/**
 * An ad network that SelraviaAds hands banners and interstitials to, in place of AdMob, once it is
 * set with inicializar(Context, IntelectAdsNetwork).
 */
public interface IntelectAdsNetwork
{
	public void cargarBanner(Activity act);

	/**
	 * Called when the server has no in-house interstitial for the tag.
	 */
	public void cargarInterstitial(Activity act);
}
