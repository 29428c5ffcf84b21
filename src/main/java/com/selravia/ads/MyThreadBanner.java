package com.selravia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Fills the banner that SelraviaAds.cargarBanner laid at the bottom of the screen with the
 * in-house ad for the tag.
 */
public class MyThreadBanner extends MyThreadAnuncio
{
	private ImageView banner;

	public MyThreadBanner(ImageView banner, Activity act, String tag)
	{
		super(act, tag);
		this.banner=banner;
	}

	@Override
	protected void mostrar(Bitmap imagen)
	{
		// A null image clears the banner, leaving it empty rather than keeping an earlier ad.
		banner.setImageBitmap(imagen);
	}
}
