/*
 * Shifts a Path so that a given point becomes its origin, and places a view inside a
 * RelativeLayout from a Bounds value.
 */
package com.ixvato.fotos365.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvato.fotos365.myview.Bounds;

public class ClipHelper {
    public static Path translatePath(final int x, final int y, final int width, final int height, final Path mPath) {
        final Matrix relativeMatrix = new Matrix();
        // Translating by (-x, -y) moves the point (x, y) to (0, 0); the transform changes mPath
        // itself, and the same object is returned.
        relativeMatrix.postTranslate(-(float)x, -(float)y);
        mPath.transform(relativeMatrix);
        return mPath;
    }

    public static void applyViewBounds(final View targetView, final Bounds bounds) {
        // bounds.right and bounds.bottom serve as width and height, not edges.
        final RelativeLayout.LayoutParams rPar = new RelativeLayout.LayoutParams(bounds.right, bounds.bottom);
        // The view is pinned to the parent's top, and the left and top margins supply its offset.
        rPar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rPar.leftMargin = bounds.left;
        rPar.topMargin = bounds.top;
        rPar.height = bounds.bottom;
        rPar.width = bounds.right;
        targetView.setLayoutParams(rPar);
    }
}
