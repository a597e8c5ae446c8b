package com.ixvato.fotos365.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView of 3:4 portrait shape: its height is four thirds of its width.
 */
public class RecImageView extends ImageView {

    public RecImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, and integer division truncates: width 301 gives height 401.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 4 / 3);
    }
}
