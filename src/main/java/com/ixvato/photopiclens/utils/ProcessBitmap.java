package com.ixvato.photopiclens.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;

/**
 * Bitmap helpers of the photo editor, stickers and backgrounds.
 */
public class ProcessBitmap {
    /** The photo being edited (EditActivity, CropActivity). */
    public static Bitmap bitmapDefault;
    /** The last text rendered by AddTextActivity. */
    public static Bitmap bitmapText;

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 with a request of 1000x700 gives sample 4 (1000x750); 8 would make
        // the width 500. An unreadable file leaves the sizes at -1, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A sampled decode scaled to fill width x height, centred and cropped. */
    public static Bitmap getSampledBitmap(String path, int width, int height) {
        Bitmap sampled = decodeSampledBitmapFromPath(path, width, height);
        // The larger ratio makes both sides cover the target. Example: 1000x750 into 600x600
        // scales by 0.8 to 800x600, then shifts x by -100, cropping 100 px on each side.
        float scale = Math.max((float) width / sampled.getWidth(), (float) height / sampled.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - sampled.getWidth() * scale) / 2, (height - sampled.getHeight() * scale) / 2);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(sampled, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Scales the bitmap to width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Decodes a file at its own pixel size, with no density scaling. */
    public static Bitmap decodeFileNoScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Null when the asset cannot be opened. */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        return Utils.getBitmapFromAsset(context, path);
    }

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String loadAssetTextAsString(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Turns the bitmap clockwise by angle degrees. */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The result is the rotated bounding box, so 90 degrees swaps width and height.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Frames the bitmap with a border of width px on each side: the colour, or when the colour is
     * 0 the pattern asset tiled.
     */
    public static Bitmap SetBorderBitmap(Context context, Bitmap bitmap, int width, int color, String pattern) {
        // Example: 100x80 with a width of 10 gives 120x100, with the bitmap at (10, 10).
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * width, bitmap.getHeight() + 2 * width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // If the pattern asset cannot be opened, the tile is null and a colour of 0 leaves the
        // border clear.
        Bitmap tile = color == 0 ? getBitmapFromAsset(context, pattern) : null;
        canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), borderPaint(tile, color));
        canvas.drawBitmap(bitmap, width, width, null);
        return result;
    }

    /** A paint of the tile repeated, or of the colour when there is no tile. */
    private static Paint borderPaint(Bitmap tile, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (tile != null) {
            // The tiles repeat from the canvas origin, not from each side of the border.
            paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(color);
        }
        return paint;
    }

    /** Screen blend of overlay (stretched to base, its alpha respected) over base. */
    public static Bitmap getBitmapFilterScreenBlend(Context context, Bitmap base, Bitmap overlay) {
        GPUImage image = new GPUImage(context);
        image.setImage(base);
        GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
        filter.setBitmap(overlay);
        image.setFilter(filter);
        return image.getBitmapWithFilterApplied();
    }

    /** The sticker on a margin with a soft shadow down and right of it. */
    public static Bitmap ShadowBitmap(Bitmap source) {
        int margin = 10;
        Bitmap result = Bitmap.createBitmap(source.getWidth() + 2 * margin, source.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint blur = new Paint();
        blur.setMaskFilter(new BlurMaskFilter(margin / 2f, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // offset receives where the blurred alpha lies relative to the source; it is negative, as
        // the blur spreads outwards.
        Bitmap shadow = source.extractAlpha(blur, offset);
        Paint shade = new Paint();
        // The alpha-only shadow is drawn in this paint's colour: half-opaque black.
        shade.setColor(0x80000000);
        canvas.drawBitmap(shadow, margin + offset[0] + 3, margin + offset[1] + 3, shade);
        // The source is drawn last, so it sits over its own shadow.
        canvas.drawBitmap(source, margin, margin, null);
        return result;
    }

    /** Box blur of the given radius, rows then columns; returns a new bitmap. */
    public static Bitmap fastblur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        // Two int buffers of w * h, e.g. 8 MB for 1000x1000.
        int[] pixels = new int[w * h], temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows first (runs of w pixels, step 1) into temp, then columns (runs of h, step w) back
        // into pixels.
        boxBlur(pixels, temp, w, h, radius, 1, w);
        boxBlur(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each run of len pixels (element i of run l at l * lineStep + i * step) over i - r..i + r. */
    private static void boxBlur(int[] in, int[] out, int len, int runs, int r, int step, int lineStep) {
        for (int l = 0; l < runs; l++) {
            for (int i = 0; i < len; i++) {
                int[] sum = new int[4];
                // The window is clipped at the edges, so fewer pixels are averaged there: r = 2 at
                // i = 0 averages 3. r = 0 copies the pixel.
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int c = in[l * lineStep + k * step];
                    for (int s = 0; s < 4; s++) {
                        // Each of the four bytes is summed apart; >>> keeps the alpha byte from
                        // sign-extending.
                        sum[s] += (c >>> (8 * s)) & 0xff;
                    }
                }
                int n = to - from + 1, c = 0;
                for (int s = 0; s < 4; s++) {
                    // Each average is at most 255, so no channel spills into the next byte.
                    c |= (sum[s] / n) << (8 * s);
                }
                out[l * lineStep + i * step] = c;
            }
        }
    }

    /**
     * Renders the SVG at width x height as a mask of its shapes' outlines (outline true) or of
     * the filled shapes, strokeWidth px wide, painted with the fill bitmap tiled or, without one,
     * with the colour. A colour of 0 and no bitmap gives a clear bitmap.
     */
    public static Bitmap getBitmapFromStringSvgFormatFillWhite(Context context, int width, int height, String svgXml,
                                                               int strokeWidth, boolean outline, Bitmap fill, int color) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        try {
            SVG svg = SVG.getFromString(svgXml);
            if (svg.getDocumentViewBox() == null) {
                // The viewPort scales a document only through its viewBox: its own size becomes
                // one, and the document then fills the viewPort.
                svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
                svg.setDocumentWidth("100%");
                svg.setDocumentHeight("100%");
            }
            RectF box = svg.getDocumentViewBox();
            // viewBox units per output pixel on the tighter axis. Example: a 200x100 box into
            // 100x100 gives 2, so a 3-px stroke becomes 6 units.
            float unitsPerPixel = Math.max(box.width() / width, box.height() / height);
            // Only the alpha of this white render matters; it becomes the mask. The stroke is also
            // drawn on filled shapes.
            String css = "*{fill:" + (outline ? "none" : "#fff") + ";stroke:#fff;stroke-width:" + strokeWidth * unitsPerPixel + "}";
            svg.renderToCanvas(canvas, RenderOptions.create().viewPort(0, 0, width, height).css(css));
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        Paint paint = borderPaint(fill, color);
        // SRC_IN keeps the paint only where the rendered shapes have alpha, at their alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return result;
    }
}
