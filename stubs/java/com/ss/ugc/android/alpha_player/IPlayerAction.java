// Stand-in for AlphaPlayer's IPlayerAction (com.ss.ugc.android.alpha_player), which Maven Central
// does not serve: playback starts and ends, and the video's size.
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public interface IPlayerAction {
    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void startAction();

    void endAction();
}
