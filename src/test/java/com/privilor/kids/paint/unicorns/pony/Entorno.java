package com.privilor.kids.paint.unicorns.pony;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.heyzap.sdk.ads.InterstitialAd;
import com.selravia.ads.SelraviaAds;

import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the ad server stand-in of stubs/, the static ad state put back as at the
 * app's first start, and waits for the ad threads.
 */
public class Entorno
{
	private static Process servidor;

	public static void arrancarServidor() throws Exception
	{
		servidor=new ProcessBuilder("sh", "stubs/servidor_anuncios.sh").inheritIO().start();
		// Polls the port up to 100 times, 100 ms apart, so it waits about ten seconds before
		// giving up.
		for(int i=0; i<100; i++)
		{
			try(Socket s=new Socket("127.0.0.1", 8765))
			{
				return;
			}
			catch(Exception e)
			{
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the ad server stand-in did not start");
	}

	public static void pararServidor() throws Exception
	{
		servidor.destroy();
		servidor.waitFor();
	}

	public static void reiniciar()
	{
		SelraviaAds.primerBanner=false;
		SelraviaAds.red=null;
		SelraviaAds.interstitial=null;
		Common.inicializado=false;
		// The Heyzap stub keeps its listener in a static field, so one test's listener would hear
		// the next test's fetches.
		InterstitialAd.setOnStatusListener(null);
	}

	/** Lets the ad threads finish and their UI work run, until cond holds or five seconds pass. */
	public static boolean esperar(BooleanSupplier cond) throws InterruptedException
	{
		for(int i=0; i<100 && !cond.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			// Work posted to the main looper runs only when the looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return cond.getAsBoolean();
	}

	/** The image an ad's ImageView shows, or null while it is empty. */
	public static Bitmap imagenDe(View v)
	{
		// A view that is not an ImageView throws ClassCastException.
		Drawable d=((ImageView)v).getDrawable();
		return d==null ? null : ((BitmapDrawable)d).getBitmap();
	}

	public static Bitmap dibujo(View v)
	{
		Bitmap b=Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
