package com.ixvato.fotos365.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Helpers for bitmaps decoded from photo files.
 */
public class PhotoBitmaps {

    /**
     * Turns a decoded photo upright by the EXIF orientation of its original file (the decoded
     * bitmap may come from a cached copy without EXIF). Null gives null; an unreadable file leaves
     * the bitmap as it is.
     */
    public static Bitmap prepare(String originalPath, Bitmap decoded) {
        if (decoded == null) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(originalPath);
            Matrix matrix = new Matrix();
            // The mirror comes first, then the rotation (TRANSPOSE = flipped and 270).
            if (exif.isFlipped()) {
                matrix.postScale(-1, 1);
            }
            matrix.postRotate(exif.getRotationDegrees());
            // For normal or unknown orientation the matrix stays identity, and the same bitmap is
            // returned rather than a copy.
            if (matrix.isIdentity()) {
                return decoded;
            }
            // This returns a new bitmap, and for 90 or 270 degrees width and height swap. decoded
            // is left to the caller.
            return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return decoded;
        }
    }
}
