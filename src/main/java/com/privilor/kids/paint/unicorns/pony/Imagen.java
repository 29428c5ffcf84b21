/*
 * Runs the colouring screen: it sizes a container from the display metrics, loads the outline
 * drawable chosen by the intent extra "imagen" into a DrawView, and wires the toolbar buttons and
 * a colour palette to that view. Every tool works through the view: palette buttons and the eraser
 * call nuevoPaint, the slider sets the stroke width and rebuilds the paint, and save, share, undo
 * and clear call guardar, deshacer and borrar. The field coloractual mirrors the colour last
 * handed to the view so that a width change can reapply it. Back calls vaciarBMP on the view and
 * reopens Principal rather than returning through the stack.
 */
package com.privilor.kids.paint.unicorns.pony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

public class Imagen extends Activity {
	private DrawView view;
	private String PACKAGE_NAME;
	private String APP_NAME;
	private String RUTA_FOTOS;
	private int color_negro;
	private int color_gris;
	private int color_blanco;
	private int color_carne;
	private int color_marron;
	private int color_amarillo;
	private int color_naranja;
	private int color_rojo;
	private int color_rosa;
	private int color_morado;
	private int color_azul;
	private int color_azul_oscuro;
	private int color_azul_claro;
	private int color_verde_claro;
	private int color_verde_oscuro;
	private int color_magico;
	private int color_fucsia;
	private ImageView negro;
	private ImageView gris;
	private ImageView blanco;
	private ImageView marron;
	private ImageView carne;
	private ImageView amarillo;
	private ImageView naranja;
	private ImageView rojo;
	private ImageView rosa;
	private ImageView morado;
	private ImageView magico;
	private ImageView azul;
	private ImageView azul_oscuro;
	private ImageView azul_claro;
	private ImageView verde_claro;
	private ImageView verde_oscuro;
	private SeekBar seekbar;
	/**
	 * Colour last passed to the view from this activity; it starts as the view's own colour and is
	 * reused whenever the slider changes the width.
	 */
	private int coloractual;
	private int color_seleccionado=0;
	private Context context;
	/**
	 * Holds this activity for the anonymous listeners, where "this" refers to the listener
	 * instead.
	 */
	private Activity esta;
	private Common c;
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagen_layout);
        c=new Common();
    	c.cargarBannerOp(this);
        context=this;
        esta=this;
         
        APP_NAME=context.getString(context.getApplicationInfo().labelRes);
		PACKAGE_NAME=context.getPackageName();
		// Folder built from the external storage root plus the app's label; the share handler
		// appends the saved file name to it.
		RUTA_FOTOS=Environment.getExternalStorageDirectory().getPath()+"/"+APP_NAME;
		getWindowManager().getDefaultDisplay();
		
		
		color_negro=getResources().getColor(R.color.negro);
		color_gris=getResources().getColor(R.color.gris);
		color_blanco=getResources().getColor(R.color.blanco);	
		color_carne=getResources().getColor(R.color.carne);
		color_marron=-6398956;
		color_amarillo=getResources().getColor(R.color.amarillo);
		color_naranja=getResources().getColor(R.color.naranja);
		color_rojo=getResources().getColor(R.color.rojo);
		color_rosa=getResources().getColor(R.color.rosa);
		color_morado=getResources().getColor(R.color.morado);
		
		color_azul_claro=getResources().getColor(R.color.azul_claro);
		color_azul_oscuro=getResources().getColor(R.color.azul_oscuro);
		color_azul=-16756993;
		color_verde_claro=getResources().getColor(R.color.verde_claro);
		color_verde_oscuro=getResources().getColor(R.color.verde_oscuro);
		color_magico=getResources().getColor(R.color.magico);
		color_fucsia=getResources().getColor(R.color.fucsia);
		
		
		
		LinearLayout contenido = (LinearLayout)findViewById(R.id.contenido);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// The width leaves 40 px, so with the 20 px left margin below the drawing sits 20 px from
		// each side; a 1080 px wide screen gives 1040 px. The height is 60% of the screen, so 1920
		// px gives 1152 px.
		int ancho=metrics.widthPixels-40;
		int alto=(int)(metrics.heightPixels*0.6f);
		
		LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(ancho, alto);	
		param_img.setMargins(20, 0, 0, 0);
		contenido.setLayoutParams(param_img);
        
        // The extra is the picture number sent by Principal, and "trazo" plus that number names
        // the outline, so 3 resolves "trazo3". getIdentifier returns 0 when no drawable has that
        // name.
        int parametro=getIntent().getIntExtra("imagen",R.drawable.trazo1);
        int resID=context.getResources().getIdentifier("trazo"+parametro, "drawable", context.getPackageName());
        // The view gets the same size as the container, and its first colour is read back so
        // coloractual matches it before any palette pick.
        view=new DrawView(this,ancho,alto,resID);
        coloractual=view.getColorActual();
        
        contenido.addView(view);
      
        
        ImageView guardar = (ImageView)findViewById(R.id.guardar);
        guardar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				// The name returned by guardar is not used here, unlike in the share handler.
				view.guardar(100,true); 
				
			}
        });
        
        ImageView compartir = (ImageView)findViewById(R.id.compartir);
        compartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				String nombre = "";
				String file=RUTA_FOTOS+"/";
				nombre = view.guardar(80,false);       	         
	            file+=nombre;
				Uri imagen=Uri.parse("file://"+file);
				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
			    sendIntent.setType("image/jpeg");
			    sendIntent.putExtra(Intent.EXTRA_SUBJECT, APP_NAME);
				 sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.compartir)+" '"+getResources().getString(R.string.app_name)+"' "+getResources().getString(R.string.descargar)+" https://play.google.com/store/apps/details?id="+ PACKAGE_NAME);
			    sendIntent.putExtra(Intent.EXTRA_STREAM, imagen);
				
			    sendIntent.putExtra("archivo",file);
				// The interstitial is requested after the share chooser is started, so the chooser
				// opens first.
				esta.startActivityForResult(sendIntent, 1);
				c.cargarInterstitialOp(esta);
			}
		});
        
        
        ImageView deshacer = (ImageView)findViewById(R.id.deshacer);
        deshacer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				view.deshacer();				
			}
        });
        
        ImageView papelera = (ImageView)findViewById(R.id.papelera);
        papelera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				view.borrar();
				
			}
        });
        
        ImageView goma = (ImageView)findViewById(R.id.goma);
        goma.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				// The eraser paints in white and keeps white through a width change.
				color_seleccionado=1;
				
				// Unlike the palette handlers, this does not call limpiarColores, so the pad of
				// the last chosen colour stays hidden while erasing.
				view.nuevoPaint(color_blanco);				
				coloractual = color_blanco;
				
			}
        });
        
        
       
        seekbar = (SeekBar)findViewById(R.id.grosor);
		// Only ACTION_MOVE is handed to the SeekBar, before its progress is read, so it changes
		// value only by dragging. Every other action, taps included, is consumed here.
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {			  
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					seekbar.onTouchEvent(event);
					int percent = seekbar.getProgress();
					// Width is progress plus one, so progress 0 gives width 1 and the width never
					// reaches 0.
					float stroke = percent + 1;
					view.setStrokewidth(stroke);
					// The paint is rebuilt after the width changes, which suggests nuevoPaint
					// reads the stored width. It uses coloractual, the view's first colour until a
					// palette colour or the eraser is picked.
					view.nuevoPaint(coloractual);
					return true;
				}	
				else{
					return true;
				}
			}
		});
		// The same mapping runs once at start so the view's width matches the slider's first
		// position before any drag.
		int percent = seekbar.getProgress();
		float stroke = percent + 1;
		view.setStrokewidth(stroke);
		
		
		
		
		
		// Each palette handler runs in the same order: limpiarColores shows every pad, the colour
		// goes to the view and to coloractual, then this colour's own pad is hidden, so only the
		// picked colour's pad is hidden.
		blanco = (ImageView)findViewById(R.id.blanco);
        blanco.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=3;
				// limpiarColores must run before the pad below is hidden; in the reverse order the
				// pad would be shown again straight away.
				limpiarColores();
				view.nuevoPaint(color_blanco);
				coloractual = color_blanco;	
				View blancopad = findViewById(R.id.blancopad);
				blancopad.setVisibility(View.GONE);		
			}
        });
        
        gris = (ImageView)findViewById(R.id.gris);
        gris.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=3;
				limpiarColores();
				view.nuevoPaint(color_gris);
				coloractual = color_gris;	
				View grispad = findViewById(R.id.gris_pad);
				grispad.setVisibility(View.GONE);		
			}
        });
       
        azul = (ImageView)findViewById(R.id.azul);
        azul.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=3;
				limpiarColores();
				view.nuevoPaint(color_azul);
				coloractual = color_azul;
				View azulpad = findViewById(R.id.azul_pad);
				azulpad.setVisibility(View.GONE);	
			}
        });
        
        carne = (ImageView)findViewById(R.id.carne);
        carne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=3;
				limpiarColores();
				view.nuevoPaint(color_carne);
				coloractual = color_carne;
				View carnepad = findViewById(R.id.carnepad);
				carnepad.setVisibility(View.GONE);	
			}
        });
        
        marron = (ImageView)findViewById(R.id.marron);
        marron.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=4;
				limpiarColores();
				view.nuevoPaint(color_marron);
				coloractual = color_marron;
				View marronpad = findViewById(R.id.marronpad);
				marronpad.setVisibility(View.GONE);	
			}
        });
        
        amarillo = (ImageView)findViewById(R.id.amarillo);
        amarillo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=5;
				limpiarColores();
				view.nuevoPaint(color_amarillo);
				coloractual = color_amarillo;	
				View amarillopad = findViewById(R.id.amarillopad);
				amarillopad.setVisibility(View.GONE);	
			}
        });
   
        naranja = (ImageView)findViewById(R.id.naranja);
        naranja.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=6;
				limpiarColores();
				view.nuevoPaint(color_naranja);
				coloractual = color_naranja;	
				View naranjapad = findViewById(R.id.naranjapad);
				naranjapad.setVisibility(View.GONE);	
				
			}
        });
        
        rojo = (ImageView)findViewById(R.id.rojo);
        rojo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=7;
				limpiarColores();
				view.nuevoPaint(color_rojo);
				coloractual = color_rojo;	
				View rojopad = findViewById(R.id.rojopad);
				rojopad.setVisibility(View.GONE);	
			}
        });
        
        rosa = (ImageView)findViewById(R.id.rosa);
        rosa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=8;
				limpiarColores();
				view.nuevoPaint(color_rosa);
				coloractual = color_rosa;
				View rosapad = findViewById(R.id.rosapad);
				rosapad.setVisibility(View.GONE);	
			}
        });
        
        negro = (ImageView)findViewById(R.id.negro);
        negro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=2;
				limpiarColores();
				view.nuevoPaint(color_negro);
				coloractual = color_negro;		
				View negropad = findViewById(R.id.negro_pad);
				negropad.setVisibility(View.GONE);			
			}
        });
        
        morado = (ImageView)findViewById(R.id.morado);
        morado.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=9;
				limpiarColores();
				view.nuevoPaint(color_morado);
				coloractual = color_morado;		
				View moradopad = findViewById(R.id.moradopad);
				moradopad.setVisibility(View.GONE);			
			}
        });
        
        azul_claro = (ImageView)findViewById(R.id.azul_claro);
        azul_claro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=10;
				limpiarColores();
				view.nuevoPaint(color_azul_claro);
				coloractual = color_azul_claro;	
				View azul_clarpad = findViewById(R.id.azul_clarpad);
				azul_clarpad.setVisibility(View.GONE);			
			}
        });
        
        azul_oscuro = (ImageView)findViewById(R.id.azul_oscuro);
        azul_oscuro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=11;	
				limpiarColores();
				view.nuevoPaint(color_azul_oscuro);
				coloractual = color_azul_oscuro;	
				View azul_oscpad = findViewById(R.id.azul_oscpad);
				azul_oscpad.setVisibility(View.GONE);			
			}
        });
        
        verde_claro = (ImageView)findViewById(R.id.verde_claro);
        verde_claro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=12;
				limpiarColores();
				view.nuevoPaint(color_verde_claro);
				coloractual = color_verde_claro;
				View verde_clarpad = findViewById(R.id.verde_clarpad);
				verde_clarpad.setVisibility(View.GONE);			
			}
        });
        
        verde_oscuro = (ImageView)findViewById(R.id.verde_oscuro);
        verde_oscuro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  												
				color_seleccionado=13;
				limpiarColores();
				view.nuevoPaint(color_verde_oscuro);
				coloractual = color_verde_oscuro;	
				View verde_oscpad = findViewById(R.id.verde_oscpad);
				verde_oscpad.setVisibility(View.GONE);				
			}
        });
       
       
		
        
	}
	
	
	
	/**
	 * Sets the fifteen palette pads back to VISIBLE before a palette handler hides one. A new
	 * palette colour needs its pad listed here too, or the pad stays hidden after another colour
	 * is picked.
	 */
	private void limpiarColores(){   
		View pad = findViewById(R.id.carnepad); 
		pad.setVisibility(View.VISIBLE);	   
		pad = findViewById(R.id.marronpad);  
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.gris_pad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.azul_pad);
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.blancopad);
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.amarillopad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.naranjapad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.rojopad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.rosapad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.moradopad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.azul_clarpad);
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.azul_oscpad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.verde_clarpad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.negro_pad); 
		pad.setVisibility(View.VISIBLE);
		pad = findViewById(R.id.verde_oscpad); 
		pad.setVisibility(View.VISIBLE);
	}
	
	public void onResume() {
		
		super.onResume();
		
	}
	/**
	 * Looks up the platform dimen "status_bar_height" by name and returns its pixel offset, or 0
	 * when getIdentifier finds no such id.
	 */
	public int getStatusBarHeight() { 
		  int result = 0;
		  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		  if (resourceId > 0) {
		      result = getResources().getDimensionPixelOffset(resourceId);
		  } 
		  return result;
		}
	/**
	 * vaciarBMP runs before leaving. A fresh Principal is started and this activity finished,
	 * because Principal finishes itself when it opens this screen and so is no longer on the
	 * stack.
	 */
	public void onBackPressed(){
		view.vaciarBMP();
		Intent i = new Intent(this,Principal.class);
		startActivity(i);
		finish();
	}
	
	
	  @Override
	    protected void onActivityResult( int requestCode, int resultCode, Intent data )
	    {
	        // Only request code 0 with RESULT_OK is handled; the path under "archivo" in the
	        // result intent names the file that is deleted.
	        if( requestCode == 0 )
	        {
	            if( resultCode == RESULT_OK )
	            {
	                String archivo = data.getStringExtra( "archivo" );
	                // Borrar archivo
	               File file = new File(archivo);
	               file.delete();
	            } 
	            
	        }
	    }	
 
	  /**
	   * The analytics session for this screen opens in onStart and closes in onStop, so it spans
	   * the time the screen is visible.
	   */
	  public void onStart() {
		    super.onStart();
		    EasyTracker.getInstance(this).activityStart(this);
		  
		  }

		  public void onStop() {
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		   
		  }
	
}
