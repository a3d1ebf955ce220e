// Stand-in for the Zego AVKit's ZegoSoundLevelMonitor (com.zego.zegoavkit2.soundlevel), which Maven
// Central does not serve: while started, reports every 200 ms the sound level of each stream being
// played and of the capture. The stand-in carries no audio, so every level is 0.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

public final class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private static final long CYCLE_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private IZegoSoundLevelCallback callback;

    private ZegoSoundLevelMonitor() {
    }

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        mainHandler.removeCallbacks(report);
        mainHandler.postDelayed(report, CYCLE_MS);
        return true;
    }

    public boolean stop() {
        mainHandler.removeCallbacks(report);
        return true;
    }

    private void report() {
        if (callback != null) {
            List<String> streams = ZegoLiveRoom.playingStreams();
            ZegoSoundLevelInfo[] levels = new ZegoSoundLevelInfo[streams.size()];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = new ZegoSoundLevelInfo();
                levels[i].streamID = streams.get(i);
            }
            callback.onSoundLevelUpdate(levels);
            callback.onCaptureSoundLevelUpdate(new ZegoSoundLevelInfo());
        }
        mainHandler.postDelayed(report, CYCLE_MS);
    }
}
