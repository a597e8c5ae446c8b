/*
 * Hides the placeholder with View.GONE when the player reports MEDIA_INFO_VIDEO_RENDERING_START
 * and marks that event handled; every other info event returns false and stays unhandled.
 */
package com.ixvato.fotos365.adapter;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.view.View;

/**
 * Hides the given view once video rendering starts.
 */
public class HidePlaceholderListener implements OnInfoListener {

    private View placeholder;


    public HidePlaceholderListener(View view) {
        this.placeholder = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

            placeholder.setVisibility(View.GONE);

            return true;
        }

        return false;
    }
}
