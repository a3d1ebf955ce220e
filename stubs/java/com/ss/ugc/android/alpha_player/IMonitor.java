// Stand-in for AlphaPlayer's IMonitor (com.ss.ugc.android.alpha_player), which Maven Central does
// not serve: the outcome of each playback.
package com.ss.ugc.android.alpha_player;

public interface IMonitor {
    void monitor(boolean state, String playType, int what, int extra, String errorInfo);
}
