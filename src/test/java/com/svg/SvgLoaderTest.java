/*
 * Parses collage SVG assets shipped with the app through SvgParser, SvgLoader and SvgColorLoader.
 * The tests check the picture size, the slot paths in document order with their exact bounds,
 * scaling on load, filling every shape with one colour, and the exception raised for a file that
 * is not SVG.
 */
package com.svg;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgLoaderTest {

    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    /**
     * Exact bounds of a path, formatted as [left,top][right,bottom].
     */
    private static String bounds(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r.toShortString();
    }

    @Test
    public void templateParsesToItsSlotsInDocumentOrder() throws Exception {
        // an ellipse, a rect and a polygon inside a group
        SvgDocument doc = SvgParser.parse(assets, "collage/portrait/art/3/1.svg", 0, 0, 0f, 0f);
        assertEquals(300, doc.getPicture().getWidth());
        assertEquals(400, doc.getPicture().getHeight());
        List<Path> slots = doc.getPaths();
        assertEquals(3, slots.size());
        // A full-width slot at the top, then the two bottom halves left and right, in the order
        // they appear in the document.
        assertEquals("[6.0,6.0][294.0,214.0]", bounds(slots.get(0)));
        assertEquals("[6.0,220.0][147.0,394.0]", bounds(slots.get(1)));
        assertEquals("[153.0,220.0][294.0,394.0]", bounds(slots.get(2)));
    }

    @Test
    public void loadScalesThePaths() throws Exception {
        // Load scales x by the first factor and y by the second: the bounds [12,3][294,147] are
        // the unscaled [6,6][147,294] with x doubled and y halved.
        List<Path> slots = SvgLoader.load(assets, "collage/square/normal/2/1.svg", 2f, 0.5f).getPaths();
        assertEquals("[12.0,3.0][294.0,147.0]", bounds(slots.get(0)));
        assertEquals("[306.0,3.0][588.0,147.0]", bounds(slots.get(1)));
    }

    @Test
    public void coloredLoaderFillsEveryShapeWithItsColour() throws Exception {
        // The drawable is drawn at 300x300, and each shape should be filled with the colour passed
        // in.
        PictureDrawable drawable = SvgColorLoader.loadColored(assets, "collage/square/normal/4/1.svg", Color.RED).getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 300, 300);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(75, 75));
        assertEquals(Color.RED, bitmap.getPixel(225, 225));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(150, 75)); // the gap between slots
    }

    /**
     * A file that fails to parse must surface as SvgException, not as some other exception.
     */
    @Test(expected = SvgException.class)
    public void malformedFileRaisesSvgException() throws Exception {
        // a shipped asset that is no XML at all
        SvgParser.parse(assets, "collage_square_normal.json", 0, 0, 0f, 0f);
    }
}
