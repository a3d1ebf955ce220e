package com.yz.live.calrovex.bean;

public class YouthVideoBean {
    public String videoUrl;
    public String videoCover;
    public String videoTitle;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoTitle() {
        return videoTitle;
    }
}
