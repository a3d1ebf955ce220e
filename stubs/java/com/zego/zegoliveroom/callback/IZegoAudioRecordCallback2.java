// Stand-in for the Zego LiveRoom SDK's IZegoAudioRecordCallback2 (com.zego.zegoliveroom.callback),
// which Maven Central does not serve.
package com.zego.zegoliveroom.callback;

public interface IZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCount, int bitDepth);
}
