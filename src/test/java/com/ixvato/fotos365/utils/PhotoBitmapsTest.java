/*
 * Checks that PhotoBitmaps.prepare turns a decoded photo upright from its file's EXIF orientation.
 * It builds a 40x20 JPEG, red on the left half and blue on the right, tagged as needing a
 * 90-degree clockwise turn. It decodes the JPEG plainly, without rotation. prepare must return a
 * 20x40 bitmap with red on top, and null when given no bitmap.
 */
package com.ixvato.fotos365.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBitmapsTest {

    @Test
    public void photoIsTurnedUprightByTheOriginalsExifOrientation() throws Exception {
        // 40x20: left half red, right half blue; EXIF says "rotate 90 clockwise"
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas left = new Canvas(photo);
        // The clip limits the red fill to columns 0 to 19.
        left.clipRect(0, 0, 20, 20);
        left.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Top quality keeps the colours close to pure red and blue after compression.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Rewrites the file in place with only the orientation tag changed.
        exif.saveAttributes();

        // decodeStream ignores EXIF, so the bitmap passed in is still 40x20 and sideways.
        Bitmap upright = PhotoBitmaps.prepare(file.getPath(), BitmapFactory.decodeStream(new FileInputStream(file)));

        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // the left (red) side is now on top
        assertEquals(255, Color.red(upright.getPixel(10, 5)), 20);
        assertEquals(255, Color.blue(upright.getPixel(10, 35)), 20);
        assertNull(PhotoBitmaps.prepare(file.getPath(), null));
    }
}
