package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView that loops its video. Default video loop is enabled.
 *
 */

public class LoopingVideoView extends VideoView implements OnPreparedListener, VideoControl {
    private Uri videoUri;
    private VideoPreparedListener listener;
    private View placeholder;


    public LoopingVideoView(Context context) {
        super(context);
    }

    @Override
    public void setup(View view, Uri videoURI) {
        placeholder = view;
        videoUri = videoURI;

        // A later setOnPreparedListener call would replace this one and end the looping and
        // placeholder handling.
        setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set on each prepare, because every start() sets the URI again and re-prepares
        // the player.
        mediaPlayer.setLooping(true);

        // A new listener on each prepare, bound to the current placeholder.
        mediaPlayer.setOnInfoListener(new HidePlaceholderListener(placeholder));

        if (listener != null){
            listener.onVideoPrepared(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        // The placeholder view is shown again before playback stops, so the last frame is covered
        // until the next rendering start hides it.
        placeholder.setVisibility(View.VISIBLE);
        // stopPlayback releases the player, which is why start() sets the URI and prepares again.
        stopPlayback();
    }

    @Override
    public void setFrameVideoViewListener(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // start() requires setup(view, uri) to have run first; otherwise the URI is null and the
        // placeholder is unset.
        setVideoURI(videoUri);

        super.start();
    }
}
