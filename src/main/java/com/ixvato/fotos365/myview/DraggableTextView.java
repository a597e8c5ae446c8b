/*
 * A single-line label the user drags inside a parent area: vertical moves change its top margin in
 * RelativeLayout params, and horizontal moves change its left padding. The touch listener turns
 * raw-coordinate deltas into moveBy calls, which check canMoveY and canMoveX against limits fixed
 * in the constructor. Each vertical change is reported to the DragListener. Colours and font are
 * kept as strings, and getTextSize returns the size as given, so another instance can copy the
 * style through the getters.
 */
package com.ixvato.fotos365.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvato.fotos365.utils.ColorUtil;
import com.ixvato.fotos365.utils.FontUtil;

public class DraggableTextView extends TextView {

	float offsetY = 0, minOffsetY = 0, maxOffsetY = 0, lastRawX, lastRawY;
	float minPaddingLeft = 2, paddingLeft, maxWidth = 0;
	Context context;

	public String colorText;
	public String colorBackground;
	public float currentTextSize;
	public String fontPath;
	public Boolean visible = false;
	
	DragListener listener;
	int textHeight; 
	int marginTop;
	
	public DraggableTextView(Context context, String text, int parentWidth, int parentHeight, int left, int top, int width, int height, DragListener listener) {
		super(context);

		this.paddingLeft = left;
		this.offsetY = top;		
		setText(text);

		this.context = context;
		this.minOffsetY = -2;
		this.maxOffsetY = parentHeight + 2;
		this.maxWidth = parentWidth - 2;		
		
		// This is the default band height; dpToPx scales by xdpi/160, so at xdpi 320 it is 110 px.
		textHeight = dpToPx(55);		
		marginTop = height / 2;
		
		applyLayout(this, left, top, width, height);
		this.setSingleLine(true);
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Raw screen coordinates are used because the view moves under the finger, which
				// would shift view-relative coordinates; each MOVE applies only the change since
				// the previous event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastRawX = event.getRawX();
					lastRawY = event.getRawY();
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float diffX = event.getRawX() - lastRawX;
					float diffY = event.getRawY() - lastRawY;

					if (diffX != 0 || diffY != 0) {
						moveBy(diffX, diffY);
						lastRawX = event.getRawX();
						lastRawY = event.getRawY();
					}
				}

				// This runs for every action, including DOWN and UP, and returning true consumes
				// the whole gesture.
				listener.onTextTouched(getId(), DraggableTextView.this.getText().toString());

				return true;
			}
		});

		// The listener must be set before the moveBy below, which calls listener.onOffsetChanged.
		this.listener = listener;
		
		setBackgroundColor("#b0b0b0");
		setPadding(0, 10, 0, 10);
		setText("Text");
		this.setTextSize(18);
		this.setTextColor("#ffffff");
		this.setGravity(Gravity.CENTER_VERTICAL);
		FontUtil.applyRegularFont(this.context, this);
		// Moves the label down by half the parent height; before layout getHeight() is 0, so
		// canMoveY checks only the offset.
		moveBy(0, parentHeight / 2);
	}
	
	private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

	public void applyLayout(View view, float offsetX, float offsetY, float width, float height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
		params.topMargin = (int) offsetY;
		marginTop = (int)offsetY;
		view.setLayoutParams(params);
	}
	
	public int getMarginTop() {
		return marginTop;
	}

	public int getHeightText() {
		return textHeight;
	}
	
	/**
	 * Re-applies the layout at the current offset with the new height, then notifies the listener,
	 * which PhotoFrame uses to resize the blurred band.
	 */
	public void setHeightText(int newTextHeight) {
		textHeight = newTextHeight;
		applyLayout(DraggableTextView.this, 0, offsetY, -1, textHeight);				
		listener.onHeightChanged();
	}

	/**
	 * Each axis is checked separately, so a drag blocked at a vertical limit still moves sideways.
	 */
	public void moveBy(float diffX, float diffY) {		
		
		if (canMoveY(diffY)) {
			offsetY += diffY;					
			applyLayout(DraggableTextView.this, 0, offsetY, -1, textHeight);				
			listener.onOffsetChanged(offsetY);
		}

		if (canMoveX(diffX)) {
			paddingLeft += diffX;
			setPadding((int)paddingLeft, 10, 0, 10);
		}
	}
	
	@Override
	public void setText(CharSequence text, android.widget.TextView.BufferType type) {
		super.setText(text, type);

		if (type == BufferType.EDITABLE) {
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		}
	}

	/**
	 * Example: a parent height of 600 gives maxOffsetY 602; at offsetY 400 with height 110, a
	 * diffY of 100 gives 610, which is refused.
	 */
	public Boolean canMoveY(float diffY) {
		if(offsetY + diffY > minOffsetY && offsetY + diffY + getHeight() < maxOffsetY)
			return true;
		else
			return false;
	}
	
	public Boolean canMoveX(float diffX) {
		// A move to the right stops where the text's right end would pass maxWidth.
		if((paddingLeft + diffX) > (minPaddingLeft) && (diffX < 0 || paddingLeft + diffX + getPaint().measureText(getText().toString()) < maxWidth)) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setTextColor(String colorText) {
		this.colorText = colorText;
		int color = Color.parseColor(colorText);		
	    this.setTextColor(color);	
	}
	
	
	/**
	 * The string is stored as given, and only the displayed colour passes through
	 * ColorUtil.withAlpha(20, ...); Color.parseColor throws on a string it cannot parse.
	 */
	public void setBackgroundColor(String colorBackground) {
		this.colorBackground = colorBackground;
		int color = Color.parseColor(ColorUtil.withAlpha(20, colorBackground));		
	    this.setBackgroundColor(color);	
	}
	
	public void setTypeface(String fontPath) {
		if (fontPath != null && !fontPath.equals("")) {
			this.fontPath = fontPath;
			
			Typeface customFont = Typeface.createFromAsset(context.getAssets(), this.fontPath);
			this.setTypeface(customFont);
		}
	}
	
	public String getColorText() {
		return colorText;
	}
	
	public String getColorBackground() {
		return colorBackground;
	}
	
	public String getPathFont() {
		return fontPath;
	}	
	
	/**
	 * Returns the size last passed to setTextSize, in the units given there, rather than the pixel
	 * size TextView reports, so it can be fed back into setTextSize unchanged.
	 */
	@Override
	public float getTextSize() {   
	    return currentTextSize;
	}
	
	@Override
	public void setTextSize(float size) {
	    currentTextSize = size;
	    super.setTextSize(size);   
	}
	
	/**
	 * Only stores the flag; PhotoFrame reads it to decide whether to show the text layer.
	 */
	public void setVisible(Boolean value)
	{
	    visible = value;
	}
	
	public Boolean getVisible() {
	    return visible;
	}
	
	public abstract static class DragListener {

		public abstract void onTextTouched(int id, String text);

		public abstract void onOffsetChanged(float offset);
		
		public abstract void onHeightChanged();
	}
}
