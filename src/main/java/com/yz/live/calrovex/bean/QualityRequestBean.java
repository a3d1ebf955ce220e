package com.yz.live.calrovex.bean;

public class QualityRequestBean {
    public String roomId;
    public String peerToPeerDelay;
    public String pktLostRate;
    public String audioBreakRate;
    public String videoBreakRate;

    public QualityRequestBean(String roomId, String peerToPeerDelay, String pktLostRate, String audioBreakRate, String videoBreakRate) {
        this.roomId = roomId;
        this.peerToPeerDelay = peerToPeerDelay;
        this.pktLostRate = pktLostRate;
        this.audioBreakRate = audioBreakRate;
        this.videoBreakRate = videoBreakRate;
    }
}
