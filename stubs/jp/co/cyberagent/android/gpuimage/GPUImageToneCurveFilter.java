// Stands in for GPUImage 1.x's GPUImageToneCurveFilter (an OpenGL ES 2 shader): Photoshop .acv
// tone curves applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    /** Lookup tables: composite (RGB), red, green, blue. */
    private final int[][] curves = new int[4][256];

    {
        for (int[] table : curves) {
            for (int v = 0; v < 256; v++) {
                table[v] = v;
            }
        }
    }

    /**
     * Reads a .acv file: big-endian shorts, version, curve count, then per curve a point count
     * and (output, input) pairs. The first four curves are composite, red, green and blue.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int n = in.readShort();
                float[] x = new float[n], y = new float[n];
                for (int i = 0; i < n; i++) {
                    y[i] = in.readShort();
                    x[i] = in.readShort();
                }
                if (c < curves.length) {
                    curves[c] = curve(x, y);
                }
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Each channel goes through its own curve first, then through the composite one (as Photoshop does). */
    @Override
    Bitmap apply(Bitmap source) {
        int[] p = pixels(source);
        int[] rgb = curves[0];
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = (c & 0xff000000)
                    | rgb[curves[1][(c >> 16) & 0xff]] << 16
                    | rgb[curves[2][(c >> 8) & 0xff]] << 8
                    | rgb[curves[3][c & 0xff]];
        }
        return toBitmap(p, source.getWidth(), source.getHeight());
    }

    /**
     * A 256-entry table through the points (x ascending) by a natural cubic spline, flat outside
     * the first and last point, clamped to 0..255.
     */
    private static int[] curve(float[] x, float[] y) {
        int n = x.length;
        // Second derivatives: a tridiagonal system on the inner points, zero at both ends.
        float[] m = new float[n], c = new float[n], d = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float h0 = x[i] - x[i - 1], h1 = x[i + 1] - x[i];
            float diag = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / diag;
            d[i] = (6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0) - h0 * d[i - 1]) / diag;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }
        int[] table = new int[256];
        int s = 0;
        for (int v = 0; v < 256; v++) {
            float out;
            if (v <= x[0]) {
                out = y[0];
            } else if (v >= x[n - 1]) {
                out = y[n - 1];
            } else {
                while (v > x[s + 1]) {
                    s++;
                }
                float h = x[s + 1] - x[s], a = (x[s + 1] - v) / h, b = 1 - a;
                out = a * y[s] + b * y[s + 1] + ((a * a * a - a) * m[s] + (b * b * b - b) * m[s + 1]) * h * h / 6;
            }
            table[v] = Math.max(0, Math.min(255, Math.round(out)));
        }
        return table;
    }
}
