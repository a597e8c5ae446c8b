package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The thumbnail cell of the background grids: square, like the other grid cells.
 */
public class ImageviewBackground extends SquareImageView {

    /**
     * The two-argument constructor lets layout XML inflate the view.
     */
    public ImageviewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
