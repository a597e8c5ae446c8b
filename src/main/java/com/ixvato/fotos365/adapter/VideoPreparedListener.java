package com.ixvato.fotos365.adapter;

import android.media.MediaPlayer;

/**
 * Callback notified once the video has been prepared.
 */
public interface VideoPreparedListener {

    /**
     * Notify that video is ready for play.
     *
     * @param mediaPlayer associated MediaPlayer instance
     */
    void  onVideoPrepared(MediaPlayer mediaPlayer);
}
