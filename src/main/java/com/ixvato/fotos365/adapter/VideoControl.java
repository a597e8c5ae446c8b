package com.ixvato.fotos365.adapter;

import android.net.Uri;
import android.view.View;

/**
 * Video control interface.
 */
interface VideoControl {

    /**
     * Start playing the video
     */
    public void start();

    /**
     * Get current play position in milliseconds
     *
     * @return current play position in millis
     */
    public int getCurrentPosition();

    /**
     * Pause video
     */
    public void pause();

    /**
     * Set the listener notified when video is ready to play
     *
     * @param listener video view listener
     */
    public void setFrameVideoViewListener(VideoPreparedListener listener);

    /**
     * Set the view that is hidden once rendering starts and the video uri
     *
     * @param view     visible view
     * @param videoURI video uri
     */
    public void setup(View view, Uri videoURI);
}
