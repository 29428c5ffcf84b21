/*
 * Bridges the app's screens to two ad back ends. inicializar registers this object with
 * SelraviaAds as its network and starts Heyzap. The cargar*Op, cargarAppDay and cargarMoraApps
 * methods then ask SelraviaAds for a banner, an interstitial, a daily-app screen or an app wall,
 * and SelraviaAds calls back into cargarBanner or cargarInterstitial here, which show Heyzap ads.
 * The static activity field holds the last Activity passed in, and cargarBanner draws into that
 * Activity.
 */
package com.privilor.kids.paint.unicorns.pony;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;
import com.selravia.ads.SelraviaAds;
import com.selravia.ads.IntelectAdsNetwork;

/*Clase que carga las distintas ventanas*/
public class Common implements IntelectAdsNetwork, HeyzapAds.OnStatusListener
{
	public Common()
	{
		
	}
    public static Activity activity;
    
    public static final String tagNuestroInterstitial="1429169384";
    public static final String tagNuestroBanner="1429169385";
    public static final String tagAppWall="1429169387";
    public static final String tagAppDia="1429169389";
    
	boolean interston=false;
	
	LinearLayout bannerWrapper;
    
    /**
     * Static, so it is shared by all Common instances; once true, later calls skip re-registering
     * with SelraviaAds.
     */
    public static boolean inicializado=false;
	
	/**
	 * Heyzap is started before the interstitial prefetch on the last line. This object becomes the
	 * listener for the on* status callbacks below, which only log.
	 */
	public void inicializar(Activity act)
	{ 
		
			// Registers this object as the network, so SelraviaAds bypasses AdMob and calls
			// cargarBanner/cargarInterstitial here.
			SelraviaAds.inicializar(act, this);
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", act);
		InterstitialAd.setOnStatusListener(this);
		inicializado=true;
		
		InterstitialAd.fetch();
	}
	
	public void cargarAppDay(Activity act)
	{
		activity=act;
		if(!inicializado)
		SelraviaAds.inicializar(act, this);
		inicializado=true;
		
		SelraviaAds.cargarAppDia(act, tagAppDia);
	}
	
	public void cargarBannerOp(Activity act)
	{
		activity=act;
		if(!inicializado)
		{
			SelraviaAds.inicializar(act, this);
			inicializado=true;
		}
		
		SelraviaAds.cargarBanner(act, tagNuestroBanner);
	}

	/**
	 * The first interstitial request in the process reaches cargarInterstitial below, because
	 * SelraviaAds has a network and no AdMob interstitial. Later requests show SelraviaAds' own
	 * image instead.
	 */
	public void cargarInterstitialOp(Activity act)
	{
		activity=act;
		interston=true;
		if(!inicializado)
		{
			SelraviaAds.inicializar(act, this);
			inicializado=true;
		}
		
		SelraviaAds.mostrarInterstitial(act, tagNuestroInterstitial);
	
	}
	
	public void cargarMoraApps(Activity act)
	{
		activity=act;
		if(!inicializado)
			SelraviaAds.inicializar(act, this);
		inicializado=true;
		SelraviaAds.cargarAppWall(act,  tagAppWall);
	}

	private static BannerAdView bannerAdView;
	
	/**
	 * Reached on the UI thread through SelraviaAds.cargarBannerAdmob. It uses the Activity in the
	 * static field, so a cargar*Op call must have set it, and that Activity's layout must contain
	 * adlayout.
	 */
	@Override
	public void cargarBanner(Activity act) {
		bannerAdView=new BannerAdView(activity );
		
		LinearLayout ll=(LinearLayout)activity.findViewById(R.id.adlayout);
		ll.addView(bannerAdView);
		bannerAdView.load();
	}	
	public void preCargarVideo()
	{
		VideoAd.fetch();
	}
	@Override
	public void cargarInterstitial(Activity act) {
		
		
		activity=act;
		InterstitialAd.fetch();
		InterstitialAd.display(activity);
	}

	@Override
	public void onAudioFinished() {
		Log.d("", "aaa onaudiofinished");
	}

	@Override
	public void onAudioStarted() {
		Log.d("", "aaa onaudiostarted");
	}

	@Override
	public void onAvailable(String tag) {
		Log.d("", "aaa onAvailable: "+tag);
	}

	@Override
	public void onClick(String tag) {
		Log.d("", "aaa onClick");
	}

	@Override
	public void onFailedToFetch(String tag) {
		Log.d("", "aaa onFailedToFetch: "+tag);
	}

	@Override
	public void onFailedToShow(String tag) {
		Log.d("", "aaa onFailedToShow: "+tag);
	}

	@Override
	public void onHide(String tag) {
		Log.d("", "aaa onHide");
	}

	@Override
	public void onShow(String tag) {
		Log.d("", "aaa onShow");
	}

}
