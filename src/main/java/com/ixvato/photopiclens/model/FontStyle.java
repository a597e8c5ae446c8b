/*
 * Describes one selectable font by its display name, file name, sample text and Typeface. The
 * class only stores these values; it does not load the Typeface, which stays null until
 * setTypeface is called.
 */
package com.ixvato.photopiclens.model;

import android.graphics.Typeface;

public class FontStyle {
    String fontName;
    String fontFile;
    String sampleText;
    Typeface typeface;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getSampleText() {
        return sampleText;
    }

    public void setSampleText(String sampleText) {
        this.sampleText = sampleText;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
