package com.selravia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.InputStream;
import java.net.URL;

/**
 * What the ad threads share: off the UI thread, fetches the in-house ad image for the tag and the
 * language SelraviaAds.loc from the ad server, then shows it on the UI thread. A failed fetch
 * gives null, and the ad is left empty.
 */
abstract class MyThreadAnuncio extends Thread
{
	protected Activity act;
	protected String tag;

	MyThreadAnuncio(Activity act, String tag)
	{
		this.act=act;
		this.tag=tag;
	}

	@Override
	public void run()
	{
		final Bitmap imagen=descargar();
		// Views may only be touched on the UI thread, so the result is handed over there, even
		// when it is null.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mostrar(imagen);
			}
		});
	}

	private Bitmap descargar()
	{
		try
		{
			InputStream in=new URL(act.getString(R.string.selravia_servidor)+tag+".png?loc="+SelraviaAds.loc).openStream();
			try
			{
				// decodeStream gives null for data that is not an image, just as a failed fetch
				// does.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * A tap on the ad takes it off SelraviaAds.root.
	 */
	protected void cerrarAlTocar(final View anuncio)
	{
		anuncio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelraviaAds.root.removeView(anuncio);
			}
		});
	}

	protected abstract void mostrar(Bitmap imagen);
}
