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

public class g extends VideoView implements OnPreparedListener, e {
    private Uri b;
    private b_2 c;
    private View a;


    public g(Context context) {
        super(context);
    }

    @Override
    public void a(View view, Uri videoURI) {
        a = view;
        b = videoURI;

        setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set on each prepare, because every start() sets the URI again and re-prepares
        // the player.
        mediaPlayer.setLooping(true);

        mediaPlayer.setOnInfoListener(new c(a));

        if (c != null){
            c.a(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        // The placeholder view is shown again before playback stops, so the last frame is covered
        // until the next rendering start hides it.
        a.setVisibility(View.VISIBLE);
        stopPlayback();
    }

    @Override
    public void setFrameVideoViewListener(b_2 listener) {
        this.c = listener;
    }

    @Override
    public void start() {
        // start() requires a(view, uri) to have run first; otherwise the URI is null and the
        // placeholder is unset.
        setVideoURI(b);

        super.start();
    }
}
