// Stands in for GPUImage 1.x's GPUImageScreenBlendFilter (an OpenGL ES 2 two-input shader):
// screen blend of the second bitmap over the image, on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageScreenBlendFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Per channel result = 1 - (1 - a)(1 - b), with b the overlay stretched to the image and
     * weighted by its alpha; the image keeps its own alpha.
     */
    @Override
    Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] base = pixels(source);
        int[] top = pixels(Bitmap.createScaledBitmap(bitmap, w, h, true));
        for (int i = 0; i < base.length; i++) {
            // GPUImage's shader screens all four channels, without this alpha weighting.
            int alpha = top[i] >>> 24;
            int out = base[i] & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (base[i] >> shift) & 0xff;
                int b = ((top[i] >> shift) & 0xff) * alpha / 255;
                out |= (a + b - a * b / 255) << shift;
            }
            base[i] = out;
        }
        return toBitmap(base, w, h);
    }
}
