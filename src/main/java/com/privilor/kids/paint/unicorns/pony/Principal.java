/*
 * Shows the picture chooser: thumbnails named "miniatura" plus a number are placed two to a
 * vertical column inside layoutscroll. Tapping one decodes the matching full image "fondo" plus
 * that number, writes it as a JPEG into RUTA_FOTOS, then finishes this activity and opens Imagen
 * with the number as the extra "imagen". Banner and interstitial ads load on creation, and the
 * analytics tracker follows onStart and onStop.
 */
package com.privilor.kids.paint.unicorns.pony;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Principal extends Activity {
	private String RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()+"/Happy_Birthday";
	/**
	 * The loop steps by 2 up to this value, giving columns 1–2, 3–4 and so on up to 21–22, eleven
	 * in all.
	 */
	private int num_imagenes=21;		
	private Common c;
	private String tipo="miniatura";
	private String tipoImage="fondo";
	private int pagina;
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_principal);
        c=new Common();
    	c.cargarBannerOp(this);
    	c.cargarInterstitialOp(this);
  
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        LinearLayout layoutscroll = (LinearLayout)findViewById(R.id.layoutscroll);
        
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparam.gravity = android.view.Gravity.CENTER_VERTICAL;
        layoutparam.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        layoutparam.rightMargin = 20;
        layoutparam.leftMargin = 20;
         layoutparam.weight=1;
       
        
        LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param_img.gravity = android.view.Gravity.CENTER_VERTICAL;
        param_img.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        param_img.rightMargin = 20;
        param_img.leftMargin = 20;
        // The thumbnail width comes from the miniatura_width dimen and replaces the MATCH_PARENT
        // width passed to the constructor.
        param_img.width=getResources().getDimensionPixelOffset(R.dimen.miniatura_width);
        
         param_img.weight=1;
        
        
        
        for(int i=1;i<=num_imagenes;i=i+2){
        	// The listener needs a final copy of the index because the loop variable i changes;
        	// each column's two listeners capture their own numbers.
        	final int indice = i;        	
        	LinearLayout layoutvert=new LinearLayout(this);
        	layoutvert.setOrientation(LinearLayout.VERTICAL);
        	layoutscroll.addView(layoutvert, layoutparam);
        	
        	ImageView image = new ImageView(this);
        	// The tag holds the thumbnail's resource id; the click handlers find the full image
        	// from the index instead.
        	image.setTag(getResources().getIdentifier(tipo+i, "drawable", getPackageName()));
        	image.setImageResource(getResources().getIdentifier(tipo+i, "drawable", getPackageName()));
        	image.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {   
    				
    				// The full picture is "fondo" plus the index, so index 3 decodes "fondo3"; it
    				// is saved at quality 95 before Imagen opens with the same index, which Imagen
    				// turns into "trazo3".
    				Bitmap bm = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(tipoImage+indice, "drawable", getPackageName()));
    				//Guardo la imgen en memoria
    				guardar(bm,95);
    				Intent i = new Intent(Principal.this,Imagen.class);
    				i.putExtra("imagen", indice);
    				// The new activity still starts after finish, and this instance leaves the
    				// back stack, which is why Imagen starts a new Principal on back.
    				Principal.this.finish();
    				startActivity(i);						
    			}
            });
        	ImageView image2 = new ImageView(this);
        	int indice2 = i+1;
        	image2.setTag(getResources().getIdentifier(tipo+indice2, "drawable", getPackageName()));
        	image2.setImageResource(getResources().getIdentifier(tipo+indice2, "drawable", getPackageName()));
        	image2.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {   
    				
    				Bitmap bm = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(tipoImage+indice2, "drawable", getPackageName()));
    				//Guardo la imgen en memoria
    				guardar(bm,95);
    				Intent i = new Intent(Principal.this,Imagen.class);
    				i.putExtra("imagen", indice2);
    				Principal.this.finish();
    				startActivity(i);						
    			}
            });	
        	
        	layoutvert.addView(image, param_img);
        	layoutvert.addView(image2, param_img);
        }
        
	}

	/**
	 * Guarda el bitmap como JPEG en la carpeta de fotos y devuelve el nombre del archivo
	 * @param bitmap La imagen que se va a guardar
	 * @param calidad La calidad de la imagen que se va a guardar
	 */
	@SuppressLint("SimpleDateFormat")
	public String guardar(Bitmap bitmap, int calidad) {
		
		// The name is set before any file work and every exception is caught, so callers get
		// "image.jpg" whether or not the write succeeded. Each call overwrites that one file, and
		// mkdir creates only the last folder level.
		String nombreArchivo = "";
		try {
			//Logica para guardar el archivo
			SimpleDateFormat formateador = new SimpleDateFormat("yyyyMMddhhmmss");
            Date objDate = new Date();
            String fechaHoraGrabacion = formateador.format(objDate);
             
            nombreArchivo="image.jpg";  
             
             File f = new File(RUTA_FOTOS);
                if(!f.exists()) {
                    f.mkdir();
                }
             
            FileOutputStream salida=new FileOutputStream(new File(RUTA_FOTOS,nombreArchivo));
            bitmap.compress(Bitmap.CompressFormat.JPEG, calidad, salida);          
            salida.close();
		}
		catch(Exception ex){
		}
		return nombreArchivo;
		
	}
	
	
	/**
	 * Onstart del juego 
	 */
	
  public void onStart() {
	    // Opens the analytics session for this screen, which onStop closes, so it covers the time
	    // the screen is visible.
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  } 

	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);	 
	  }
	  
}
