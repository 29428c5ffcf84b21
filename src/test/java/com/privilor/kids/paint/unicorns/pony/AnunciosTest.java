/*
 * Drives the ad flows of Principal and Imagen under Robolectric against the local ad server of
 * stubs/, which is started once for the class. Before each test, Entorno.reiniciar resets the
 * static ad state and a new Principal is started. In-house ads are recognised by their placeholder
 * colour at (5, 5) on the top child of a content frame. Network ads are recognised by the log
 * lines that the Heyzap and AdMob classes under stubs/ write.
 */
package com.privilor.kids.paint.unicorns.pony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.BannerAdView;
import com.selravia.ads.SelraviaAds;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The ads of both screens, with the in-house ad server stand-in of stubs/ running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnunciosTest
{
	// The colour of each placeholder that stubs/anuncios serves, at its point (5, 5).
	private static final int BANNER=0xFF1A237E, INTERSTITIAL=0xFF7B1FA2, APP_WALL=0xFF00897B, APP_DIA=0xFFF57C00;
	/**
	 * Principal's content frame; ad views are added on top of it, so the newest is its last child.
	 */
	private Principal principal;
	private FrameLayout raiz;

	/**
	 * The server process starts once per class and is destroyed after the class, so it does not
	 * outlive the run.
	 */
	@BeforeClass
	public static void arrancarServidor() throws Exception
	{
		Entorno.arrancarServidor();
	}

	@AfterClass
	public static void pararServidor() throws Exception
	{
		Entorno.pararServidor();
	}

	@Before
	public void arrancar()
	{
		// Starting Principal already runs ad code that reads SelraviaAds' static fields, so the
		// reset must come before setupActivity.
		Entorno.reiniciar();
		principal=Robolectric.setupActivity(Principal.class);
		raiz=(FrameLayout)principal.findViewById(android.R.id.content);
	}

	/** Waits for the in-house ad at the top of raiz to show the placeholder of that colour. */
	private View anuncioPropio(FrameLayout raiz, int color) throws Exception
	{
		// The top child is read again on each round, because an ad can be added while waiting.
		// imagenDe casts it to ImageView, so a different view on top, such as an AdView, throws
		// instead of failing the wait.
		assertTrue(Entorno.esperar(() -> {
			Bitmap imagen=Entorno.imagenDe(raiz.getChildAt(raiz.getChildCount()-1));
			return imagen!=null && imagen.getPixel(5, 5)==color;
		}));
		return raiz.getChildAt(raiz.getChildCount()-1);
	}

	private boolean hayLog(String tag, String mensaje)
	{
		// This is a prefix match, because the logged messages carry more text, such as "display
		// shown" or "display nothing fetched".
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(mensaje));
	}

	@Test
	public void alArrancarElBannerEsElPropioYElPrimerInterstitialVaALaRed() throws Exception
	{
		anuncioPropio(raiz, BANNER);
		// Exactly two children, with the banner last, means that no in-house interstitial view was
		// laid over the screen on start.
		assertEquals(2, raiz.getChildCount());
		assertTrue(SelraviaAds.primerBanner);
		// The start-up interstitial went to the network, seen as a Heyzap display call.
		assertTrue(hayLog("Heyzap", "display"));
	}

	@Test
	public void compartirMuestraElInterstitialPropioYTocarloLoQuita() throws Exception
	{
		((LinearLayout)((LinearLayout)principal.findViewById(R.id.layoutscroll)).getChildAt(0)).getChildAt(0).performClick();
		// Robolectric only records the started intent, so Imagen is built from it by hand.
		Intent abrir=shadowOf(principal).getNextStartedActivity();
		Imagen imagen=Robolectric.buildActivity(Imagen.class, abrir).setup().get();
		imagen.findViewById(R.id.compartir).performClick();

		// The interstitial is added to Imagen's own content frame, not to Principal's.
		FrameLayout raizImagen=(FrameLayout)imagen.findViewById(android.R.id.content);
		View interstitial=anuncioPropio(raizImagen, INTERSTITIAL);
		interstitial.performClick();
		// -1 means that the click listener set by cerrarAlTocar removed the view.
		assertEquals(-1, raizImagen.indexOfChild(interstitial));
	}

	@Test
	public void laAppDelDiaEsPropiaYNoCambiaElOrden() throws Exception
	{
		// The flag is forced to false first, so the check below shows that cargarAppDay leaves it
		// alone.
		SelraviaAds.primerBanner=false;
		new Common().cargarAppDay(principal);
		anuncioPropio(raiz, APP_DIA);
		assertFalse(SelraviaAds.primerBanner);
	}

	@Test
	public void masAppsMuestraElMuroYTocarloLoQuita() throws Exception
	{
		new Common().cargarMoraApps(principal);
		View muro=anuncioPropio(raiz, APP_WALL);
		muro.performClick();
		assertEquals(-1, raiz.indexOfChild(muro));
	}

	@Test
	public void laRedArrancaAvisaYPoneSuBanner() throws Exception
	{
		Common c=new Common();
		c.inicializar(principal);
		c.preCargarVideo();
		// The Heyzap fetch completes in a task posted to the main looper, so onAvailable is heard
		// only after idling it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hayLog("", "aaa onAvailable"));
		assertTrue(hayLog("Heyzap", "video fetch"));

		c.cargarInterstitial(principal);
		assertTrue(hayLog("", "aaa onShow"));
		// The first display consumes the fetched ad, so this second one finds nothing and fails.
		c.cargarInterstitial(principal);
		assertTrue(hayLog("", "aaa onFailedToShow"));

		SelraviaAds.cargarBannerAdmob(principal, null);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout adlayout=(LinearLayout)principal.findViewById(R.id.adlayout);
		// With a network set, the banner placed in adlayout is Heyzap's, not AdMob's.
		assertTrue(adlayout.getChildAt(0) instanceof BannerAdView);
	}

	@Test
	public void sinAnuncioPropioElInterstitialVaALaRedSalvoSiSeFuerzaElPropio() throws Exception
	{
		// Tag "sin-anuncio" gets no image, and forcing the in-house ad stops the hand-off to the
		// network. A full five-second wait lets the thread finish. The count stays at the one
		// display from start-up.
		SelraviaAds.mostrarInterstitial(principal, "sin-anuncio", true);
		Entorno.esperar(() -> false);
		assertEquals(1, ShadowLog.getLogsForTag("Heyzap").stream().filter(l -> l.msg.startsWith("display")).count());

		SelraviaAds.mostrarInterstitial(principal, "sin-anuncio");
		// Without forcing, the null image makes MyThreadInterstitial call the network's
		// cargarInterstitial, raising the count to 2.
		assertTrue(Entorno.esperar(() -> ShadowLog.getLogsForTag("Heyzap").stream().filter(l -> l.msg.startsWith("display")).count()==2));
	}

	@Test
	public void sinRedAdMobPoneSuBannerYMuestraSuInterstitialOElPropio() throws Exception
	{
		// With no network, SelraviaAds uses the AdMob ids given to inicializar.
		SelraviaAds.red=null;
		SelraviaAds.inicializar(principal, "banner-admob", "interstitial-admob");
		SelraviaAds.cargarBannerAdmob(principal, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(raiz.getChildAt(raiz.getChildCount()-1) instanceof AdView);

		SelraviaAds.primerBanner=false;
		// No AdMob interstitial is loaded yet, so the in-house one is shown.
		SelraviaAds.mostrarInterstitial(principal, Common.tagNuestroInterstitial);
		anuncioPropio(raiz, INTERSTITIAL);

		// The AdMob load completes only on the main looper's next turn, and nothing idles it
		// before the next call, so the in-house ad shows again. anuncioPropio's idling then
		// completes the load, and the third call shows AdMob's.
		SelraviaAds.cargarInterstitial(principal);
		SelraviaAds.primerBanner=false;
		SelraviaAds.mostrarInterstitial(principal, Common.tagNuestroInterstitial);
		anuncioPropio(raiz, INTERSTITIAL);

		SelraviaAds.primerBanner=false;
		SelraviaAds.mostrarInterstitial(principal, Common.tagNuestroInterstitial);
		assertTrue(hayLog("AdMob", "interstitial show interstitial-admob"));
	}
}
