package com.ixvato.fotos365.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows a horizontal band cut from a larger bitmap, shifted vertically by an offset.
 */
class ScrollableImageView extends View {

	private Paint paint	= new Paint();
	public int targetHeight;
	private int targetWidth;
	private int scrollOffset = 0;

	private Bitmap sourceBitmap;
	private Bitmap visibleBitmap;	

	public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollableImageView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (visibleBitmap != null) {
				canvas.drawBitmap(visibleBitmap, 0, 0, paint);
			}
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Crops a band of targetWidth by targetHeight (the size setLayout last asked for, which the
	 * view takes at its next layout) from sourceBitmap starting at row vOffset. A crop that runs past the source
	 * edges throws and is only logged, leaving the previous band on screen.
	 */
	public void scrollBitmap(float vOffset) {
		try {
			if (getHeight() > 0 && sourceBitmap != null) {
				// This compares scrollOffset, which is never changed from 0, so the check only
				// passes while the source is at least as tall as the view.
				if (scrollOffset <= sourceBitmap.getHeight() - getHeight()) {
					visibleBitmap = Bitmap.createBitmap(sourceBitmap, 0, (int)vOffset, targetWidth, targetHeight);
					invalidate();
				}
			} else {
                if (sourceBitmap != null) {
				    visibleBitmap = Bitmap.createBitmap(sourceBitmap, 0, (int)vOffset, targetWidth, getTargetHeight());
                    invalidate();
                }
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setSourceBitmap(Bitmap sourceBitmap) {
		try {
			this.sourceBitmap = sourceBitmap;
			// Passing null makes createBitmap throw; the exception is logged, so sourceBitmap ends
			// up null while visibleBitmap keeps its old value.
			this.visibleBitmap = Bitmap.createBitmap(sourceBitmap);
			invalidate();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	/**
	 * Width is only stored for cropping; the layout itself always fills the parent width.
	 */
	public void setLayout(int width, int height, int top) {
		targetWidth = width;		
		targetHeight = height;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, targetHeight);
		params.topMargin = top;							
		this.setLayoutParams(params);
	}
	
	public int getTargetHeight() {
		return targetHeight;
	}
}
