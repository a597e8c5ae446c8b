/*
 * A TextView that loads the EBGaramond-Regular.ttf asset font from every constructor; if loading
 * throws, the exception is printed and the default typeface stays.
 */
package com.ixvato.fotos365.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleTextView extends TextView {
	public Context context;

	public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Context is set before applyTypeface, which reads it for the assets.
		this.context = context;
		applyTypeface();
		
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		this.context = context;
		applyTypeface();
		
	}

	public TitleTextView(Context context) {
		super(context);
	
		this.context = context;
		applyTypeface();

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
	}
	
	/**
	 * Loads the font again on each call, so each instance creates its own Typeface.
	 */
	public void applyTypeface(){
		try {
			
			Typeface customFont1 = Typeface.createFromAsset(context.getAssets(), "EBGaramond-Regular.ttf");
			setTypeface(customFont1);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
