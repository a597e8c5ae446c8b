/*
 * Holds one replaceable Bitmap reference for whoever keeps the holder.
 */
package com.ixvato.fotos365.model;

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
