package com.yz.live.trendscp.ui.widget.videoedit;

import android.media.MediaMetadataRetriever;

import com.yz.live.basiclib.utils.FormatUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * 读取视频的时长和宽高
 */
public class ExtractVideoInfoUtil {
    public MediaMetadataRetriever retriever;

    public ExtractVideoInfoUtil(String path) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
    }

    /**
     * 视频时长（毫秒）的文字，读不到时为 null
     */
    public static String extractDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * 视频时长，毫秒
     */
    public long getDuration() {
        return FormatUtils.parseLongOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    public int getVideoWidth() {
        return FormatUtils.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }

    public int getVideoHeight() {
        return FormatUtils.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    /**
     * 毫秒格式化为 分:秒，例如 75000 为 "01:15"
     */
    public String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void release() {
        release(retriever);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
