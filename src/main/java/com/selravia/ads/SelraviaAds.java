/*
 * Static ad helper shared across the app. With unit ids from the three-argument inicializar it
 * uses AdMob; once a network object is registered with the other overload, cargarBannerAdmob and
 * the first interstitial go to that object. The cargarBanner banner, later interstitials and the
 * app wall are handed to MyThreadBanner, MyThreadInterstitial and MyThreadAppWall threads started
 * here; the first two get ImageViews laid over the activity's content FrameLayout. The state is
 * static: the last Activity, root, and primerBanner, which decides whether an interstitial request
 * goes to mostrarInterstitialAdmob or to the in-house image.
 */
package com.selravia.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class SelraviaAds
{
	
    public static Activity activity;
    public static String loc="all";
    public static FrameLayout root;		
	public static InterstitialAd interstitial;
	public static AdView adView;
	public static String bannerAdmob, interstitialAdmob;
	
	/**
	 * Starts false. The first mostrarInterstitial call sets it and goes through
	 * mostrarInterstitialAdmob; once it is true, every later call takes the in-house branch.
	 */
	public static boolean primerBanner=false;
	public static IntelectAdsNetwork red=null;

	public static void inicializar(Context context, String bannerAdm, String interstitialAdm)
	{
		loc=Locale.getDefault().getLanguage();

		bannerAdmob=bannerAdm;
		interstitialAdmob=interstitialAdm;
	}

	public static void inicializar(Context context, IntelectAdsNetwork net)
	{
		red=net;
	}

	public static void cargarBanner(Activity act, String tag)
	{
		activity=act;
 		root= (FrameLayout) act.findViewById(android.R.id.content);
		final ImageView banner=new ImageView(act);
 		
		MyThreadBanner myThread=new MyThreadBanner(banner, act, tag);
		myThread.start();
		
		Resources r = act.getResources();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int w=displaymetrics.widthPixels;
		// The banner spans the full screen width, is 50 dp tall and is pinned to the bottom; at
		// density 2.0 that is 100 px.
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
		
		 FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(w,h);
		 lp.gravity=Gravity.BOTTOM;
		banner.setLayoutParams(lp);
		
 		root.addView(banner);
	}
	
	/**
	 * Sets primerBanner for one call so mostrarInterstitial takes the in-house branch, then
	 * restores it, so the daily-app screen never uses up the first-interstitial slot.
	 */
	public static void cargarAppDia(Activity act, String tag)
	{
		boolean temp=primerBanner;
		primerBanner=true;
		mostrarInterstitial(act, tag);
		primerBanner=temp;
	}
	
	public static void cargarInterstitial(Activity act)
	{
		activity=act;
		cargarInterstitialAdmob(act);
	}
	
	public static void cargarAppWall(Activity act, String tag)
	{
		activity=act;
 		root= (FrameLayout) act.findViewById(android.R.id.content);
			
		MyThreadAppWall myThread=new MyThreadAppWall(act, tag);
		myThread.start();		
	}
	
	/**
	 * Views are created on the UI thread. With a network registered, that network's cargarBanner
	 * does the work; otherwise an AdMob banner is centred at the bottom of root and loaded.
	 */
	public static void cargarBannerAdmob(Activity act, final ViewGroup layout)
	{
		activity=act;
		activity.runOnUiThread(new Runnable() {
		  @Override
		  public void run() {
			  if(red!=null)
			  {
				  red.cargarBanner(activity);
			  }
			  else
			  {
						  adView = new AdView(activity);
						  adView.setAdUnitId(bannerAdmob);
						  adView.setAdSize(AdSize.BANNER);
						  
						  adView.setLayoutParams(new FrameLayout.LayoutParams(
							        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM));
						  
					root= (FrameLayout) activity.findViewById(android.R.id.content);
					root.addView(adView);
				 
				  AdRequest adRequest = new AdRequest.Builder()
				      .build();
				 
				  adView.loadAd(adRequest);	  
			  }

		  }
		});
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void cargarInterstitialAdmob(Activity act)
	{
		if(red==null)
		{
			activity=act;
			
		    // Each call replaces the previous InterstitialAd. mostrarInterstitialAdmob calls this
		    // right after show so the next ad starts loading.
		    interstitial = new InterstitialAd(act);
		    interstitial.setAdUnitId(interstitialAdmob);
		    
		    AdRequest adRequest = new AdRequest.Builder()
		        .build();
		 
		    interstitial.loadAd(adRequest);
		}
	}
	  public static void mostrarInterstitial(Activity act, String tag, Boolean forzarNuestro)
	  {
		  activity=act;
		  if(!primerBanner)
		  {
			  primerBanner=true;
			  mostrarInterstitialAdmob(act, tag);
		  }
		  else
		  {
				root= (FrameLayout) act.findViewById(android.R.id.content);
				ImageView interstitial=new ImageView(act);
		 		
				MyThreadInterstitial myThread=new MyThreadInterstitial(interstitial, act, tag, forzarNuestro);
				myThread.start();
				
				DisplayMetrics displaymetrics = new DisplayMetrics();
				act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				
				int w=displaymetrics.widthPixels;
				int h = displaymetrics.heightPixels;
				
				FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(w,h);
				interstitial.setLayoutParams(lp);
		 		
				root.addView(interstitial);
		  }		
	  }
	  
	  public static void mostrarInterstitial(Activity act, String tag)
	  {
		   mostrarInterstitial(act, tag, false);
	  }
	
	  /**
	   * Trace without a network: if an AdMob interstitial is loaded, it is shown and the next one
	   * is requested; if not, the in-house image is shown with forzarNuestro true. When reached
	   * from mostrarInterstitial, primerBanner is already true, so that fallback goes straight to
	   * the image branch rather than back here.
	   */
	  public static void mostrarInterstitialAdmob(Activity act, String tag)
	  {
		  if(interstitial!=null)
		  {
			    if (interstitial.isLoaded()) {
			    	interstitial.show();
			    	cargarInterstitialAdmob(act);
			    }
			    else
			    {
			    	mostrarInterstitial(act, tag, true);
			    }
		  }
		  else if(red!=null)
		  {
			  red.cargarInterstitial(act);
		  }
		  else
		  {
			  // No network and no AdMob interstitial requested yet: the in-house image, as above.
			  mostrarInterstitial(act, tag, true);
		  }
	  }
	  
	  
}
