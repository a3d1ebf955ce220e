// Stand-in for the Zego AVKit's ZegoAudioProcessing (com.zego.zegoavkit2.audioprocessing), which
// Maven Central does not serve: switches the effects of the captured audio (there is no audio in
// the stand-in; the switches are accepted).
package com.zego.zegoavkit2.audioprocessing;

public final class ZegoAudioProcessing {
    private ZegoAudioProcessing() {
    }

    public static boolean enableVirtualStereo(boolean enable, int angle) {
        return angle >= 0 && angle <= 180;
    }

    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        return mode != null;
    }
}
