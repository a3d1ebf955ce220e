package com.yz.live.calrovex.bean;

public class SweetBarrierMostViewBean {
    public String url;
    public String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
