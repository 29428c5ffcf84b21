/*
 * Checks Principal's grid of thumbnails and what a tap on one does. This class never starts the ad
 * server, so it also checks that a failed banner fetch leaves the screen usable. Thumbnail n sits
 * in column (n-1)/2 at position (n-1)%2 and carries its drawable's resource id as its tag.
 */
package com.privilor.kids.paint.unicorns.pony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The picture chooser, started as the launcher starts it; the ad server stand-in is down here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrincipalTest
{
	private Principal principal;
	private LinearLayout columnas;

	@Before
	public void arrancar()
	{
		// Start-up runs ad code that reads static ad fields, so they are reset first.
		Entorno.reiniciar();
		principal=Robolectric.setupActivity(Principal.class);
		columnas=(LinearLayout)principal.findViewById(R.id.layoutscroll);
	}

	@Test
	public void muestraVeintidosMiniaturasEnOnceColumnasDeDos()
	{
		assertEquals(11, columnas.getChildCount());
		for(int n=1; n<=22; n++)
		{
			// For example, n = 6 sits in column 2 at position 1, and n = 22 sits in column 10 at
			// position 1.
			ImageView miniatura=(ImageView)((LinearLayout)columnas.getChildAt((n-1)/2)).getChildAt((n-1)%2);
			assertEquals(principal.getResources().getIdentifier("miniatura"+n, "drawable", principal.getPackageName()), miniatura.getTag());
			assertTrue(miniatura.getDrawable()!=null);
		}
	}

	@Test
	public void tocarUnaMiniaturaGuardaSuFondoYAbreImagen()
	{
		((LinearLayout)columnas.getChildAt(2)).getChildAt(1).performClick();

		Intent abierta=shadowOf(principal).getNextStartedActivity();
		assertEquals(Imagen.class.getName(), abierta.getComponent().getClassName());
		// Column 2, position 1 is thumbnail 6, passed on as extra "imagen".
		assertEquals(6, abierta.getIntExtra("imagen", 0));
		assertTrue(principal.isFinishing());
		// The tap writes the chosen background to Happy_Birthday/image.jpg before opening Imagen.
		File guardada=new File(Environment.getExternalStorageDirectory(), "Happy_Birthday/image.jpg");
		assertTrue(guardada.length()>0);
	}

	@Test
	public void conElServidorCaidoElBannerQuedaVacioYLaPantallaSigue() throws Exception
	{
		// The wait runs its full five seconds, so the failed fetch's UI step has run and left the
		// banner's image null.
		Entorno.esperar(() -> false);
		assertNull(Entorno.imagenDe(((FrameLayout)principal.findViewById(android.R.id.content)).getChildAt(1)));

		((ViewGroup)columnas.getChildAt(0)).getChildAt(0).performClick();
		// Column 0, position 0 is thumbnail 1.
		assertEquals(1, shadowOf(principal).getNextStartedActivity().getIntExtra("imagen", 0));
	}
}
