package com.selravia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Fills the full-screen view that SelraviaAds.mostrarInterstitial laid over all content with the
 * in-house ad for the tag; a tap removes it. When the server has no ad for the tag, the network
 * (SelraviaAds.red) shows one instead, unless forzarNuestro asks for ours only.
 */
public class MyThreadInterstitial extends MyThreadAnuncio
{
	private ImageView interstitial;
	/**
	 * Must not be null: it is unboxed when the fetch fails.
	 */
	private Boolean forzarNuestro;

	public MyThreadInterstitial(ImageView interstitial, Activity act, String tag, Boolean forzarNuestro)
	{
		super(act, tag);
		this.interstitial=interstitial;
		this.forzarNuestro=forzarNuestro;
	}

	@Override
	protected void mostrar(Bitmap imagen)
	{
		if(imagen!=null)
		{
			interstitial.setImageBitmap(imagen);
			cerrarAlTocar(interstitial);
		}
		else if(!forzarNuestro && SelraviaAds.red!=null)
		{
			SelraviaAds.red.cargarInterstitial(act);
		}
	}
}
