package com.yz.live.trendscp.audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分两条线，一条用来处理录波形，另一条用来录音写入文件
 */
public class WAVRecorder extends BaseRecorder {
    public final static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public final static int SAMPLE_RATE = 44100;
    public final static int CHANNEL_COUNT = 1;
    public final static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public final static int VOICE_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public final static PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;
    public final static int BUFFER_MULTIPLIER = 32;
    /**
     * 定义获取音频采样间隔
     */
    public final static int NOTIFICATION_PERIOD = 160;
    public final static int MSG_ERROR = 22;
    /**
     * The maximum amplitude a recording can have.
     */
    public final static int MAX_AMPLITUDE = 2000;
    /**
     * The number of samples from which one peak is taken.
     */
    public int maxSamples = 300;

    public WAVEncodeThread encodeThread;

    public AudioRecord audioRecord = null;
    public File outputFile;

    public int bufferSize;
    public short[] readBuffer;

    /**
     * 控制声音录制开始与结束
     */
    public boolean recording = false;
    public boolean paused;
    public Handler messageHandler;
    /**
     * Stores the last read peaks.
     */
    public ArrayList<Short> amplitudeHistory;
    /**
     * Optional second list that receives every peak without being trimmed.
     */
    public ArrayList<Short> secondaryHistory;
    public int historyLength;

    public WavRecordListener recordListener;

    public boolean errorSent;

    public int getCappedAmplitude() {
        return amplitude >= MAX_AMPLITUDE ? MAX_AMPLITUDE : amplitude;
    }

    public int getMaxAmplitude() {
        return MAX_AMPLITUDE;
    }

    public int getMaxSamples() {
        return maxSamples;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRecording() {
        return recording;
    }

    public WAVRecorder(File wavPath) {
        this.outputFile = wavPath;
    }

    /**
     * Starts a new recording on a background thread. Does nothing if a
     * recording is already running.
     *
     * @throws IOException thrown if the audio file cannot be created.
     */
    public void startRecording() throws IOException {
        // A second call while recording leaves the current session untouched.
        if (recording) {
            return;
        }

        // Set before the thread starts so its loop condition holds from the first pass.
        recording = true;
        errorSent = false;
        initRecorder();
        try {
            //开始录制
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The thread keeps this session's own AudioRecord, read buffer and encoder, so a new
        // session started before it exits is left alone.
        final AudioRecord record = audioRecord;
        final short[] buffer = readBuffer;
        final WAVEncodeThread encoder = encodeThread;
        //读取录音数据的线程
        Thread recordingThread = new Thread() {
            private boolean errorSignaled = false;

            @Override
            public void run() {
                int bytesRead = 0;
                // set the thread priority
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // A new session's AudioRecord in the recorder ends this session's loop too.
                while (checkRecording(WAVRecorder.this) && getAudioRecord(WAVRecorder.this) == record) {
                    //读录音输入流中的数据
                    bytesRead = record.read(buffer, 0, getBufferSize(WAVRecorder.this));
                    // Only the first error is reported; clearing recording ends the loop, and
                    // errorSignaled makes the file be discarded rather than converted.
                    if ((bytesRead == AudioRecord.ERROR_INVALID_OPERATION || bytesRead == AudioRecord.ERROR_BAD_VALUE)
                            && getMessageHandler(WAVRecorder.this) != null
                            && !isErrorSent(WAVRecorder.this)) {
                        setErrorSent(WAVRecorder.this, true);
                        getMessageHandler(WAVRecorder.this).sendEmptyMessage(MSG_ERROR);
                        setRecording(WAVRecorder.this, false);
                        errorSignaled = true;
                    } else if (bytesRead > 0) {
                        //如果是录音暂停状态，跳过本次数据
                        if (isPausedOf(WAVRecorder.this)) {
                            // Paused reads still drain AudioRecord, but nothing is written,
                            // measured or drawn.
                            continue;
                        }
                        // Queued as a copy, since the next read overwrites readBuffer.
                        encoder.enqueueSamples(buffer, bytesRead);
                        //计算振幅
                        updateAmplitude(buffer, bytesRead);
                        recordPeaks(WAVRecorder.this, buffer, bytesRead);
                    } else {
                        if (getMessageHandler(WAVRecorder.this) != null && !isErrorSent(WAVRecorder.this)) {
                            setErrorSent(WAVRecorder.this, true);
                            getMessageHandler(WAVRecorder.this).sendEmptyMessage(MSG_ERROR);
                        }
                        setRecording(WAVRecorder.this, false);
                        errorSignaled = true;
                    }
                }

                try {
                    // Runs once the loop ends, whether by stopRecording, a new session or an error;
                    // audioRecord is left null unless a new session has already replaced it.
                    record.stop();
                    record.release();
                    if (getAudioRecord(WAVRecorder.this) == record) {
                        setAudioRecord(WAVRecorder.this, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Discard deletes the partial file; finish drains the queue and converts it to
                // WAV.
                if (errorSignaled) {
                    encoder.requestDiscard();
                } else {
                    encoder.requestFinish();
                }
            }
        };
        recordingThread.start();
    }

    public static boolean checkRecording(WAVRecorder recorder) {
        return recorder.recording;
    }

    public static short[] getReadBuffer(WAVRecorder recorder) {
        return recorder.readBuffer;
    }

    public static int getBufferSize(WAVRecorder recorder) {
        return recorder.bufferSize;
    }

    public static AudioRecord getAudioRecord(WAVRecorder recorder) {
        return recorder.audioRecord;
    }

    public static Handler getMessageHandler(WAVRecorder recorder) {
        return recorder.messageHandler;
    }

    public static boolean isErrorSent(WAVRecorder recorder) {
        return recorder.errorSent;
    }

    public static boolean isPausedOf(WAVRecorder recorder) {
        return recorder.paused;
    }

    public static WAVEncodeThread getEncodeThread(WAVRecorder recorder) {
        return recorder.encodeThread;
    }

    public static WavRecordListener getRecordListener(WAVRecorder recorder) {
        return recorder.recordListener;
    }

    public static boolean setErrorSent(WAVRecorder recorder, boolean b) {
        return recorder.errorSent = b;
    }

    public static boolean setRecording(WAVRecorder recorder, boolean b) {
        return recorder.recording = b;
    }

    public static AudioRecord setAudioRecord(WAVRecorder recorder, AudioRecord r) {
        return recorder.audioRecord = r;
    }

    /**
     * Used to initialize the recorder and associate the buffer with it.
     *
     * @throws IOException thrown if the audio file cannot be created.
     */
    private void initRecorder() throws IOException {
        //设置bufferSize
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat());
        // bufferSize muss ein vielfaches von bit per sample * notificationperiod sein
        int bytePerSample = PCM_FORMAT.getBytesPerSample();
        int samplesInFrame = bufferSize / bytePerSample;
        // Example: a minimum of 3584 bytes is 1792 samples; 1792 % 160 = 32, so it grows to 1920
        // samples, 3840 bytes.
        if (samplesInFrame % NOTIFICATION_PERIOD != 0) {
            samplesInFrame = samplesInFrame + (NOTIFICATION_PERIOD - samplesInFrame % NOTIFICATION_PERIOD);
            bufferSize = samplesInFrame * bytePerSample;
        }

        //通过设置好的参数，创建录音对象
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat(), bufferSize);

        // Sized in shorts to match the read length, so it holds twice as many bytes as the
        // AudioRecord buffer.
        readBuffer = new short[bufferSize];

        //实例化编码线程
        encodeThread = new WAVEncodeThread(outputFile, bufferSize, new WAVEncodeThread.EncodeListener() {
            @Override
            public void stepUpdate(long sec) {
                if (getRecordListener(WAVRecorder.this) != null) {
                    getRecordListener(WAVRecorder.this).setpUpdate(sec);
                }
            }

            @Override
            public void stop() {
                // Called on the encoder thread at the 15 s limit; the recording thread then stops
                // and requests finish.
                stopRecording();
            }
        });

        // Must come before getHandler, which throws until the thread has started.
        encodeThread.start();
        // Periodic notifications are delivered on the encoder thread through its handler.
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        audioRecord.setPositionNotificationPeriod(NOTIFICATION_PERIOD);

    }

    /**
     * Stops the recording and clears the message handler and the record
     * listener.
     */
    public void stopRecording() {
        // Only flags change here; the recording thread notices on its next loop pass, releases
        // AudioRecord and requests finish. With the handler cleared, later read errors are not
        // reported.
        paused = false;
        recording = false;

        setMessageHandler(null);
        setRecordListener(null);
    }

    /**
     * Splits the buffer into blocks of maxSamples samples and adds the largest
     * sample of each block to the histories.
     *
     * @param buffer The buffer holding the audiodata
     * @param size   The amount of samples to be read.
     */
    private void collectPeaks(short[] buffer, int size) {
        // Without a history set, no peaks are collected.
        if (this.amplitudeHistory == null) {
            return;
        }

        //每一帧大小
        int dividerSize = size / maxSamples;
        short frameStart = 0;
        short maxSample = 0;
        //每一帧画关键sample,直到画完缓冲区中所有frame
        for (short frame = 0; frame < dividerSize; frame++) {
            short sample = 0;
            short minSample = 1000;
            // 查找每个frame中最大/最小sample点
            for (short j = frameStart; j < maxSamples + frameStart; j++) {
                // Only positive samples raise the peak, since sample starts at 0.
                if (buffer[j] > sample) {
                    maxSample = buffer[j];
                    sample = maxSample;
                } else if (buffer[j] < minSample) {
                    minSample = buffer[j];
                }
            }
            //如果历史列表太高，清除第0个元素,防止超出绘制范围
            if (this.amplitudeHistory.size() > this.historyLength) {
                this.amplitudeHistory.remove(0);
            }
            //存储最大sample点
            this.amplitudeHistory.add(maxSample);
            // The secondary list is never trimmed.
            if (this.secondaryHistory != null) {
                this.secondaryHistory.add(maxSample);
            }
            frameStart += maxSamples;
        }
    }

    public static void recordPeaks(WAVRecorder recorder, short[] buffer, int size) {
        recorder.collectPeaks(buffer, size);
    }

    /**
     * Returns the RMS amplitude of the last read buffer.
     *
     * @return the current amplitude.
     */
    @Override
    public int getAmplitude() {
        return amplitude;
    }


    /**
     * Used to reference the history used when drawing the graphical equalizer
     * so it does not have to be passed as a parameter to
     * collectPeaks(short[],int)
     *
     * @param reference the reference to the history.
     * @param length    the length of the history.
     */
    public void setHistory(ArrayList<Short> reference, int length) {
        // Kept by reference; the recording thread appends to this same list.
        this.amplitudeHistory = reference;
        this.historyLength = length;
    }

    /**
     * Used to reference the histories used when drawing the graphical equalizer
     * so they do not have to be passed as a parameter to
     * collectPeaks(short[],int)
     *
     * @param reference        the reference to the history.
     * @param secondaryHistory the reference to the secondary history
     * @param length           the length of the histories.
     */
    public void setHistories(ArrayList<Short> reference, ArrayList<Short> secondaryHistory, int length) {
        this.amplitudeHistory = reference;
        this.historyLength = length;
        this.secondaryHistory = secondaryHistory;
    }

    public void setPaused(boolean flag) {
        this.paused = flag;
    }

    /**
     * Sets the handler for error messages that occur during the recording
     * process.
     *
     * @param messageHandler handler for error messages.
     */
    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Sets the number of samples from which one peak is taken.
     * <p>
     * Default: 300 <br/>
     * May only be greater than 0!
     *
     * @param maxSamples the new amount of samples per peak.
     */
    public void setMaxSamples(int maxSamples) {
        // Non-positive values are ignored; zero would divide by zero in collectPeaks.
        if (maxSamples <= 0) {
            return;
        }
        this.maxSamples = maxSamples;
    }


    //删除文件操作
    public static void deleteRecursively(String filename) {
        // Children are deleted before their directory, since File.delete only removes empty
        // directories.
        File f = new File(filename);
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else {
                String[] files = f.list();
                for (String child : files) {
                    deleteRecursively(filename + File.separator + child);
                }
                f.delete();
            }

        }
    }


    public void setRecordListener(WavRecordListener wavRecordListener) {
        this.recordListener = wavRecordListener;
    }

    /**
     * Receives whole seconds recorded, from 1 to 14.
     */
    public interface WavRecordListener {
        void setpUpdate(long sec);
    }
}
