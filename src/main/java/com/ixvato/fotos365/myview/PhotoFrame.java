/*
 * Shows one photo inside a path-shaped slot with an optional border, a focus highlight and a
 * draggable caption. setClip fixes the shape, the touch region and the display size that the
 * border bitmaps and caption layout are sized from. setImageView builds the child views on its
 * first call, so both must come before setBorder, updateBorder or any text call. Pan and zoom come
 * from a PhotoViewAttacher on the image view. The caption sits over a ScrollableImageView showing
 * a blurred band of the photo, which is rebuilt when the text moves or resizes and dropped when
 * the image matrix changes.
 */
package com.ixvato.fotos365.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.utils.BitmapUtils;

public class PhotoFrame extends FrameLayout {

	public ImageView imageView;
	public ImageView borderView;
	
	private Bitmap bitmap;
	private Bitmap filterBitmap;
	private Bitmap borderBitmap;
	private Bitmap focusBorderBitmap;
	
	private int displayWidth;
	private int displayHeight;
	
	private String photoPath, photoPathTemp;
	private TouchListener eventListener;
	private RelativeLayout textLayer;
	private DraggableTextView textView;
	private ScrollableImageView scrollImage;
	
	private Path clipPath;
	private Path borderPath;
	private PhotoViewAttacher touchHandler;
	boolean frameActive;
	private Context context;
	boolean borderEnabled = false;
	private int blurRadius = 17;

	public int borderColor = Color.GRAY;
	public int fillColor = Color.TRANSPARENT;
	public final int highlightColor = Color.parseColor("#FFA500");
	private int strokeWidth = 5;

	private Region clipRegion = null;	
	private Paint borderPaint = null;
	private Paint fillPaint = null;
	
	@SuppressLint("NewApi")
	public PhotoFrame(Context context) {
		super(context);
		// FrameLayout skips onDraw by default; without this call drawClip would never run.
		setWillNotDraw(false);
		initPaints();
		this.context = context;
		
		frameActive = false;
        
		// Software rendering lets canvas.clipPath in drawClip work where hardware rendering lacks
		// path clipping; any failure leaves the default layer.
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} 
		catch(Exception ex) {
		}		
		
		// These run after initPaints, so the dp-scaled strokeWidth is applied to borderPaint here.
		blurRadius = dpToPx(17);
		strokeWidth = dpToPx(5);
		borderPaint.setStrokeWidth(strokeWidth);
	}
	
	private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
	
	public void setTouchListener(TouchListener eventOnTouch) {
		this.eventListener = eventOnTouch;
	}
	
	public int getWidthDisplay() {
		return displayWidth;
	}
	
	public int getHeightDisplay() {
		return displayHeight;
	}
	
	public void setFrameActive(boolean active) {
		frameActive = active;
		updateBorder();
		invalidate();
	}
	
	public boolean isFrameActive() {
		return frameActive;
	}
	
	public Bitmap getbitmap() {
		return bitmap;
	}
	public Bitmap getImageFilter() {
		return filterBitmap;
	}
	public String getPathPhoto() {
		return photoPath;
	}

	public void setPathPhoto(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getPathPhotoTemp() {
		return photoPathTemp;
	}

	public void setPathPhotoTemp(String photoPath) {
		this.photoPathTemp = photoPath;
	}
	
	public void setImageView(Bitmap bitmap) {
		this.bitmap =  bitmap;
		// The first call builds the children in drawing order: the image at the bottom, then the
		// text layer, then the border on top, with the attacher handling pan and zoom.
		if(imageView == null) {
			imageView = new ImageView(context);
			borderView = new ImageView(context);
			this.addView(imageView);			
			LayoutParams ll = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			textLayer = new RelativeLayout(context);
			this.addView(textLayer, ll);		
			this.addView(borderView);
			touchHandler = new PhotoViewAttacher(imageView);
			touchHandler.setScaleType(ImageView.ScaleType.CENTER_CROP);
			touchHandler.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y)
				{
					if(eventListener != null)
						eventListener.onTap();
				}
			});
			touchHandler.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener()
			{
				@Override
				public void onMatrixChanged(RectF rect) {
					// This fires on every pan or zoom, not only at the end of a drag; the blurred
					// band was cut from the old image position, so it is hidden and its source
					// dropped.
					if(eventListener != null)
						eventListener.onDragEnd();
					hideScrollImage();
				}
			});
		
			imageView.setImageBitmap(bitmap);
			imageView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in2));
			touchHandler.update();
		}
		else {			
			imageView.setImageBitmap(bitmap);	
			// update() lets the attacher recompute its matrix for the new drawable.
			touchHandler.update();
		}		
	}
	
	/**
	 * Clearing the source makes the next updateBlurBackground rebuild the blur from what imageView
	 * shows at that time.
	 */
	public void hideScrollImage() {
		try {
			if (scrollImage != null) {
				scrollImage.setVisibility(View.GONE);
				scrollImage.setSourceBitmap(null);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }
	
	public void ensureTextView() {
		try {			
				// The caption is created once; before setImageView, textLayer is null, and the
				// resulting exception is only printed.
				if (textView == null) {
					textView = new DraggableTextView(context, "", getWidthDisplay(), getHeightDisplay(), 0, 0, FrameLayout.LayoutParams.MATCH_PARENT, getHeightDisplay() / 3, new DraggableTextView.DragListener() {
						@Override
						public void onTextTouched(int id, String text) {
							if(eventListener != null)
								eventListener.onTap();
							updateBlurBackground();
						}

						@Override
						public void onOffsetChanged(float offset) {
							updateBlurBackground();							
						}

						@Override
						public void onHeightChanged() {
							updateBlurBackground();
						}
						
						
					});

					// The band starts at a third of the display height, halfway down, and is added
					// before the text so the text draws over the blur.
					scrollImage = new ScrollableImageView(context);
					scrollImage.setLayout(getWidthDisplay(), getHeightDisplay() / 3, getHeightDisplay() / 2);
					textLayer.addView(scrollImage);
					textLayer.addView(textView);
				}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void updateBlurBackground() {
		try {
			// Keeps the band the same height as the text and at its top margin.
			scrollImage.setLayout(getWidthDisplay(), textView.getHeightText(), textView.getMarginTop());
			
			// A blurred copy is built only when none is cached, from imageView's drawing cache
			// including its current pan and zoom, and is blurred with radius blurRadius.
			if (scrollImage.getSourceBitmap() == null) {
				imageView.setDrawingCacheEnabled(true); 
				imageView.buildDrawingCache();
				Bitmap sourceBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
				Bitmap blurBitmap = BitmapUtils.stackBlur(sourceBitmap, blurRadius);
				scrollImage.setSourceBitmap(blurBitmap);
				scrollImage.setVisibility(View.VISIBLE);
			}
			
			// The band is then cut from that copy at the text's top margin, so the blur behind the
			// text matches the photo under it.
			scrollImage.scrollBitmap(textView.getMarginTop());
		}
		catch(Exception ex) {
			ex.printStackTrace();
			Log.d(ex.toString(),"setBgroundBlurForMyText " );
		}
    }
	
	/**
	 * visible is a View constant such as View.VISIBLE or View.GONE; the caption is created on
	 * first use.
	 */
	public void setVisibleTextPhoto(int visible) {
		try
		{
			ensureTextView();

			textLayer.setVisibility(visible);
			updateBlurBackground();
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}		
	}
	
	public Boolean getVisibleTextPhoto() {
		// isShown also requires every ancestor to be visible and the view to be attached.
		if(textLayer.isShown() && textView != null)
			return true;
		else 
			return false;
	}

	public DraggableTextView getMyText() {
		return textView;
	}
	
	/**
	 * Copies colour, text, font, background, size, height and visibility from another text view.
	 */
	public void setMyText(DraggableTextView myText) {
		try {
			ensureTextView();
			
			textView.setTextColor(myText.getColorText());
			textView.setText(myText.getText());
			textView.setTypeface(myText.getPathFont());
			textView.setBackgroundColor(myText.getColorBackground());
			textView.setTextSize(myText.getTextSize());
			textView.setHeightText(myText.getHeightText());
			// setHeightText above has already refreshed the blur through onHeightChanged;
			// visibility is applied last, from the copied flag.
			textView.setVisible(myText.getVisible());
			
			if(textView.getVisible())
				setVisibleTextPhoto(View.VISIBLE);
			else
				setVisibleTextPhoto(View.GONE);

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only the displayed image changes, and bitmap keeps the unfiltered one; without an image view
	 * the filter is just stored.
	 */
	public void setImageViewFilter(Bitmap bitmapFilter) {
		filterBitmap = bitmapFilter;
		if(imageView != null) {
			imageView.setImageBitmap(filterBitmap);
		}				
	}
	
	public Bitmap getBmBorderFocus() {
		return focusBorderBitmap;
	}
	
	/**
	 * A non-transparent colour wins over the texture, and a transparent colour with a texture
	 * paints the stroke with a repeating shader; with neither, the previous paint is kept. The
	 * border bitmap is made once at display size, so a zero size from a missing setClip throws and
	 * is only printed.
	 */
	public void setBorder(boolean borderEnabled, int borderColor, Bitmap bmTexture) {
		try {
			this.borderEnabled = borderEnabled;
			if(this.borderEnabled != true) {				
				borderView.setVisibility(View.GONE);
			}
			else {				
				borderView.setVisibility(View.VISIBLE);
				if(borderColor != Color.TRANSPARENT) {
					this.borderColor = borderColor;
					borderPaint.setColor(this.borderColor);
					borderPaint.setAntiAlias(true);
				}
				else if(bmTexture != null) {
					BitmapShader bitmapShader = new BitmapShader(bmTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					borderPaint.setShader(bitmapShader);
				}
				if(borderBitmap == null) {
					borderBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
				}
				Canvas canvas = new Canvas(borderBitmap);
				canvas.drawPath(borderPath, borderPaint);
				borderView.setImageBitmap(borderBitmap);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * An active frame shows the highlightColor ring, cached until setPathForBorder changes the
	 * path; an inactive frame shows the plain border or nothing.
	 */
	public void updateBorder() {
		try {
			if(isFrameActive()) {
				if(focusBorderBitmap == null) {
					// A copy of borderPaint, so the border keeps its own stroke width, colour and
					// texture.
					Paint focusPaint = new Paint(borderPaint);
					// The shader is cleared so a border texture does not cover the highlight
					// colour.
					focusPaint.setShader(null);
					focusPaint.setColor(highlightColor);
					focusPaint.setStrokeWidth(10);
					focusBorderBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(focusBorderBitmap);
					canvas.drawPath(borderPath, focusPaint);
				}
				borderView.setVisibility(View.VISIBLE);
				borderView.setImageBitmap(focusBorderBitmap);
			}
			else {
				if(borderEnabled){
					borderView.setVisibility(View.VISIBLE);
					borderView.setImageBitmap(borderBitmap);
				}
				else {
					borderView.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Dropping the cached focus ring makes the next updateBorder redraw it along the new path.
	 */
	public void setPathForBorder(Path path) {
		borderPath = path;
		focusBorderBitmap = null;
	}
	
	/**
	 * Touch tests use a region built from the path clipped to its integer bounds. The display size
	 * uses the truncated bounds: left 10.7 and right 310.2 give 310 - 10 = 300.
	 */
	public void setClip(Path newPath) {
		clipPath = newPath;
		invalidate();
		RectF rect = new RectF();
		clipPath.computeBounds(rect, true);
		clipRegion = new Region();
		clipRegion.setPath(clipPath, new Region((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom));
		displayWidth = (int)rect.right - (int)rect.left;
		displayHeight = (int)rect.bottom - (int)rect.top;
	}
	
	private void initPaints() {
		borderPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round
		borderPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
		borderPaint.setStrokeWidth(strokeWidth); 
		
		fillPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true) ;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round
		fillPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
	}
	
	/**
	 * Clips this canvas to the shape, then fills it with fillPaint, which initPaints set from
	 * fillColor at construction.
	 */
	public void drawClip(Canvas canvas) {
		try {
			if(clipPath != null) {
				canvas.clipPath(clipPath);
				canvas.drawPath(clipPath, fillPaint);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/** A touch outside the slot's shape is left to the slot under it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false for the down also means the later events of that gesture are not sent
		// here.
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN && clipRegion != null
				&& !clipRegion.contains((int) event.getX(), (int) event.getY()))
			return false;
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawClip(canvas);
	}	
	
	/**
	 * Recycles every bitmap this frame holds, including those inside the two image views, then
	 * drops both views; ImageView.setImageBitmap wraps bitmaps in BitmapDrawable, so the casts
	 * hold for images set that way.
	 */
	public void recycleBitmaps() {
		if(bitmap != null) {
			bitmap.recycle();
		}
		if(filterBitmap != null) {
			filterBitmap.recycle();
		}
		if(borderBitmap != null) {
			borderBitmap.recycle();
		}
		if(focusBorderBitmap != null) {
			focusBorderBitmap.recycle();
		}
		
		if (scrollImage != null) {
			// the source bitmap is cleared whenever the scroll image gets hidden
			if (scrollImage.getSourceBitmap() != null) {
				scrollImage.getSourceBitmap().recycle();
			}
			scrollImage.setSourceBitmap(null);
		}
		
		if(imageView != null) {
			Drawable d = imageView.getDrawable();
			if(d != null) {
				((BitmapDrawable)d).getBitmap().recycle();
			}
			imageView = null;
		}
		if(borderView != null) {
			Drawable d = borderView.getDrawable();
			if(d != null) {
				((BitmapDrawable)d).getBitmap().recycle();
			}
			borderView = null;
		}
	}

    /**
     * onTap fires for taps on the photo and for touches on the caption; onDragEnd fires on every
     * image matrix change.
     */
    public static abstract class TouchListener {
		
		public abstract void onTap();

		public abstract void onDragEnd();

	}
}
