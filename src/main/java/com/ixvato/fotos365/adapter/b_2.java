package com.ixvato.fotos365.adapter;

import android.media.MediaPlayer;

/**
 * Callback notified once the video has been prepared.
 */
public interface b_2 {

    /**
     * Notify that video is ready for play.
     *
     * @param mediaPlayer associated MediaPlayer instance
     */
    void  a(MediaPlayer mediaPlayer);
}
