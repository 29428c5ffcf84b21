package com.privilor.kids.paint.unicorns.pony;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, in Robolectric, with the ad server stand-in, and writes what
 * Principal shows to target/principal.png. Not part of the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque
{
	@Test
	public void arrancar() throws Exception
	{
		Entorno.arrancarServidor();
		try
		{
			Principal principal=Robolectric.setupActivity(Principal.class);
			FrameLayout raiz=(FrameLayout)principal.findViewById(android.R.id.content);
			// Child 1 of the content root is the banner. This waits until its image arrives, or
			// five seconds pass, without failing.
			Entorno.esperar(() -> Entorno.imagenDe(raiz.getChildAt(1))!=null);
			View pantalla=principal.getWindow().getDecorView();
			// The path is relative to the working directory, and target/ must exist or the stream
			// throws.
			try(FileOutputStream png=new FileOutputStream("target/principal.png"))
			{
				Entorno.dibujo(pantalla).compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		}
		finally
		{
			Entorno.pararServidor();
		}
	}
}
