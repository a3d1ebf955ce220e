// Stand-in for the Zego LiveRoom SDK's ZegoAvConfig (com.zego.zegoliveroom.constants), which Maven
// Central does not serve: the capture and encode resolution, bit rate and frame rate of a stream,
// preset by level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final class Level {
        public static final int VeryLow = 0;
        public static final int Low = 1;
        public static final int Generic = 2;
        public static final int High = 3;
        public static final int VeryHigh = 4;
        public static final int SuperHigh = 5;
    }

    public static final int[] VIDEO_BITRATES = {250000, 300000, 480000, 600000, 1200000, 1500000};
    private static final int[][] RESOLUTIONS = {{240, 320}, {288, 352}, {360, 640}, {540, 960}, {720, 1280}, {1080, 1920}};

    private int encodeWidth;
    private int encodeHeight;
    private int bitrate;
    private int fps = 15;

    public ZegoAvConfig(int level) {
        setVideoEncodeResolution(RESOLUTIONS[level][0], RESOLUTIONS[level][1]);
        bitrate = VIDEO_BITRATES[level];
    }

    /** The camera's resolution; the stand-in has no camera, so only the encode resolution counts. */
    public void setVideoCaptureResolution(int width, int height) {
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public int getVideoBitrate() {
        return bitrate;
    }

    public int getVideoFPS() {
        return fps;
    }
}
