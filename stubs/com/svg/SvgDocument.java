// Stands in for the SVG library the app was built with (com.svg.* / com.c.*, not served):
// one parsed SVG, as a picture and as one Path per shape element.
package com.svg;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import java.util.List;

public class SvgDocument {

    private final Picture picture;
    private final List<Path> paths;

    SvgDocument(Picture picture, List<Path> paths) {
        this.picture = picture;
        this.paths = paths;
    }

    public Picture getPicture() {
        return picture;
    }

    /** Draws the picture scaled to the drawable's bounds (a plain PictureDrawable draws it unscaled). */
    public PictureDrawable getDrawable() {
        return new PictureDrawable(picture) {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawPicture(picture, getBounds());
            }
        };
    }

    /** One Path per shape element, in document order (the photo-slot order of a layout). */
    public List<Path> getPaths() {
        return paths;
    }
}
