// Stand-in for the Zego AVKit's IZegoSoundLevelInMixStreamCallback (com.zego.zegoavkit2.mixstream),
// which Maven Central does not serve.
package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

public interface IZegoSoundLevelInMixStreamCallback {
    void onSoundLevelInMixStream(ArrayList<ZegoSoundLevelInMixStreamInfo> soundLevelList);
}
