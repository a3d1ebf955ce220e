// Stand-in for the Zego AVKit's ZegoSoundLevelInMixStreamInfo (com.zego.zegoavkit2.mixstream),
// which Maven Central does not serve: the sound level of one input of a mixed stream.
package com.zego.zegoavkit2.mixstream;

public class ZegoSoundLevelInMixStreamInfo {
    public int soundLevelID;
    public int soundLevel;
}
