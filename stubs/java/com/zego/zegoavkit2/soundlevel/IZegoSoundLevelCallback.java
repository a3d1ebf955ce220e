// Stand-in for the Zego AVKit's IZegoSoundLevelCallback (com.zego.zegoavkit2.soundlevel), which
// Maven Central does not serve.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevels);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevel);
}
