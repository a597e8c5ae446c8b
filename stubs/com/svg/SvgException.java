// Stands in for the SVG library the app was built with (com.svg.* / com.c.*, not served):
// thrown when an SVG asset cannot be read as SVG.
package com.svg;

public class SvgException extends RuntimeException {

    public SvgException(Throwable cause) {
        super(cause);
    }
}
