/*
 * Finger painting over a fixed picture. Each finished stroke is kept as a Path with a Paint and a
 * colour, and all of them are redrawn in order on white with the picture laid over them, so its
 * outlines stay visible. One marker colour paints with the picture's own pixels through a
 * BitmapShader instead of a solid colour. deshacer and borrar remove entries. guardar writes the
 * view's drawing cache as a JPEG into an app-named folder on external storage and lists it in
 * MediaStore.
 */
package com.privilor.kids.paint.unicorns.pony;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DrawView extends View  {


	

	private Context ctx;
	private Bitmap bmp; // picture drawn on top of the strokes
	private Bitmap bmp2;
	private BitmapShader bitmapShader;

	private Paint brush = new Paint();
	private Path path = new Path();
	/**
	 * These are parallel lists: index i in graphics, paintList and colores describes one entry, so
	 * each add or remove touches all three. onDraw looks up paintList by the position in graphics.
	 */
	private ArrayList<Path> graphics = new ArrayList<Path>();
	private ArrayList<Paint> paintList = new ArrayList<Paint>();
	private ArrayList<Integer> colores=new ArrayList<Integer>();
	private float stroke=6;
	private String APP_NAME, RUTA_FOTOS;


	

	/**
	 * fondo is decoded once and scaled twice: bmp is painted over the strokes and bmp2 feeds the
	 * shader. The closing nuevoPaint call stores an empty first path and starts in the marker
	 * colour.
	 */
	public DrawView(Context context, int w, int h, int fondo) {

		super(context);
		
		ctx=context;
		
		APP_NAME=context.getString(context.getApplicationInfo().labelRes);
		RUTA_FOTOS = Environment.getExternalStorageDirectory()
				.getPath() + "/"+APP_NAME;
		
		this.setDrawingCacheEnabled(true);

		Resources res = context.getResources();
		Bitmap mbmp = BitmapFactory.decodeResource(res, fondo);

		bmp = Bitmap.createScaledBitmap(mbmp, w, h, false);
		bmp2 = Bitmap.createScaledBitmap(mbmp, w, h, false);
		bitmapShader = new BitmapShader(bmp2, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		
		brush.setAntiAlias(true);
		brush.setColor(Color.BLACK);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeWidth(stroke);
		
		nuevoPaint(Color.argb(255, 18, 52, 86));
		
	
	
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);


	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawARGB(255, 255, 255, 255);

		int iIndex=0;
			 
		  for (Path path : graphics)
		  {                
		     Paint currentPaintObject = paintList.get(iIndex);  
		      canvas.drawPath(path, currentPaintObject);
		      iIndex++;
		  }
		 
		  canvas.drawPath(path, brush);
				  
		
		canvas.drawBitmap(bmp, 0, 0, null);
		
		this.setDrawingCacheEnabled(true);
	}

	
	/**
	 * Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view. MOVE
	 * extends the live path, and UP files it through nuevoPaint with the unchanged colour; both
	 * are followed by a redraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		

		float pointX = event.getX();
		float pointY = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(pointX, pointY);
			return true;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(pointX, pointY);
			break;
		case MotionEvent.ACTION_UP:
			nuevoPaint(brush.getColor());	
			break;
		default:
			return false;
		}
		

		

		postInvalidate();
		return false;
	}
	
	public int getColorActual()
	{
		return colores.get(colores.size()-1);
	}
	
	/**
	 * Files the current path together with the freshly built Paint. A stroke is therefore redrawn
	 * with a new Paint in the colour current when it ended, at the width in stroke at that moment.
	 * Picking a colour right after a stroke files an empty path, which deshacer skips.
	 */
	public void nuevoPaint(int color)
	{
		// this colour paints with the picture itself through the shader
		if(color==Color.argb(255, 18, 52, 86))
		{
			colores.add(color);
			graphics.add(path);
			path=new Path();
			brush = new Paint();
			brush.setDither(false);			
			brush.setShader(bitmapShader);
			brush.setColor(color);
			brush.setStyle(Paint.Style.STROKE);
			brush.setStrokeJoin(Paint.Join.ROUND);
			brush.setStrokeCap(Paint.Cap.ROUND);
			brush.setStrokeWidth(stroke);		
			paintList.add(brush);
		}
		else
		{
			colores.add(color);
			graphics.add(path);
			path=new Path();
			brush = new Paint();
			brush.setDither(false);			
			brush.setColor(color);
			brush.setStyle(Paint.Style.STROKE);
			brush.setStrokeJoin(Paint.Join.ROUND);
			brush.setStrokeCap(Paint.Cap.ROUND);
			brush.setStrokeWidth(stroke);		
			paintList.add(brush);
		}
	}
	
	
	/**
	 * Removes trailing empty paths, then one more entry, the last real stroke; for example, lists
	 * ending [strokeA, empty, empty] lose all three. Once the lists are empty, get(-1) throws and
	 * the catch below ends the undo.
	 */
	public void deshacer()
	{
		try
		{
			if(graphics.get(graphics.size()-1).isEmpty())
			{
				while(graphics.get(graphics.size()-1).isEmpty())
				{
					graphics.remove(graphics.size()-1);
					paintList.remove(paintList.size()-1);
					colores.remove(colores.size()-1);
					postInvalidate();
				}
			}
			graphics.remove(graphics.size()-1);
			paintList.remove(paintList.size()-1);
			colores.remove(colores.size()-1);
			postInvalidate();
		}
		catch(Exception e) 
		{
			// nothing left to undo
		}
		
		
	}

	public void borrar() {
				
		graphics.clear();
		paintList.clear();
		colores.clear();
		postInvalidate();
	}
	

	/**
	 * The file is named after the current second, so two saves within one second write the same
	 * file. Any failure shows only the optional error toast, yet the name is still returned
	 * because it is set before writing. Turning the cache off here is undone by the next onDraw.
	 */
	@SuppressLint("SimpleDateFormat") public String guardar(int calidad, boolean mostrarToast) {
		FileOutputStream fos2=null;
		String nombreArchivo="";
			try 
			{
				
				// HH is the 24-hour field, so saves twelve hours apart get different names.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			    String datetime = formatter.format(new Date());
			    
				nombreArchivo=datetime + ".jpg";
				File carpeta = new File(RUTA_FOTOS);
				if (!carpeta.exists())
					carpeta.mkdir();
				
				Bitmap saveme=this.getDrawingCache();
				
				
				fos2 = new FileOutputStream(new File(
						RUTA_FOTOS, nombreArchivo));
				
				
				saveme.compress(Bitmap.CompressFormat.JPEG, calidad, fos2);
				fos2.close();
				
				this.setDrawingCacheEnabled(false);
				postInvalidate();

				addImageToGallery(RUTA_FOTOS + "/" + nombreArchivo, ctx);
				if(mostrarToast)
					Toast.makeText(ctx, R.string.ok_sd , Toast.LENGTH_SHORT)
					.show();
				
				}
			catch (Exception e) 
			{
				if(mostrarToast)
					Toast.makeText(ctx, R.string.error_sd , Toast.LENGTH_SHORT)
					.show();						
			} 
			
			return nombreArchivo;
	}

		
	public void vaciarBMP()
	{
	
		
		bmp.recycle();
		bmp2.recycle();
	}

	
	public void setStroke(float strokewidth){
		this.stroke=strokewidth;
	}
	
	
	public float getStroke() {
		return stroke;
	}
	/**
	 * Unlike setStroke, this also redraws, but no existing Paint changes: the new width reaches
	 * only Paints built by later nuevoPaint calls.
	 */
	public void setStrokewidth(float strokewidth) {
		this.stroke = strokewidth;
		this.invalidate();
	}
	
	/**
	 * Registers the file path with MediaStore as a JPEG so gallery apps can find it.
	 */
	public static void addImageToGallery(final String filePath, final Context context) 
	{
	    final ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	    values.put(MediaStore.MediaColumns.DATA, filePath);
	    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
