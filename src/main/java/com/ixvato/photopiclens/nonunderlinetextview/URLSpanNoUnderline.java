/*
 * URLSpan that keeps the link's normal drawing, such as its color, but turns off underlining.
 */
package com.ixvato.photopiclens.nonunderlinetextview;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first, so setting the underline to false
        // must come after it to take effect.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
