package com.yz.live.calrovex.bean;

public class SummonNoticeBean {
    public String sponsorName;
    public String roomName;
    public long roomId;

    public String getSponsorName() {
        return sponsorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getRoomId() {
        return roomId;
    }
}
