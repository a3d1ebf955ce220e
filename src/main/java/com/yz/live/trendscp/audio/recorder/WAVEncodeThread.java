/*
 * Queues copies of 16-bit sample buffers from the recording loop and writes them to a raw PCM file
 * on its own looper thread, so reading audio and writing to disk overlap. Each periodic position
 * notification writes one queued buffer, updates the byte total and reports each new whole second
 * to the listener, which is told to stop instead once 15 seconds are reached. A finish or discard
 * message drains the queue, then either closes the file and converts it to WAV or closes it and
 * deletes it, and quits the looper. start must run before getHandler, requestFinish or
 * requestDiscard.
 */
package com.yz.live.trendscp.audio.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.trendscp.audio.util.ConvertUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 开启子线程来处理录音数据，以达到边录边写
 */
public class WAVEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    /**
     * Writes the remaining data and converts the file to WAV.
     */
    public static final int MSG_FINISH = 1;
    /**
     * Writes the remaining data, closes the file and deletes it.
     */
    public static final int MSG_DISCARD = 2;
    public FileOutputStream fileStream;
    public BufferedOutputStream bufferedStream;
    public String filePath;
    public StopHandler handler;
    /**
     * Bytes written to the PCM file since it was opened. It drives the elapsed-time figure and is
     * reset to 0 when the streams close.
     */
    public long totalBytes;
    public EncodeListener listener;
    /**
     * The last whole second passed to the listener, so each second triggers at most one callback.
     */
    public long reportedSeconds = 0;
    /**
     * Synchronized because enqueueSamples adds from the recording thread while the looper thread
     * removes from index 0, giving first-in, first-out order.
     */
    public List<Task> pendingTasks = Collections.synchronizedList(new ArrayList<Task>());

    public interface EncodeListener {
        void stepUpdate(long sec);

        //超过录音时限
        void stop();
    }


    public WAVEncodeThread(File file, int bufferSize, EncodeListener l) throws FileNotFoundException {
        super("DataEncodeThread");
        // The file is opened and truncated here, before the looper runs, so the stream exists
        // before any samples can be written.
        this.fileStream = new FileOutputStream(file);
        this.bufferedStream = new BufferedOutputStream(fileStream);
        this.filePath = file.getAbsolutePath();
        this.listener = l;
    }

    public static class StopHandler extends Handler {
        public WAVEncodeThread encoder;

        public StopHandler(Looper looper, WAVEncodeThread encoder) {
            super(looper);
            this.encoder = encoder;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    // encodeNextTask returns the task's sample count. The loop therefore ends at
                    // the first call that returns 0, either on an empty queue or on a task with no
                    // samples.
                    while (WAVEncodeThread.encodeNextTask(this.encoder) > 0) {
                    }
                    // Drops any messages still queued on this handler, so nothing can reach the
                    // closed streams.
                    this.removeCallbacksAndMessages(null);
                    WAVEncodeThread.finishEncoding(this.encoder);
                    encoder.setEncodeListener(null);
                    this.getLooper().quit();
                    break;
                case MSG_DISCARD:
                    while (WAVEncodeThread.encodeNextTask(this.encoder) > 0) {
                    }
                    this.removeCallbacksAndMessages(null);
                    WAVEncodeThread.closeEncoding(this.encoder);
                    // The raw PCM file is deleted after closing, so a discarded session leaves no
                    // file behind.
                    WAVRecorder.deleteRecursively(getFilePath(this.encoder));
                    this.getLooper().quit();
            }
        }
    }

    public static int encodeNextTask(WAVEncodeThread encoder) {
        return encoder.writeNextTask();
    }


    public static void finishEncoding(WAVEncodeThread encoder) {
        encoder.finishAndConvert();
    }

    public static void closeEncoding(WAVEncodeThread encoder) {
        encoder.closeStreams();
    }

    public static String getFilePath(WAVEncodeThread encoder) {
        return encoder.filePath;
    }

    private void closeStreams() {
        if (this.fileStream != null && this.bufferedStream != null) {
            try {
                bufferedStream.close();
                fileStream.close();
                this.reportedSeconds = 0;
                this.totalBytes = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void finishAndConvert() {
        if (this.fileStream != null && this.bufferedStream != null) {
            try {
                bufferedStream.flush();
                bufferedStream.close();
                fileStream.close();
                // Every "pcm" in the path becomes "wav". The conversion is then told 44100 Hz, 1
                // channel and 16 bits, matching what was written.
                String wavFilePath = this.filePath.replace("pcm", "wav");
                this.reportedSeconds = 0;
                this.totalBytes = 0;
                ConvertUtil.pcmToWav(filePath, wavFilePath, 44100, 1, 16);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int writeNextTask() {
        int sampleCount = 0;
        if (this.pendingTasks.size() > 0) {
            WAVEncodeThread.Task task = this.pendingTasks.remove(0);
            short[] buffer = task.getSamples();
            sampleCount = task.getSampleCount();
            if (sampleCount > 0) {
                // little-endian 16-bit samples
                byte[] bytes = new byte[sampleCount * 2];
                for (int i = 0; i < sampleCount; i++) {
                    // Stores the sample low byte first. For example, -2 (0xFFFE) becomes the bytes
                    // FE, FF.
                    bytes[i * 2] = (byte) (buffer[i] & 255);
                    bytes[i * 2 + 1] = (byte) (buffer[i] >>> 8 & 255);
                }
                try {
                    this.bufferedStream.write(bytes, 0, bytes.length);
                    this.totalBytes += bytes.length;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Converts bytes to seconds as totalBytes / 44100 / bytes per sample, which is correct
            // for a single channel. For example, 882000 bytes at 2 bytes per sample gives 10
            // seconds.
            long sec = (long) ((double) this.totalBytes * 1.0D / 44100.0D / (double) (WAVRecorder.PCM_FORMAT.getBytesPerSample()));
            YzLogUtils.log("查看下totalSize" + totalBytes + "查看下具体时间" + sec);
            if (sec > this.reportedSeconds) {
                this.reportedSeconds = sec;
                if (this.listener != null) {
                    // At 15 seconds or more the listener is asked to stop instead of receiving a
                    // step update, so 15 is never reported as a step.
                    if (sec >= 15) {
                        this.listener.stop();
                    } else {
                        this.listener.stepUpdate(sec);
                    }
                }
            }
        }
        return sampleCount;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Each notification writes only one queued task. Any backlog is written at later
        // notifications or in the final drain.
        this.writeNextTask();
    }

    @Override
    public synchronized void start() {
        // HandlerThread.getLooper blocks until the thread's looper exists, so the handler is bound
        // to this thread's looper.
        super.start();
        this.handler = new StopHandler(this.getLooper(), this);
    }

    private void checkStarted() {
        // The handler exists only after start, so calls made before then fail fast here.
        if (this.handler == null) {
            throw new IllegalStateException();
        }
    }

    public Handler getHandler() {
        this.checkStarted();
        return this.handler;
    }

    public void requestDiscard() {
        this.checkStarted();
        this.handler.sendEmptyMessage(MSG_DISCARD);
    }

    public void requestFinish() {
        this.checkStarted();
        this.handler.sendEmptyMessage(MSG_FINISH);
    }

    public void enqueueSamples(short[] buffer, int count) {
        this.pendingTasks.add(new WAVEncodeThread.Task(buffer, count));
    }

    public void setEncodeListener(EncodeListener l) {
        this.listener = l;
    }

    public class Task {
        public short[] samples;
        public int sampleCount;

        public Task(short[] s, int c) {
            // The buffer is cloned because the recording thread refills the same array on each
            // read.
            this.samples = s.clone();
            this.sampleCount = c;
        }

        public short[] getSamples() {
            return this.samples;
        }

        public int getSampleCount() {
            return this.sampleCount;
        }
    }
}
