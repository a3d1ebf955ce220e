package com.android.zalveren.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Records PCM from the microphone on a worker thread, encodes it to AAC with MediaCodec, and
 * passes each encoded buffer to the AudioClient.
 */
public class AudioAACEncoder {
    public final String TAG = "AudioEncoder";
    public String mimeType = "audio/mp4a-latm";
    public int channelCount = 2;
    public int sampleRate = 44100;
    public int bitrate = 96 * 1000 ;
    public int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    public int bitrateLimit = 10000;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int bufferSize = 4096;
    public AudioClient listener = null;
    public byte[] pcmOverride;
    public AudioWorker worker = null;
    public boolean muted = false;
    public byte[] aacBuffer = null;
    public boolean paused = false;

    public AudioAACEncoder(AudioClient listener) {
        this.listener = listener;
    }

    /**
     * This does nothing while a worker exists. The worker sets up the codec and recorder itself,
     * so configure() must be called before this.
     */
    public void start() {
        if (this.worker == null) {
            this.worker = new AudioWorker();
            this.worker.setRunning(true);
            this.worker.start();
        }
    }

    /**
     * A channel count of 1 selects mono input. Any other value, including 0, selects stereo.
     */
    public void configure(int bitrate, int sampleRate, int channel) {
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channelCount = channel;
        if (this.channelCount == 1) {
            this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else {
            this.channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * This only clears the running flag and does not wait. The worker finishes its current read
     * and encode, then releases the codec and recorder itself. A start() right after this can run
     * alongside the old worker while it is still releasing.
     */
    public void stop() {
        if (this.worker != null) {
            this.worker.setRunning(false);
            this.worker = null;
        }
    }

    public void toggleMute() {
        this.muted =!this.muted;
    }

    //录音并编码的线程
    public class AudioWorker extends Thread {
        public byte[] pcmBuffer;//pcm原始数据缓存
        public byte[] spareBuffer;//用来保存多余数据
        public AudioRecord recorder;//负责录音数据
        public MediaCodec codec;//负责编码
        public MediaCodec.BufferInfo bufferInfo;//编码输出内存
        public int pendingBytes = 0;// 编码输入内存  还没编码内存大小
        public boolean running = false;

        private AudioWorker() {}

        private void encodeChunk() {
            // A timeout of -1 blocks until the codec frees an input buffer.
            int indexInput = codec.dequeueInputBuffer(-1);
            if (indexInput >= 0) {
                ByteBuffer buffer = codec.getInputBuffers()[indexInput];
                buffer.clear();
                int remaining = buffer.remaining();

                byte[] toEncode;
                // When more PCM is pending than the input buffer holds, send the front part and
                // shift the rest to index 0 of the spare buffer. Swapping the buffers keeps unsent
                // data at the start of pcmBuffer. For example, with 8192 pending and 4096
                // remaining, 4096 bytes are queued and 4096 are carried to the next call.
                if (remaining < pendingBytes) {
                    toEncode = new byte[remaining];

                    // First some, then leave some
                    System.arraycopy(pcmBuffer, 0, toEncode, 0, remaining);
                    pendingBytes -= remaining;

                    // Move leftover to beginning of spare
                    System.arraycopy(pcmBuffer, remaining, spareBuffer, 0, pendingBytes);

                    // Swap spare <-> actual
                    byte[] temp = pcmBuffer;
                    pcmBuffer = spareBuffer;
                    spareBuffer = temp;
                }else{
                    toEncode = new byte[pendingBytes];
                    System.arraycopy(pcmBuffer, 0, toEncode, 0, pendingBytes);
                    pendingBytes = 0;
                }

                // pcmOverride is never written after allocation, so muting sends zero bytes. Its
                // length is bufferSize, and toEncode is never longer than one read of at most
                // bufferSize bytes.
                if (isMuted()) {
                    System.arraycopy(getPcmOverride(), 0, toEncode, 0, toEncode.length);
                }

                buffer.put(toEncode);
                buffer.limit(toEncode.length);
                long presentationTimeNs = System.nanoTime();
                codec.queueInputBuffer(indexInput, 0, toEncode.length, presentationTimeNs, 0);
            }




            // A timeout of 0 drains only output that is already ready. Anything later is collected
            // on a following call, and any negative index ends the loop.
            int indexOutput = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (indexOutput >= 0) {
                ByteBuffer buffer = codec.getOutputBuffers()[indexOutput];
                int length = bufferInfo.size;
                // aacBuffer only grows and is reused for every callback. OnAACData must copy the
                // first length bytes before returning.
                if (getAacBuffer() == null || getAacBuffer().length < length) {
                    setAacBuffer(new byte[length]);//　编码输出小就重新分配
                }
                // 编码输出读取编码后输出的aac 内存
                buffer.get(getAacBuffer(), 0, bufferInfo.size);
                if (getListener() != null) {
                    //编码后的回调func
                    getListener().OnAACData(getAacBuffer(), length);
                }
                codec.releaseOutputBuffer(indexOutput, false);
                indexOutput = codec.dequeueOutputBuffer(bufferInfo, 0);
            }
        }

        private AudioRecord getRecorder() {
            return this.recorder;
        }

        private boolean setUp() {
            try {
                this.bufferInfo = new MediaCodec.BufferInfo();
                this.codec = MediaCodec.createEncoderByType(mimeType);
                MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
                this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.codec.start();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // Round the recorder minimum up to a multiple of 4096: 3528 becomes 4096 and 5000
            // becomes 8192.
            bufferSize = ((recordBufferSize - 1) / 4096 + 1) * 4096;
            // Reads never exceed bufferSize, so the PCM buffers are twice what a single read
            // needs.
            pcmBuffer = new byte[bufferSize * 2];
            spareBuffer = new byte[bufferSize * 2];
            pendingBytes = 0;

            // 录音使用的是AudioSource.MIC：表示手机的麦克风
            this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);

            pcmOverride = new byte[bufferSize];
            try {
                this.recorder.startRecording();
            } catch (Exception ex) {
                // Status 2 is reported when recording fails to start and on read errors. A codec
                // setup failure returns false without a status.
                if (getListener() != null) {
                    getListener().OnAudioStatus(2);
                }
                return false;
            }

            return true;
        }

        // 释放资源
        private void releaseResources() {
            if (this.codec != null) {
                this.codec.stop();
                this.codec.release();
            }
            if (this.recorder != null) {
                // Stop only while recording, then release in either case.
                if (this.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    this.recorder.stop();
                }
                this.recorder.release();
                this.recorder = null;
            }
        }

        public void setRunning(boolean run) {
            this.running = run;
        }

        // 启动音频自动增益
        public void enableAutomaticGainControl() {
            // Call these only after setUp() has created the recorder; getRecorder() is null before
            // that.
            AutomaticGainControl agcControl = AutomaticGainControl.create(getRecorder().getAudioSessionId());
            boolean isAvailable = AutomaticGainControl.isAvailable();//是否支持自动增益控制
            Log.d("Demo", "是否支持自动增益控制(AGC) ========== " + isAvailable);
            if (isAvailable) {
                try {
                    agcControl.setEnabled(true);
                    Log.d("Demo", "AGC is Enable");
                } catch (IllegalStateException e) {
                    Log.e("Demo", "setEnabled() in wrong state");
                }
            }
        }


        //启动回声消除
        public void enableAcousticEchoCanceler() {
            AcousticEchoCanceler acousticEchoCancelercControl = AcousticEchoCanceler.create(getRecorder().getAudioSessionId());
            boolean isAvailable = AcousticEchoCanceler.isAvailable();//是否支持回声消除
            Log.d("Demo", "是否支持回声消除(AEC) ========== " + isAvailable);
            if (isAvailable) {
                try {
                    int result = acousticEchoCancelercControl.setEnabled(true);
                    Log.d("Demo", "AEC is Enable" + result);
                } catch (IllegalStateException e) {
                    Log.e("Demo", "setEnabled() in wrong state");
                }
            }
        }

        //启动噪声抑制
        public void enableNoiseSuppressor() {
            boolean isAvailable = NoiseSuppressor.isAvailable();//是否支持噪声抑制器
            Log.d("Demo", "是否支持噪声抑制器(NC) ========== " + isAvailable);
            NoiseSuppressor noiseSuppressor = NoiseSuppressor.create(getRecorder().getAudioSessionId());
            if (isAvailable) {
                try {
                    noiseSuppressor.setEnabled(true);
                    Log.d("Demo", "NC is Enable");
                } catch (IllegalStateException e) {
                    Log.d("Demo", "setEnabled() in wrong state");
                }
            }
        }

        @Override
        public void run() {
            // If setup fails the loop is skipped, and releaseResources() still frees whatever was
            // created.
            if (!setUp()) {
                this.running = false;
            }

            while (this.running) {
                // Each read overwrites pcmBuffer from index 0. That is safe because the inner loop
                // below runs until pendingBytes reaches 0.
                int audioBytesRecords = recorder.read(pcmBuffer, 0, bufferSize);
                if (audioBytesRecords == AudioRecord.ERROR_INVALID_OPERATION
                        || audioBytesRecords == AudioRecord.ERROR_BAD_VALUE
                        || audioBytesRecords == AudioRecord.ERROR
                        || audioBytesRecords == AudioRecord.ERROR_DEAD_OBJECT) {

                    this.running = false;
                    if (getListener() != null){
                        getListener().OnAudioStatus(2);
                    }
                    continue;
                }

                // While paused, audio is still read and then discarded, so the recorder keeps
                // draining. The loop polls every 200 ms.
                if (isPaused()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                pendingBytes = audioBytesRecords;

                while (pendingBytes > 0) {
                    encodeChunk();
                }
            }
            releaseResources();
        }

        public int getAudioSessionId() {
            // This returns 0 whenever the worker is not running, including after setup has failed.
            if (this.running) {
                return this.recorder.getAudioSessionId();
            } else {
                return 0;
            }
        }
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public int getAudioSessionId2() {
        if (this.worker == null) {
            return 0;
        } else {
            return this.worker.getAudioSessionId();
        }
    }

    private byte[] getPcmOverride() {
        return this.pcmOverride;
    }

    private byte[] getAacBuffer() {
        return this.aacBuffer;
    }

    private byte[] setAacBuffer(byte[] bs) {
        this.aacBuffer = bs;
        return bs;
    }

    private AudioClient getListener() {
        return this.listener;
    }

    public interface AudioClient {
        void OnAACData(byte[] aacBuf, int length);
        void OnAudioStatus(int status);
    }
}
