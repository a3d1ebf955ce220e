package com.yz.live.trendscp.ui.widget.videoedit;

import android.graphics.Bitmap;

/**
 * 一张视频缩略图和它在视频中的时间（毫秒）
 */
public class VideoEditInfo {
    public Bitmap bitmap;
    public long time;
}
