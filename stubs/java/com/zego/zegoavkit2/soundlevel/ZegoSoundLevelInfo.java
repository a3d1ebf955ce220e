// Stand-in for the Zego AVKit's ZegoSoundLevelInfo (com.zego.zegoavkit2.soundlevel), which Maven
// Central does not serve: the sound level of a stream.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
