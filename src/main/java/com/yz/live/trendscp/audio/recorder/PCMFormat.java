package com.yz.live.trendscp.audio.recorder;

import android.media.AudioFormat;

/**
 * PCM 采样格式：AudioRecord 的格式常量和每个采样的字节数
 */
public enum PCMFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private final int bytesPerSample;
    private final int audioFormat;

    PCMFormat(int bytesPerSample, int audioFormat) {
        this.bytesPerSample = bytesPerSample;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
