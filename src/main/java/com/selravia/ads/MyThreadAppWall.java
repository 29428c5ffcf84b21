package com.selravia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the in-house app wall for the tag over all content of SelraviaAds.root; a tap removes it.
 */
public class MyThreadAppWall extends MyThreadAnuncio
{
	public MyThreadAppWall(Activity act, String tag)
	{
		super(act, tag);
	}

	@Override
	protected void mostrar(Bitmap imagen)
	{
		// A failed fetch adds nothing, leaving the screen as it was.
		if(imagen==null)
			return;
		ImageView muro=new ImageView(act);
		muro.setImageBitmap(imagen);
		muro.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cerrarAlTocar(muro);
		// Added last, so it lies over the earlier children of root.
		SelraviaAds.root.addView(muro);
	}
}
