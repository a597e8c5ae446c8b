// Stands in for the SVG library the app was built with (com.svg.* / com.c.*, not served):
// reads an SVG asset with its paths scaled into view pixels.
package com.svg;

import android.content.res.AssetManager;

import java.io.IOException;

public class SvgLoader {

    public static SvgDocument load(AssetManager assets, String assetPath, float scaleX, float scaleY) throws IOException {
        return SvgParser.read(assets, assetPath, scaleX, scaleY, null);
    }
}
