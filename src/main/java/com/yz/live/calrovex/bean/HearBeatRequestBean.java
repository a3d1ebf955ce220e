package com.yz.live.calrovex.bean;

public class HearBeatRequestBean {
    public String roomId;

    public HearBeatRequestBean(String roomId) {
        this.roomId = roomId;
    }
}
