/*
 * Names the two kinds of view a video can render onto: a texture view or a video view.
 */
package com.ixvato.fotos365.adapter;

public enum VideoSurfaceType {
    TEXTURE_VIEW,
    VIDEO_VIEW
}
