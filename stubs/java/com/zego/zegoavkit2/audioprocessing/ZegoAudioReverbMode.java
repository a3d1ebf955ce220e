// Stand-in for the Zego AVKit's ZegoAudioReverbMode (com.zego.zegoavkit2.audioprocessing), which
// Maven Central does not serve.
package com.zego.zegoavkit2.audioprocessing;

public enum ZegoAudioReverbMode {
    SOFT_ROOM, WARM_CLUB, CONCERT_HALL, LARGE_AUDITORIUM
}
