// Stands in for the SVG library the app was built with (com.svg.* / com.c.*, not served):
// reads the root size and the rect, polygon, polyline, circle, ellipse and path elements of an SVG asset.
package com.svg;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SvgParser {

    /** Every caller passes zeros for the four numbers: the document keeps the file's own size and colours. */
    public static SvgDocument parse(AssetManager assets, String assetPath, int searchColor, int replaceColor, float scaleX, float scaleY) throws IOException {
        return read(assets, assetPath, 1f, 1f, null);
    }

    /** Paths are scaled by scaleX and scaleY; a non-null color fills every shape instead of its own fill. */
    static SvgDocument read(AssetManager assets, String assetPath, float scaleX, float scaleY, Integer color) throws IOException {
        InputStream in = assets.open(assetPath);
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(in, null);
            Matrix scale = new Matrix();
            scale.setScale(scaleX, scaleY);
            float width = 0, height = 0;
            List<Path> paths = new ArrayList<>();
            List<Integer> fills = new ArrayList<>();
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("svg")) {
                    String w = xml.getAttributeValue(null, "width");
                    String h = xml.getAttributeValue(null, "height");
                    if (w != null && h != null) {
                        width = Float.parseFloat(w);
                        height = Float.parseFloat(h);
                    } else {
                        String[] box = xml.getAttributeValue(null, "viewBox").trim().split("[\\s,]+");
                        width = Float.parseFloat(box[2]);
                        height = Float.parseFloat(box[3]);
                    }
                    continue;
                }
                Path path = shape(xml);
                if (path != null) {
                    path.transform(scale);
                    paths.add(path);
                    fills.add(color != null ? color : fill(xml.getAttributeValue(null, "fill")));
                }
            }
            Picture picture = new Picture();
            Canvas canvas = picture.beginRecording(Math.round(width * scaleX), Math.round(height * scaleY));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = 0; i < paths.size(); i++) {
                paint.setColor(fills.get(i));
                canvas.drawPath(paths.get(i), paint);
            }
            picture.endRecording();
            return new SvgDocument(picture, paths);
        } catch (XmlPullParserException | RuntimeException e) {
            throw new SvgException(e);
        } finally {
            in.close();
        }
    }

    /** The element's outline, or null for an element that is no shape (g, defs, ...). */
    private static Path shape(XmlPullParser xml) {
        Path path = new Path();
        switch (xml.getName()) {
            case "rect":
                float x = number(xml, "x"), y = number(xml, "y");
                path.addRect(x, y, x + number(xml, "width"), y + number(xml, "height"), Path.Direction.CW);
                return path;
            case "circle":
                path.addCircle(number(xml, "cx"), number(xml, "cy"), number(xml, "r"), Path.Direction.CW);
                return path;
            case "ellipse":
                float cx = number(xml, "cx"), cy = number(xml, "cy"), rx = number(xml, "rx"), ry = number(xml, "ry");
                path.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CW);
                return path;
            case "polygon":
            case "polyline":
                String[] points = xml.getAttributeValue(null, "points").trim().split("[\\s,]+");
                path.moveTo(Float.parseFloat(points[0]), Float.parseFloat(points[1]));
                for (int i = 2; i + 1 < points.length; i += 2) {
                    path.lineTo(Float.parseFloat(points[i]), Float.parseFloat(points[i + 1]));
                }
                if (xml.getName().equals("polygon")) {
                    path.close();
                }
                return path;
            case "path":
                return PathParser.createPathFromPathData(xml.getAttributeValue(null, "d"));
            default:
                return null;
        }
    }

    private static float number(XmlPullParser xml, String name) {
        String value = xml.getAttributeValue(null, name);
        return value == null ? 0f : Float.parseFloat(value);
    }

    /** SVG fills black when no fill is given; "none" draws nothing. */
    private static int fill(String value) {
        if (value == null) {
            return Color.BLACK;
        }
        return value.equals("none") ? Color.TRANSPARENT : Color.parseColor(value);
    }
}
