/*
 * A frame cell that shows one photo in a pan-and-zoom ImageView driven by PhotoViewAttacher. It
 * limits the photo to a clip path and draws a border along that path in a color or a tiled
 * pattern. The view draws in a software layer and enables its own onDraw: onDraw sets the clip,
 * then dispatchDraw draws the photo and border inside it. Taps on the photo go to the TapListener
 * given at construction.
 */
package com.ixvato.photopiclens.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFrameView extends FrameLayout {
	public ImageView imageView;
	int widthDisplay, heightDisplay;
	String pathTempImage;
	Context context; 
	PhotoViewAttacher attacher;
	/**
	 * Border width; the default 0 draws no border.
	 */
	public int borderWidth = 0;
	/**
	 * strokeColor and bgColor are read only by initPaints, so a change reaches the paints only
	 * when they are rebuilt.
	 */
	public int strokeColor = 0xFFFFFFFF;
	public int bgColor = 0x00000000;

	boolean frameActive; 
	Bitmap image, imageFilter;
	
	Path clipPath;
	Region clipRegion = null;
	
	Paint strokePaint = null;
	Paint bgPaint = null;
	
	TapListener listener;

	@SuppressLint("NewApi")
	public PhotoFrameView(Context context, int frameId, int frameWidth, int frameHeight, TapListener listener) {
		super(context);
		
		// A FrameLayout skips onDraw unless this is cleared, and onDraw is where the clip is set.
		setWillNotDraw(false);
		
		initPaints();
		
		this.context = context;
		this.listener = listener;
		
		frameActive = false;
		widthDisplay = frameWidth;
		heightDisplay = frameHeight;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// The view draws in software, where canvas path clipping works on every API level;
				// any failure here is ignored.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		    }
		} catch (Exception e) {}
	}
	
	public int getWidthDisplay() {
		return widthDisplay;
	}
	
	public int getHeightDisplay() {
		return heightDisplay;
	}
	 
	 public void setFrameActive(boolean active) {
		 this.frameActive = active;
		 this.invalidate();
	 }

	 public Bitmap getImage() {
		return image;
	 }
	
	 public Bitmap getImageFilter() {
		return imageFilter;
	 }
	 
	 public String get_pathTempImage() {
		return pathTempImage;
	 }
	 
	 public void set_pathTempImage(String _pathTempImage) {
		pathTempImage = _pathTempImage;
	 }
	
	 public void setImageView(Bitmap bitmap) {
		// The first call creates the ImageView and the attacher and wires taps to the listener;
		// later calls only swap the bitmap.
		if (imageView == null) {
			imageView = new ImageView(context);
			addView(imageView);
			attacher = new PhotoViewAttacher(imageView);
			attacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					
				@Override
				public void onPhotoTap(View view, float x, float y) {
					listener.onTap();
				}
			});
			
			// The bitmap is set before update() so that the attacher sees the new drawable.
			imageView.setImageBitmap(bitmap);
			attacher.update();
		}else{
			imageView.setImageBitmap(bitmap);		
		}
	 }
	
	 public void setClip(Path clipPath) {
		 this.clipPath = clipPath;
		 invalidate();
		 
		 // The region is the path's area limited to its bounds, with each bound cast to int, which
		 // drops the fraction.
		 RectF rectF = new RectF();
		 this.clipPath.computeBounds(rectF, true);
		 clipRegion = new Region();
		 clipRegion.setPath(this.clipPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
	 }
	 
	 private void initPaints()
	 {
		 //init stroke paint
			strokePaint = new Paint();
			strokePaint.setColor(strokeColor);
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			
			bgPaint = new Paint();
			bgPaint.setColor(bgColor);
			bgPaint.setAntiAlias(true);
			bgPaint.setStyle(Paint.Style.STROKE);
			bgPaint.setStrokeJoin(Paint.Join.ROUND);
			bgPaint.setStrokeCap(Paint.Cap.ROUND);
	 }
	
	 public void setPatternBitmap(Bitmap bitmap) {
		 BitmapShader bg_shader = new BitmapShader(bitmap,Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		 // Opaque white keeps the paint's alpha from fading the shader.
		 strokePaint.setColor(0xFFFFFFFF);
		 strokePaint.setShader(bg_shader);    
		 invalidate();
	 }

     /**
      * Works like setPatternBitmap, but decodes the named drawable itself.
      */
     public void setPattern(String patternName) {
    	
    	invalidate();
		// The lookup is in this app's package; a name that isn't found gives id 0, and decoding
		// then yields null, which the BitmapShader constructor rejects.
		int resID1 = this.getResources().getIdentifier(patternName, "drawable", context.getPackageName());
		Bitmap bgbitmap = BitmapFactory.decodeResource(getResources(), resID1);

		BitmapShader bg_shader = new BitmapShader(bgbitmap,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setShader(bg_shader);
	}

	public void drawClip(Canvas canvas)
	{
		if(clipPath != null)
		{
			canvas.clipPath(clipPath);
		}
	}
	public void setbgColor(int bgColor ) {
		this.bgColor = bgColor;
		// initPaints rebuilds both paints, so any pattern shader on strokePaint is lost and it
		// returns to strokeColor.
		initPaints();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The clip stays on the canvas for dispatchDraw, which the framework calls next, so both
		// the photo and the border are limited to the path.
		drawClip(canvas);
	}

	/**
	 * Over the photo, still inside the clip, the border runs along the clip path borderWidth wide:
	 * bgPaint, then strokePaint (its color or pattern) on top. The stroke is twice as wide, since
	 * its outer half is clipped away.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (clipPath != null && borderWidth > 0) {
			bgPaint.setStrokeWidth(borderWidth * 2);
			strokePaint.setStrokeWidth(borderWidth * 2);
			canvas.drawPath(clipPath, bgPaint);
			canvas.drawPath(clipPath, strokePaint);
		}
	}
	
	/**
	 * Callback for a tap on the photo; onTap receives no position.
	 */
	public abstract static class TapListener 
	{
		public abstract void onTap();
	}
}
