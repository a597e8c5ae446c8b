/*
 * Bitmap helpers for decoding files and assets at a reduced sample size, blending an effect image
 * over a photo on the GPU, and blurring. The decode helpers size their output through
 * computeSampleSize, using either bounds read in a first bounds-only decode or an existing
 * bitmap's size. applyGpuFilter keeps one GPUImage and one screen-blend filter in static fields,
 * creates them on first use and reuses them on later calls, and passes the effect through
 * withAlpha first. Many helpers catch failures and return null or the unchanged input instead of
 * throwing.
 */
package com.ixvato.fotos365.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;

public class BitmapUtils {
    public static Bitmap cachedBitmap1 = null;
    public static Bitmap cachedBitmap2 = null;
    public static Bitmap cachedBitmap3 = null;
    public static Bitmap cachedBitmap4 = null;
    public static Bitmap textBitmap = null;
    /**
     * Shared by every applyGpuFilter call and created lazily with the first call's Context.
     */
    static GPUImage gpuImage;
    static GPUImageScreenBlendFilter gpuFilter;

    @SuppressLint({ "NewApi" })
    public static Bitmap blur(final Bitmap originalBitmap, final int size) {
        Bitmap resultBitmap = originalBitmap;
        try {
            // An OUTER blur mask keeps only the blurred halo outside the shape's edges, so the
            // extracted alpha is a glow around the bitmap, with size as the blur radius.
            final BlurMaskFilter blurryMask = new BlurMaskFilter(size, BlurMaskFilter.Blur.OUTER);
            final Paint paint = new Paint();
            paint.setMaskFilter(blurryMask);
            final int[] offsetXY = new int[2];
            final Bitmap intermediateSrcBitmap = Bitmap.createBitmap(resultBitmap);
            // extractAlpha returns a mask larger than the source and reports in offsetXY where it
            // sits relative to the source; drawing the source at the negated offset below lines
            // the two up and places the original over its glow.
            final Bitmap intermediateDstBitmap = intermediateSrcBitmap.extractAlpha(paint, offsetXY);
            // The mask is copied to a mutable ARGB_8888 bitmap because a Canvas can only draw into
            // a mutable bitmap.
            final Bitmap copiedBitmap = intermediateDstBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!copiedBitmap.isPremultiplied()) {
                    copiedBitmap.setPremultiplied(true);
                }
                if (!intermediateDstBitmap.isPremultiplied()) {
                    intermediateDstBitmap.setPremultiplied(true);
                }
            }
            final Canvas canvas = new Canvas(copiedBitmap);
            canvas.drawBitmap(intermediateSrcBitmap, -offsetXY[0], -offsetXY[1], null);
            resultBitmap = copiedBitmap;
        }
        catch (Exception e) {
            // Any exception leaves resultBitmap as the original, so the caller gets the unblurred
            // input back.
            e.printStackTrace();
        }
        return resultBitmap;
    }

    public static Bitmap downsample(final Bitmap bitmap, final int sw, final int sh) {
        try {
            if (bitmap == null) {
                return null;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Passing null options makes computeSampleSize read the size from the bitmap itself.
            options.inSampleSize = computeSampleSize(null, bitmap, sw, sh);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Sampling only applies while decoding, so the bitmap is encoded to lossless PNG in
            // memory and then decoded again with inSampleSize set.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            final byte[] array = out.toByteArray();
            return BitmapFactory.decodeByteArray(array, 0, array.length, options);
        }
        catch (Exception | OutOfMemoryError ex) {
            // An OutOfMemoryError from the encode or the decode is caught as well and becomes
            // null.
            return null;
        }
    }

    public static Bitmap decodeSampledFile(final String path, final int sw, final int sh) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels, which
            // gives computeSampleSize the file's real size.
            options.inJustDecodeBounds = true;
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, which
            // halves the memory of the final decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeSampleSize(options, null, sw, sh);
            // Must be cleared before the second decode, or that decode would again return no
            // pixels.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        catch (Exception | OutOfMemoryError ex) {
            return null;
        }
    }

    /**
     * Performs the same two-pass, RGB_565 sampled decode as decodeSampledFile.
     */
    public static Bitmap decodeSampledFileAlt(final String path, final int sw, final int sh) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeSampleSize(options, null, sw, sh);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        catch (Exception | OutOfMemoryError ex) {
            return null;
        }
    }

    public static Bitmap decodeFile(final String path) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // inJustDecodeBounds is cleared before any decode runs, so this is a single full-size
            // RGB_565 decode.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        catch (Exception | OutOfMemoryError ex) {
            return null;
        }
    }

    // Uses the decoded bounds when options are given, otherwise the bitmap's size; returns 0 for an empty size
    public static int computeSampleSize(final BitmapFactory.Options options, Bitmap bitmap, final int sw, final int sh) {
        int inSampleSize;
        int height;
        int width;
        int reqWidth;
        if (options != null) {
            height = options.outHeight;
            width = options.outWidth;
            reqWidth = sw;
        }
        else {
            height = bitmap.getHeight();
            width = bitmap.getWidth();
            reqWidth = sw;
        }
        if (height != 0 && width != 0) {
            inSampleSize = 1;
            // Sampling happens only when the image exceeds the target in some dimension, and then
            // the longer side alone sets the ratio. For example, 4000x3000 against 1000x1000 gives
            // round(4000/1000.0) = 4, 1200x900 gives round(1.2) = 1, and a 2000x3000 portrait
            // against height 800 gives round(3.75) = 4.
            if (height > sh || width > reqWidth) {
                if (width > height) {
                    inSampleSize = Math.round(width / (float)reqWidth);
                }
                else {
                    inSampleSize = Math.round(height / (float)sh);
                }
            }
        }
        else {
            inSampleSize = 0;
        }
        return inSampleSize;
    }

    public static Bitmap decodeFileRaw(final String path) {
        // Decodes at full size with default options and no catch, so an OutOfMemoryError reaches
        // the caller.
        return BitmapFactory.decodeFile(path, new BitmapFactory.Options());
    }

    public static Bitmap loadAsset(final Context context, final String filename) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = context.getAssets().open(filename);
            bitmap = BitmapFactory.decodeStream(input);
        }
        catch (Exception e) {
            // a missing or unreadable asset yields null
        }
        finally {
            // The stream is closed in finally whether or not decoding succeeded, and a failing
            // close is ignored.
            if (input != null) {
                try {
                    input.close();
                }
                catch (Exception ex2) {}
            }
        }
        return bitmap;
    }

    public static Bitmap applyGpuFilter(final Context context, final Bitmap sourceBitmap, final Bitmap effectBitmap) {
        try {
            if (BitmapUtils.gpuFilter == null) {
                BitmapUtils.gpuFilter = new GPUImageScreenBlendFilter();
            }
            if (BitmapUtils.gpuImage == null) {
                BitmapUtils.gpuImage = new GPUImage(context);
            }
            else {
                // The reused GPUImage drops the previous call's image before the new source is
                // set.
                BitmapUtils.gpuImage.deleteImage();
            }
            BitmapUtils.gpuImage.setImage(sourceBitmap);
            // The effect is first redrawn at alpha 150 of 255, so the blend filter receives a
            // partly transparent overlay.
            BitmapUtils.gpuFilter.setBitmap(withAlpha(effectBitmap, 150));
            BitmapUtils.gpuImage.setFilter(BitmapUtils.gpuFilter);
            // Renders the source through the filter offscreen into a new bitmap; on any exception
            // the untouched source is returned instead.
            final Bitmap filteredBitmap = BitmapUtils.gpuImage.getBitmapWithFilterApplied();
            System.gc();
            return filteredBitmap;
        }
        catch (Exception e) {
            e.printStackTrace();
            return sourceBitmap;
        }
    }

    public static Bitmap withAlpha(final Bitmap sourceBitmap, final int alpha) {
        // Draws the source onto a fresh transparent ARGB_8888 bitmap of the same size using the
        // paint's alpha (0 to 255), leaving the source unchanged.
        final Bitmap transBmp = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(transBmp);
        canvas.drawARGB(0, 0, 0, 0);
        final Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        return transBmp;
    }

    // Stack blur: a horizontal pass fills the r/g/b channel arrays, a vertical pass writes them back into the pixels
    public static Bitmap stackBlur(final Bitmap sentBitmap, final int radius) {
        Bitmap bitmap;
        try {
            // The blur works on a mutable copy, so the caller's bitmap keeps its pixels; a radius
            // below 1 returns null.
            final Bitmap bitmap2 = sentBitmap.copy(sentBitmap.getConfig(), true);
            if (radius < 1) {
                return null;
            }
            final int w = bitmap2.getWidth();
            final int h = bitmap2.getHeight();
            final int[] pix = new int[w * h];
            bitmap2.getPixels(pix, 0, w, 0, 0, w, h);
            final int wm = w - 1;
            final int hm = h - 1;
            final int wh = w * h;
            // div is the window width: radius 2 gives 5 pixels, weighted 1, 2, 3, 2, 1 by their
            // distance from the centre.
            final int div = radius * 2 + 1;
            final int[] r = new int[wh];
            final int[] g = new int[wh];
            final int[] b = new int[wh];
            final int[] vmin = new int[Math.max(w, h)];
            // divsum equals radius + 1, and the weights sum to divsum squared, for example 9 for
            // radius 2. dv maps any weighted sum, at most 255 times that total, directly to its
            // average, so dv[9 * 200] = 200.
            final int divsum = div + 1 >> 1;
            final int[] dv = new int[256 * (divsum * divsum)];
            for (int i = 0; i < dv.length; ++i) {
                dv[i] = i / (divsum * divsum);
            }
            int y = 0;
            // stack is a circular buffer that holds the RGB of the div pixels currently in the
            // window.
            final int[][] stack = new int[div][3];
            final int r3 = radius + 1;
            int yi = 0;
            int yw = 0;
            while (y < h) {
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // The out sums cover the left half of the window including the centre, and the in
                // sums cover the right half; at each step the weighted sum rises by the in sum and
                // falls by the out sum.
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                for (int j2 = -radius; j2 <= radius; ++j2) {
                    // Positions left of the row are clamped to x = 0, so the edge pixel is
                    // repeated to fill the window.
                    final int x2 = Math.min(wm, Math.max(j2, 0));
                    final int p = pix[yi + x2];
                    final int[] array = stack[j2 + radius];
                    // >> binds tighter than &, so this extracts the red byte just as the green and
                    // blue lines do.
                    array[0] = 0xFF & p >> 16;
                    array[1] = ((0xFF00 & p) >> 8);
                    array[2] = (p & 0xFF);
                    final int rbs = r3 - Math.abs(j2);
                    rsum += array[0] * rbs;
                    gsum += array[1] * rbs;
                    bsum += array[2] * rbs;
                    if (j2 > 0) {
                        rinsum += array[0];
                        ginsum += array[1];
                        binsum += array[2];
                    }
                    else {
                        routsum += array[0];
                        goutsum += array[1];
                        boutsum += array[2];
                    }
                }
                int stackpointer = radius;
                for (int j3 = 0; j3 < w; ++j3) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    // Sliding one pixel right lowers every left-half weight by one, so the out sum
                    // is subtracted, and the pixel leaving the window is then dropped from it.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] arr = stack[(stackpointer - radius + div) % div];
                    routsum -= arr[0];
                    goutsum -= arr[1];
                    boutsum -= arr[2];
                    // vmin holds the clamped x of the pixel entering on the right; it depends only
                    // on the column, so row 0 fills it and later rows reuse it.
                    if (y == 0) {
                        vmin[j3] = Math.min(j3 + radius + 1, wm);
                    }
                    final int p2 = pix[yw + vmin[j3]];
                    arr[0] = ((0xFF0000 & p2) >> 16);
                    arr[1] = ((0xFF00 & p2) >> 8);
                    arr[2] = (p2 & 0xFF);
                    rinsum += arr[0];
                    ginsum += arr[1];
                    binsum += arr[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // Advancing the pointer makes the old centre's right neighbour the new centre,
                    // so that entry moves from the in sum to the out sum.
                    ++stackpointer;
                    stackpointer %= div;
                    arr = stack[stackpointer % div];
                    routsum += arr[0];
                    goutsum += arr[1];
                    boutsum += arr[2];
                    rinsum -= arr[0];
                    ginsum -= arr[1];
                    binsum = binsum - arr[2];
                    ++yi;
                }
                yw += w;
                ++y;
            }
            for (int x = 0; x < w; ++x) {
                // The vertical pass repeats the same sliding window down each column, reading the
                // channel arrays from the first pass; rows above the top clamp to row 0.
                int yp = -radius * w;
                int rinsum2 = 0;
                int ginsum2 = 0;
                int binsum2 = 0;
                int routsum2 = 0;
                int goutsum2 = 0;
                int boutsum2 = 0;
                int rsum2 = 0;
                int gsum2 = 0;
                int bsum2 = 0;
                for (int i2 = -radius; i2 <= radius; ++i2) {
                    final int yi2 = Math.max(0, yp) + x;
                    final int[] array2 = stack[i2 + radius];
                    array2[0] = r[yi2];
                    array2[1] = g[yi2];
                    array2[2] = b[yi2];
                    final int rbs2 = r3 - Math.abs(i2);
                    rsum2 += r[yi2] * rbs2;
                    gsum2 += g[yi2] * rbs2;
                    bsum2 += b[yi2] * rbs2;
                    if (i2 > 0) {
                        rinsum2 += array2[0];
                        ginsum2 += array2[1];
                        binsum2 += array2[2];
                    }
                    else {
                        routsum2 += array2[0];
                        goutsum2 += array2[1];
                        boutsum2 += array2[2];
                    }
                    // yp stops advancing once i2 reaches hm, so for images shorter than the window
                    // the bottom rows are reused.
                    if (i2 < hm) {
                        yp += w;
                    }
                }
                yi = x;
                int stackpointer2 = radius;
                for (int j5 = 0; j5 < h; ++j5) {
                    // Keeps the original alpha and replaces only the red, green and blue bytes
                    // with the averages.
                    pix[yi] = ((0xFF000000 & pix[yi]) | dv[rsum2] << 16 | dv[gsum2] << 8 | dv[bsum2]);
                    rsum2 -= routsum2;
                    gsum2 -= goutsum2;
                    bsum2 -= boutsum2;
                    int[] arr2 = stack[(stackpointer2 - radius + div) % div];
                    routsum2 -= arr2[0];
                    goutsum2 -= arr2[1];
                    boutsum2 -= arr2[2];
                    if (x == 0) {
                        // vmin is overwritten here with row offsets already multiplied by w. It is
                        // filled at column 0 and reused for the other columns, and its length
                        // max(w, h) fits both passes.
                        vmin[j5] = Math.min(j5 + r3, hm) * w;
                    }
                    final int p3 = x + vmin[j5];
                    arr2[0] = r[p3];
                    arr2[1] = g[p3];
                    arr2[2] = b[p3];
                    rinsum2 += arr2[0];
                    ginsum2 += arr2[1];
                    binsum2 += arr2[2];
                    rsum2 += rinsum2;
                    gsum2 += ginsum2;
                    bsum2 += binsum2;
                    ++stackpointer2;
                    stackpointer2 %= div;
                    arr2 = stack[stackpointer2];
                    routsum2 += arr2[0];
                    goutsum2 += arr2[1];
                    boutsum2 += arr2[2];
                    rinsum2 -= arr2[0];
                    ginsum2 -= arr2[1];
                    binsum2 = binsum2 - arr2[2];
                    yi += w;
                }
            }
            bitmap2.setPixels(pix, 0, w, 0, 0, w, h);
            bitmap = bitmap2;
        }
        catch (Exception e) {
            // An exception anywhere in the blur returns null, but an OutOfMemoryError is not an
            // Exception and still propagates.
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
