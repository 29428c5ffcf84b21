/*
 * Exercises Imagen's drawing screen under Robolectric with native graphics. It is opened by
 * tapping thumbnail 3 in a new Principal and building Imagen from the recorded intent. Tests feed
 * touch sequences to the DrawView and read pixels from a fresh software render of it. They cover
 * the first brush, palette, stroke width, eraser, undo, clearing, saving, sharing, leaving with
 * back, and the EasyTracker start and stop log lines.
 */
package com.privilor.kids.paint.unicorns.pony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The drawing screen, reached as a user reaches it: Principal, then a tap on thumbnail 3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagenTest
{
	/**
	 * The colour DrawView is expected to report before any palette tap; the tests compare it as
	 * is.
	 */
	private static final int MAGICO=0xFF123456;
	private ActivityController<Principal> principal;
	private ActivityController<Imagen> controlador;
	private Imagen imagen;
	private DrawView vista;
	/**
	 * The folder on external storage named after app_name, where both guardar and compartir write
	 * their JPEGs.
	 */
	private File carpeta;

	@Before
	public void abrirDibujo()
	{
		// Starting Principal runs ad code that reads static ad fields, so they are reset first.
		Entorno.reiniciar();
		principal=Robolectric.buildActivity(Principal.class).setup();
		((LinearLayout)((LinearLayout)principal.get().findViewById(R.id.layoutscroll)).getChildAt(1)).getChildAt(0).performClick();
		Intent abrir=shadowOf(principal.get()).getNextStartedActivity();
		controlador=Robolectric.buildActivity(Imagen.class, abrir).setup();
		imagen=controlador.get();
		vista=(DrawView)((LinearLayout)imagen.findViewById(R.id.contenido)).getChildAt(0);
		carpeta=new File(Environment.getExternalStorageDirectory(), imagen.getString(R.string.app_name));
	}

	/** A finger drag along y, from x0 to x1. */
	private void trazar(float x0, float x1, float y)
	{
		// Three events at 0, 10 and 20 ms, with a single move, draw one straight segment from (x0,
		// y) to (x1, y).
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y, 0));
	}

	/** The pixel at (x, y) where the outline is clear: (x, 10) and (x, 30) lie in its top-left corner. */
	private int pixel(int x, int y)
	{
		// Each call renders the view into a new bitmap of its size, so it sees every stroke made
		// up to now.
		return Entorno.dibujo(vista).getPixel(x, y);
	}

	private void tocar(int id)
	{
		imagen.findViewById(id).performClick();
	}

	@Test
	public void muestraElTrazoSobreUnLienzoBlancoDelTamanoDeLaPantalla()
	{
		DisplayMetrics metrics=imagen.getResources().getDisplayMetrics();
		// The width is the screen width minus 40 and the height is 60% of the screen height,
		// truncated. For example, an 800-pixel-high screen gives 480.
		assertEquals(metrics.widthPixels-40, vista.getWidth());
		assertEquals((int)(metrics.heightPixels*0.6f), vista.getHeight());
		assertEquals(Color.WHITE, pixel(10, 10));
		// The outline's lines are expected at the centre, two thirds down, while the corner stays
		// white.
		assertNotEquals(Color.WHITE, pixel(vista.getWidth()/2, vista.getHeight()*2/3));
	}

	@Test
	public void arrastrarPintaUnTrazoYElPrimerPincelPintaConElDibujo()
	{
		assertEquals(MAGICO, vista.getColorActual());
		int x=vista.getWidth()/2, y=vista.getHeight()*2/3;
		int antes=pixel(x, y);
		trazar(x-20, x+20, y);
		// The first brush paints before any colour is chosen, so the pixel under the drag changes.
		assertNotEquals(antes, pixel(x, y));

		tocar(R.id.rojo);
		trazar(10, 100, 10);
		// The drag runs along y = 10 from x = 10 to 100, so (50, 10) lies in its middle.
		assertEquals(imagen.getResources().getColor(R.color.rojo), pixel(50, 10));
	}

	@Test
	public void cadaColorDeLaPaletaPoneSuColorYEscondeSoloSuPad()
	{
		// The two arrays are in matching order: pads[i] belongs to colores[i].
		int[] colores={R.id.negro, R.id.gris, R.id.blanco, R.id.carne, R.id.marron, R.id.amarillo, R.id.naranja, R.id.rojo,
			R.id.rosa, R.id.morado, R.id.azul, R.id.azul_claro, R.id.azul_oscuro, R.id.verde_claro, R.id.verde_oscuro};
		int[] pads={R.id.negro_pad, R.id.gris_pad, R.id.blancopad, R.id.carnepad, R.id.marronpad, R.id.amarillopad, R.id.naranjapad,
			R.id.rojopad, R.id.rosapad, R.id.moradopad, R.id.azul_pad, R.id.azul_clarpad, R.id.azul_oscpad, R.id.verde_clarpad, R.id.verde_oscpad};
		for(int i=0; i<colores.length; i++)
		{
			tocar(colores[i]);
			// The expected colour is the one the tapped swatch's ColorDrawable shows.
			assertEquals(((ColorDrawable)((ImageView)imagen.findViewById(colores[i])).getDrawable()).getColor(), vista.getColorActual());
			for(int j=0; j<pads.length; j++)
				assertEquals(i==j ? View.GONE : View.VISIBLE, imagen.findViewById(pads[j]).getVisibility());
		}
	}

	@Test
	public void laGomaPintaDeBlancoTambienTrasCambiarElGrosor()
	{
		tocar(R.id.rojo);
		trazar(10, 100, 10);
		tocar(R.id.goma);
		// A move on the SeekBar fires its change handler, which rebuilds the brush, and the eraser
		// must still paint white afterwards.
		imagen.findViewById(R.id.grosor).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
		trazar(10, 100, 10);
		assertEquals(Color.WHITE, pixel(50, 10));
	}

	@Test
	public void arrastrarElGrosorPoneElAnchoYRehaceElPincelConElColorActual()
	{
		SeekBar grosor=(SeekBar)imagen.findViewById(R.id.grosor);
		grosor.setProgress(14);
		grosor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
		// Progress 14 gives stroke 15, so the width is progress + 1.
		assertEquals(15f, vista.getStroke(), 0f);
		assertEquals(MAGICO, vista.getColorActual());

		tocar(R.id.azul_oscuro);
		grosor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
		trazar(10, 100, 30);
		// A 15-wide stroke centred on y = 30 reaches about 7.5 pixels down. Row 36 is therefore
		// painted only if the widened brush kept dark blue.
		assertEquals(imagen.getResources().getColor(R.color.azul_oscuro), pixel(50, 36));
	}

	@Test
	public void deshacerQuitaElUltimoTrazoSaltandoLosVacios()
	{
		tocar(R.id.rojo);
		trazar(10, 100, 10);
		tocar(R.id.negro);
		trazar(10, 100, 30);
		tocar(R.id.azul);
		// The blue tap draws nothing, yet one undo removes the black stroke and leaves the red
		// one.
		tocar(R.id.deshacer);
		assertEquals(Color.WHITE, pixel(50, 30));
		assertEquals(imagen.getResources().getColor(R.color.rojo), pixel(50, 10));

		// Five more undos, more than the strokes left, clear the red stroke without failing.
		for(int i=0; i<5; i++)
			tocar(R.id.deshacer);
		assertEquals(Color.WHITE, pixel(50, 10));
	}

	@Test
	public void laPapeleraQuitaTodosLosTrazos()
	{
		tocar(R.id.rojo);
		trazar(10, 100, 10);
		trazar(10, 100, 30);
		tocar(R.id.papelera);
		assertEquals(Color.WHITE, pixel(50, 10));
		assertEquals(Color.WHITE, pixel(50, 30));
	}

	@Test
	public void guardarEscribeElJpegLoAnadeALaGaleriaYAvisa() throws Exception
	{
		// A plain file at the folder's path keeps the folder from being used, so saving reports
		// error_sd.
		carpeta.createNewFile();
		tocar(R.id.guardar);
		assertEquals(imagen.getString(R.string.error_sd), ShadowToast.getTextOfLatestToast());

		carpeta.delete();
		tocar(R.id.guardar);
		File[] guardados=carpeta.listFiles();
		assertEquals(1, guardados.length);
		// The saved name is 14 digits followed by .jpg, and the file is not empty.
		assertTrue(guardados[0].getName().matches("\\d{14}\\.jpg") && guardados[0].length()>0);
		// The gallery insert records the saved file's path in its DATA column.
		assertEquals(guardados[0].getPath(), shadowOf(imagen.getContentResolver()).getInsertStatements().get(0)
			.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		assertEquals(imagen.getString(R.string.ok_sd), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void compartirGuardaSinAvisoYEnviaElArchivo()
	{
		tocar(R.id.compartir);
		ShadowActivity.IntentForResult enviada=shadowOf(imagen).getNextStartedActivityForResult();
		Intent envio=enviada.intent;
		// Sharing saves first, so the folder holds the file being sent.
		File archivo=carpeta.listFiles()[0];
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("image/jpeg", envio.getType());
		assertEquals(Uri.parse("file://"+archivo.getPath()), envio.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(archivo.getPath(), envio.getStringExtra("archivo"));
		String nombre=imagen.getString(R.string.app_name);
		assertEquals(nombre, envio.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is the compartir string, the quoted app name, the descargar string, and the
		// Play Store link built from the package name.
		assertEquals(imagen.getString(R.string.compartir)+" '"+nombre+"' "+imagen.getString(R.string.descargar)
			+" https://play.google.com/store/apps/details?id="+imagen.getPackageName(), envio.getStringExtra(Intent.EXTRA_TEXT));
		// Saving for a share shows no toast.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void atrasLiberaElDibujoYVuelveAPrincipal()
	{
		imagen.onBackPressed();
		assertEquals(Principal.class.getName(), shadowOf(imagen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(imagen.isFinishing());
		// Drawing the view after back throws, so the drawing's resources have been released.
		assertThrows(RuntimeException.class, () -> Entorno.dibujo(vista));
	}

	@Test
	public void elInicioYElFinDeAmbasPantallasLleganAEasyTracker()
	{
		// Stopping both controllers logs the stop lines. Both starts were logged by setup, and the
		// messages end with the action and the activity's simple name.
		principal.stop();
		controlador.stop();
		String[] esperadas={"start Principal", "stop Principal", "start Imagen", "stop Imagen"};
		for(String esperada : esperadas)
			assertTrue(esperada, ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.endsWith(esperada)));
	}
}
