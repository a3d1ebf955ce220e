package com.yz.live.trendscp.ui.widget.videoedit;

import android.os.Handler;

import java.io.IOException;

/**
 * 在子线程里取视频缩略图，每取到一张就发给 handler（what 为 0，obj 为 VideoEditInfo）
 */
public class ExtractFrameWorkThread extends Thread {
    public String videoPath;
    public long startMS;
    public long endMS;
    public int thumbnailsCount;
    public VideoExtractFrameAsyncUtils extractFrameAsyncUtils;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath, long startMS, long endMS, int thumbnailsCount) {
        super("ExtractFrameWorkThread");
        this.videoPath = videoPath;
        this.startMS = startMS;
        this.endMS = endMS;
        this.thumbnailsCount = thumbnailsCount;
        this.extractFrameAsyncUtils = new VideoExtractFrameAsyncUtils(extractW, extractH, handler);
    }

    @Override
    public void run() {
        try {
            extractFrameAsyncUtils.extractFrames(videoPath, startMS, endMS, thumbnailsCount);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopExtract() {
        extractFrameAsyncUtils.stop();
    }
}
