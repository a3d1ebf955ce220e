package com.yz.live.calrovex.bean;

public class ProhibitRequestBean {
    public String userId;
    public String liveId;
    public String type;
    public String gagTime;
    public String operatorId;

    public ProhibitRequestBean(String userId, String liveId, String type, String gagTime, String operatorId) {
        this.userId = userId;
        this.liveId = liveId;
        this.type = type;
        this.gagTime = gagTime;
        this.operatorId = operatorId;
    }
}
