// Stands in for the SVG library the app was built with (com.svg.* / com.c.*, not served):
// reads an SVG asset drawing every shape filled with one colour.
package com.svg;

import android.content.res.AssetManager;

import java.io.IOException;

public class SvgColorLoader {

    public static SvgDocument loadColored(AssetManager assets, String assetPath, int color) throws IOException {
        return SvgParser.read(assets, assetPath, 1f, 1f, color);
    }
}
