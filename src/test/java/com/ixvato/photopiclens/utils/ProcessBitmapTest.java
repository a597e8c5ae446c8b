/*
 * Pins down ProcessBitmap's sampled decode, rotation, border and screen blend by the sizes and
 * pixel colours they produce. Native graphics mode gives real bitmap operations, so exact pixels
 * can be asserted.
 */
package com.ixvato.photopiclens.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessBitmapTest {
    /**
     * Application context for the ProcessBitmap methods that need one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sampledDecodeHalvesWhileBothSidesStayAtLeastTheRequestedSize() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // For 400x300 with a request of 100x75, halving to 200x150 and then to 100x75 keeps both
        // sides at or above the request, so the sample is 4 and the bitmap is 100x75.
        Bitmap quarter = ProcessBitmap.decodeSampledBitmapFromPath(file.getPath(), 100, 75);
        assertEquals(100, quarter.getWidth());
        assertEquals(75, quarter.getHeight());
        // For 150x150, 200x150 still meets the request but a further halving to 100x75 would not,
        // so the sample stops at 2.
        Bitmap half = ProcessBitmap.decodeSampledBitmapFromPath(file.getPath(), 150, 150);
        assertEquals(200, half.getWidth());
        assertEquals(150, half.getHeight());
    }

    @Test
    public void rotationTurnsClockwise() {
        // 40x20: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The whole photo is blue, then the clip limits the red fill to the left 20 columns.
        photo.eraseColor(Color.BLUE);
        Canvas left = new Canvas(photo);
        left.clipRect(0, 0, 20, 20);
        left.drawColor(Color.RED);

        // A clockwise quarter turn moves the left half to the top, so in the 20x40 result the top
        // 20 rows are red and the bottom 20 are blue.
        Bitmap turned = ProcessBitmap.RotateBitmap(photo, 90f);

        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(10, 5));
        assertEquals(Color.BLUE, turned.getPixel(10, 35));
    }

    @Test
    public void borderFramesThePhotoWithTheColourAtTheGivenWidth() {
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);

        // A 5 px border on every side turns 20x10 into 30x20, with the photo covering x 5 to 24
        // and y 5 to 14.
        Bitmap framed = ProcessBitmap.SetBorderBitmap(context, photo, 5, Color.RED, "");

        assertEquals(30, framed.getWidth());
        assertEquals(20, framed.getHeight());
        // One pixel just outside and one just inside the photo at each of two corners.
        assertEquals(Color.RED, framed.getPixel(4, 10));
        assertEquals(Color.BLUE, framed.getPixel(5, 5));
        assertEquals(Color.BLUE, framed.getPixel(24, 14));
        assertEquals(Color.RED, framed.getPixel(25, 15));
    }

    @Test
    public void screenBlendLightensByTheOverlayAndLeavesClearOverlayPixelsAlone() {
        Bitmap base = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.rgb(100, 150, 200));
        Bitmap overlay = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        overlay.setPixel(0, 0, Color.rgb(50, 100, 250));
        overlay.setPixel(1, 0, Color.TRANSPARENT);

        Bitmap blended = ProcessBitmap.getBitmapFilterScreenBlend(context, base, overlay);

        // 1 - (1 - a)(1 - b) per channel
        int screened = blended.getPixel(0, 0);
        // Worked numbers, with integer division: red 100 + 50 - 19 = 131, green 150 + 100 - 58 =
        // 192, blue 200 + 250 - 196 = 254; the tolerance of 1 allows for rounding.
        assertEquals(100 + 50 - 100 * 50 / 255, Color.red(screened), 1);
        assertEquals(150 + 100 - 150 * 100 / 255, Color.green(screened), 1);
        assertEquals(200 + 250 - 200 * 250 / 255, Color.blue(screened), 1);
        // The transparent overlay pixel leaves the base colour exactly as it was.
        assertEquals(Color.rgb(100, 150, 200), blended.getPixel(1, 0));
    }
}
