/*
 * Streams audio and video to an RTMP server on a background task. Producer threads add units
 * through the enqueue methods into two concurrent queues; start submits a task that connects, then
 * sends whichever queued unit has the earlier timestamp until stopDelivery or a failed send ends
 * the loop. After a failed send the task posts a message to its handler, which calls start again
 * with the url index advanced. Connection state and counters are plain fields written from both
 * the task and caller threads.
 */
package com.zalveren.livertmpclient;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalveren.deliver.RTMPDeliver;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeliverThread {
    public static final String TAG = DeliverThread.class.getSimpleName();

    public final int stateIdle = 0;
    public final int stateStarting = 1;
    public final int stateRunning = 1;

    public List<String> urls;

    public boolean ready = false;
    public boolean running = false;
    public long connectStamp = 0;
    public boolean connected = false;
    public int retryCount = 0;
    /**
     * Guards only frameSeq.
     */
    public Object lock = new Object();

    public int frameSeq = 0;
    /**
     * Passed as the type argument of the native send, and used to choose which queue a sent unit
     * is polled from.
     */
    public static int VIDEO_TYPE = 9;
    public static int AUDIO_TYPE = 8;

    /**
     * frames and slowFrames cover the current session; the total pair is also cleared by
     * resetStats.
     */
    public long frames = 0;
    public long slowFrames = 0;
    public long totalFrames = 0;
    public long totalSlowFrames = 0;

    public MagicModule.IStatusCallback statusCallback;

    /**
     * Filled on caller threads and drained only by the delivery task, so a peeked head is still
     * the head when polled.
     */
    public ConcurrentLinkedQueue<MediaUnit> videoQueue = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<MediaUnit> audioQueue = new ConcurrentLinkedQueue<>();
    public RTMPDeliver deliver = new RTMPDeliver();
    public long connectStartTime;
    public long lastPushTime;

    public DeliverThread() {
        baseTimestamp = 0L;
    }

    public class MediaUnit {
        public byte[] data;
        public int type;
        public int sequence = 0;
        public int keyFrame = 0;
        public long timestamp;

        public MediaUnit(byte[] tdata, int ttype, long stamp, int seq, int key) {
            data = tdata;
            type = ttype;
            sequence = seq;
            timestamp = stamp;
            keyFrame = key;
        }
    }

    /**
     * Share of video sends counted slow, e.g. 3 slow of 60 gives 0.05; 0 when nothing was sent.
     */
    public float getSlowRatio() {
        return frames == 0 ? 0.0f : ((float) slowFrames) / frames;
    }

    public float getTotalSlowRatio() {
        return totalFrames == 0 ? 0.0f : ((float) totalSlowFrames) / totalFrames;
    }

    public void resetStats() {
        totalFrames = totalSlowFrames = 0;
    }

    public boolean isConnected() {
        return connected;
    }

    public ExecutorService executor = Executors.newCachedThreadPool();
    public int urlIndex = 0;

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                start(urls);
            }
        }
    };

    /**
     * Taken from the first polled unit and not cleared by stopDelivery, so after a restart stamps
     * stay relative to the first unit of the first session.
     */
    public long baseTimestamp = 0;
    public boolean keyFrameSeen = false;


    public void setStatusCallback(MagicModule.IStatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * Uses the url at urlIndex, or the last url when the index is past the end, e.g. two urls with
     * urlIndex 2 picks the second; an empty list throws.
     */
    public void start(List<String> urls) {
        running = true;
        this.urls = urls;
        String defaultUrl = urls.get(urls.size() - 1);
        if (this.urls.size() > urlIndex) {
            defaultUrl = this.urls.get(urlIndex);
        }
        final String url = defaultUrl;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Read before connecting; it is the static id that connect and send use at this
                // moment, so the later closeHandle targets that connection.
                int handle = deliver.getInstanceCount();
                if (running) {
                    if (connect(url)) {
                        connected = true;
                    } else {
                        Log.e(TAG, "connect to rtmp server error!!!");
                        if (statusCallback != null)
                            statusCallback.onRtmpStatus(3);
                    }
                }
                if (connected && statusCallback != null) {
                    statusCallback.onRtmpStatus(4);
                }

                frames = 0;
                slowFrames = 0;
                totalFrames = 0;
                totalSlowFrames = 0;
                int status = 0;
                // deliverNextUnit returns at once when both queues are empty, and returns 1 only
                // after a failed send has already cleared connected.
                while (running && connected) {
                    status = deliverNextUnit();
                }
                // Still true only when stopDelivery from outside ended the loop; a failed send has
                // cleared it, so no close is made then.
                if (connected) {
                    deliver.closeHandle(handle);
                }
                connected = false;
                connectStamp = 0;
                connectStartTime = lastPushTime = 0;
                // With two urls, a failure at index 0 moves to 1, at 1 moves to 2 (start then uses
                // the last url), and at 2 reports status 6 when a callback is set. A restart
                // message is posted in every branch.
                if (status == 1) {
                    // Move on to the next url, or report once every url has failed
                    if (urls.size() > 1 && urlIndex > urls.size() - 1 && statusCallback != null) {
                        statusCallback.onRtmpStatus(6);
                    } else if (urlIndex == urls.size() - 1) {
                        urlIndex = urls.size() - 1;
                        urlIndex++;
                    } else {
                        urlIndex++;
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Any positive native result counts as success.
     */
    private boolean connect(String url) {
        connectStamp = 0;
        connectStartTime = lastPushTime = 0;
        return deliver.connect(url) > 0;
    }

    /**
     * The array is queued by reference, so the caller must not reuse it until sent; audio is
     * dropped until a keyframe has been polled.
     */
    public void enqueueAudio(byte[] data, int offset, long timestamp) {
        if (!connected) {
            return;
        }
        if (!keyFrameSeen) {
            return;
        }

        int seq;
        synchronized (lock) {
            seq = ++frameSeq;
        }
        audioQueue.add(new MediaUnit(data, AUDIO_TYPE, timestamp, seq, 0));
    }

    /**
     * Unlike audio, video is queued before a keyframe is seen; non-key units are then discarded
     * when polled.
     */
    public void enqueueVideo(byte[] data, int offset, long timestamp, int keyframe) {
        if (!connected) {
            return;
        }
        int seq;
        synchronized (lock) {
            seq = ++frameSeq;
        }
        videoQueue.add(new MediaUnit(data, VIDEO_TYPE, timestamp, seq, keyframe));
    }

    public int failCount = 0;

    private int deliverNextUnit() {
        MediaUnit audio = audioQueue.peek();
        MediaUnit video = videoQueue.peek();

        // Send whichever queued unit has the earlier timestamp
        MediaUnit next = null;
        // Equal timestamps go to video because the comparison is strict.
        if (audio != null && video != null) {
            if (audio.timestamp < video.timestamp)
                next = audio;
            else
                next = video;
        }

        // With one queue empty the other's head is taken; with both empty next stays null and
        // nothing is sent.
        if (audio == null)
            next = video;
        if (video == null)
            next = audio;

        if (next != null) {
            if (next.type == AUDIO_TYPE) {
                audioQueue.poll();
            } else {
                videoQueue.poll();
            }

            if (!keyFrameSeen) {
                if (next.keyFrame == 1) {
                    keyFrameSeen = true;
                }
            }

            // The base is set even from a unit that is discarded just below.
            if (baseTimestamp == 0) {
                baseTimestamp = next.timestamp;
            }

            if (!keyFrameSeen) {
                return 0;
            }

            // E.g. base 5000 and unit 5040 give stamp 40; the difference is truncated to int.
            int stamp = (int) (next.timestamp - baseTimestamp);
            Log.d(TAG, "deliverUnit: " + stamp);
            long start = System.currentTimeMillis();

            int result = deliver.send(next.data, next.type, stamp);
            // On a failed send the queues are cleared and running stopped, then the task sleeps 3
            // s before returning 1, which delays the restart.
            if (result < 0) {
                failCount++;
                if (failCount >= 1) {
                    failCount = 0;
                    Log.d("devInfo", "推流失败");
                    if (statusCallback != null)
                        statusCallback.onRtmpStatus(5);
                    connected = false;
                    stopDelivery();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }
            }

            if (next.type == VIDEO_TYPE) {
                frames++;
                totalFrames++;

                if (next.keyFrame > 0) {
                    // A send counts as slow past 20 ms for keyframes and 10 ms for other video;
                    // audio is not counted.
                    if (System.currentTimeMillis() - start > 20) {
                        slowFrames++;
                        totalSlowFrames++;
                    }
                } else {
                    if (System.currentTimeMillis() - start > 10) {
                        slowFrames++;
                        totalSlowFrames++;
                    }
                }
            }
            // Sleeps 20 ms when either queue is empty and 10 ms when both hold data.
            long sleep = audioQueue.size() == 0 || videoQueue.size() == 0 ? 20 : 10;
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;

        }
        return 0;
    }

    /**
     * Ends the loop without closing the connection itself; the delivery task closes it after the
     * loop if still connected. baseTimestamp and urlIndex are kept.
     */
    public void stopDelivery() {
        Log.d("devInfo", " 视频服务器停止  stop");
        frameSeq = 0;
        videoQueue.clear();
        audioQueue.clear();
        running = false;
        frames = 0;
        slowFrames = 0;

        totalFrames = 0;
        totalSlowFrames = 0;

        keyFrameSeen = false;
    }
}
