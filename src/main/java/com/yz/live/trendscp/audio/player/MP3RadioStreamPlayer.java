package com.yz.live.trendscp.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.yz.live.trendscp.audio.event.PlayStartTimeUpdateEvent;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音回放：在子线程里读 wav 文件，用 AudioTrack 播放。开始和每次恢复播放时发出
 * PlayStartTimeUpdateEvent（当前位置，微秒），自然播完时回调 onRadioPlayerStopped。
 */
public class MP3RadioStreamPlayer {
    private String path;
    private MP3RadioStreamDelegate delegate;
    private int maxSamples = 300;
    private RecordDataUtils recordData;
    private final Object pauseLock = new Object();
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile long playedBytes;
    private long totalBytes;
    private int byteRate;

    public void setPath(String path) {
        this.path = path;
    }

    public void setDelegate(MP3RadioStreamDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 每次写给 AudioTrack 的采样数，也是暂停和停止的响应粒度
     */
    public void setMaxSamples(int maxSamples) {
        if (maxSamples > 0) {
            this.maxSamples = maxSamples;
        }
    }

    /**
     * 回放的波形数据，暂停时波形停在实际播放到的位置
     *
     * @param max 一屏的峰值数，已在 RecordDataUtils.initWaveData 里设置
     */
    public void setRecordData(RecordDataUtils recordData, int max) {
        this.recordData = recordData;
    }

    public void play() throws IOException {
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
        final int[] format;
        try {
            format = readWavHeader(in);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        final int sampleRate = format[0];
        final int channels = format[1];
        final int bytesPerSample = format[2] / 8;
        totalBytes = format[3];
        byteRate = sampleRate * channels * bytesPerSample;
        new Thread("MP3RadioStreamPlayer") {
            @Override
            public void run() {
                playStream(in, sampleRate, channels, bytesPerSample);
            }
        }.start();
    }

    public void setPause(boolean pause) {
        synchronized (pauseLock) {
            paused = pause;
            pauseLock.notifyAll();
        }
        if (pause && recordData != null && totalBytes > 0) {
            recordData.setProgress(playedBytes * 1f / totalBytes);
        }
    }

    public void stop() {
        stopped = true;
        setPause(false);
    }

    private void playStream(DataInputStream in, int sampleRate, int channels, int bytesPerSample) {
        AudioTrack track = null;
        boolean failed = false;
        try {
            if (delegate != null) {
                delegate.onRadioPlayerBuffering(this);
            }
            int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            int encoding = bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int chunkSize = maxSamples * channels * bytesPerSample;
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding), chunkSize);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            if (delegate != null) {
                delegate.onRadioPlayerPlaybackStarted(this);
            }
            EventBus.getDefault().post(new PlayStartTimeUpdateEvent(0));
            byte[] buffer = new byte[chunkSize];
            int read;
            while (!stopped && playedBytes < totalBytes
                    && (read = in.read(buffer, 0, (int) Math.min(chunkSize, totalBytes - playedBytes))) > 0) {
                if (waitWhilePaused(track)) {
                    EventBus.getDefault().post(new PlayStartTimeUpdateEvent(playedBytes * 1000 * 1000 / byteRate));
                }
                if (stopped) {
                    break;
                }
                if (track.write(buffer, 0, read) < 0) {
                    failed = true;
                    break;
                }
                playedBytes += read;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            if (track != null) {
                track.release();
            }
        }
        if (delegate == null) {
            return;
        }
        if (failed) {
            delegate.onRadioPlayerError(this);
        } else if (!stopped) {
            delegate.onRadioPlayerStopped(this);
        }
    }

    /**
     * 暂停时挂起播放线程，返回是否暂停过（恢复后需要重新报告位置）
     */
    private boolean waitWhilePaused(AudioTrack track) {
        synchronized (pauseLock) {
            if (!paused || stopped) {
                return false;
            }
            track.pause();
            while (paused && !stopped) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    stopped = true;
                }
            }
            track.play();
            return true;
        }
    }

    /**
     * 读 wav 头，停在数据块开头；返回 {采样率, 声道数, 位深, 数据字节数}
     */
    private static int[] readWavHeader(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) {
            throw new IOException("not a wav file");
        }
        in.skipBytes(8);
        int[] format = new int[4];
        while (true) {
            in.readFully(id);
            int size = Integer.reverseBytes(in.readInt());
            String chunk = new String(id, "US-ASCII");
            if ("fmt ".equals(chunk)) {
                in.skipBytes(2);
                format[1] = Short.reverseBytes(in.readShort());
                format[0] = Integer.reverseBytes(in.readInt());
                in.skipBytes(6);
                format[2] = Short.reverseBytes(in.readShort());
                in.skipBytes(size - 16);
            } else if ("data".equals(chunk)) {
                format[3] = size;
                return format;
            } else {
                in.skipBytes(size);
            }
        }
    }
}
