// Stand-in for the Zego AVKit's ZegoStreamMixer (com.zego.zegoavkit2.mixstream), which Maven Central
// does not serve. The app starts no mixed stream, so no mixed sound level is reported.
package com.zego.zegoavkit2.mixstream;

public class ZegoStreamMixer {
    private IZegoSoundLevelInMixStreamCallback soundLevelCallback;

    public void setSoundLevelInMixStreamCallback(IZegoSoundLevelInMixStreamCallback callback) {
        soundLevelCallback = callback;
    }
}
