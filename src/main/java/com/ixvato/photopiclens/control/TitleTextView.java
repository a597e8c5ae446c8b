/*
 * A TextView that loads its typeface from the asset file MYRIADAM.TTF in each of its constructors.
 * Instances created in code and instances inflated from layout XML therefore both draw in that
 * font.
 */
package com.ixvato.photopiclens.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleTextView extends TextView {

    public Context context;

    public TitleTextView(Context context) {
        super(context);
        this.context = context;
        applyFont();
    }


    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont();
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyFont();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Builds a new Typeface from the asset on every call. It reads the context field, so each
     * constructor assigns that field before calling this.
     */
    public void applyFont() {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "MYRIADAM.TTF"));
    }

}
