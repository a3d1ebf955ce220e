// Stand-in for ExoPlayerImpl (com.example.myanimview.player), a class of the app's animation-view
// module, which the first commit does not hold: the AlphaPlayer IMediaPlayer the gift and entrance
// animations play with, here on android.media.MediaPlayer.
package com.example.myanimview.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.ss.ugc.android.alpha_player.player.IMediaPlayer;

import java.io.IOException;

public class ExoPlayerImpl implements IMediaPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public ExoPlayerImpl(Context context) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(player -> listener.onPrepared());
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(player -> listener.onCompletion());
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            listener.onError(what, extra, "MediaPlayer error " + what + ", " + extra);
            return true;
        });
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(String dataPath) throws IOException {
        mediaPlayer.setDataSource(dataPath);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public String getPlayerType() {
        return "MediaPlayer";
    }
}
