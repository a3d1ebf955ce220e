package com.yz.live.basicres.entity;

public class UploadLogRequestBean {
    public String userId;
    public String objectName;
    public String startTime;
    public String endTime;
    public String type;

    public UploadLogRequestBean(String userId, String objectName, String startTime, String endTime, String type) {
        this.userId = userId;
        this.objectName = objectName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }
}
