/*
 * Mutable box around one Bitmap, so callers can share a single reference whose bitmap can be
 * swapped with setBitmap.
 */
package com.ixvato.photopiclens.model;

import android.graphics.Bitmap;

public class BitmapHolder {
    Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
