/*
 * Builds a small .acv tone curve in memory, loads it into GPUImageToneCurveFilter and applies it
 * through GPUImage to a one-pixel bitmap. The check is that each channel first goes through its
 * own curve and then through the composite curve.
 */
package jp.co.cyberagent.android.gpuimage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** The editor's filters (assets f/*.acv) rest on this curve reading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToneCurveTest {

    @Test
    public void channelsGoThroughTheirCurvePointsThenThroughTheCompositeOne() throws Exception {
        // .acv: version, count, then per curve the point count and (output, input) pairs
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream acv = new DataOutputStream(bytes);
        short[][] curves = {
                {0, 0, 32, 64, 255, 255},   // composite: 64 -> 32
                {0, 0, 64, 128, 255, 255},  // red: 128 -> 64
                {0, 0, 255, 255},           // green
                {0, 0, 255, 255}};          // blue
        // Version first, then the number of curves, four here: the composite followed by red,
        // green and blue.
        acv.writeShort(4);
        acv.writeShort(curves.length);
        for (short[] curve : curves) {
            // Each curve's point count is half its shorts, since every point takes two.
            acv.writeShort(curve.length / 2);
            for (short value : curve) {
                acv.writeShort(value);
            }
        }
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Bitmap photo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Traced: red 128 goes through the red curve to 64, then the composite to 32; green 64 is
        // unchanged by its own curve, then goes through the composite to 32; blue 255 stays 255
        // through both, giving rgb(32, 32, 255).
        photo.eraseColor(Color.rgb(128, 64, 255));

        GPUImage image = new GPUImage(RuntimeEnvironment.getApplication());
        image.setImage(photo);
        image.setFilter(filter);

        assertEquals(Color.rgb(32, 32, 255), image.getBitmapWithFilterApplied().getPixel(0, 0));
    }
}
