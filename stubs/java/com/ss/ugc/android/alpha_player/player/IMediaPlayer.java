// Stand-in for AlphaPlayer's IMediaPlayer (com.ss.ugc.android.alpha_player), which Maven Central
// does not serve: the decoder a PlayerController plays its videos with.
package com.ss.ugc.android.alpha_player.player;

import android.view.Surface;

import java.io.IOException;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String desc);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setSurface(Surface surface);

    void setDataSource(String dataPath) throws IOException;

    void setLooping(boolean looping);

    void prepareAsync();

    void start();

    void stop();

    void reset();

    void release();

    String getPlayerType();
}
