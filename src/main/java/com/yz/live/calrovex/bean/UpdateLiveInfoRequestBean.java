package com.yz.live.calrovex.bean;

public class UpdateLiveInfoRequestBean {
    public String roomId;
    public String deviceInfo;
    public String lat;
    public String lon;

    public UpdateLiveInfoRequestBean(String roomId, String deviceInfo, String lat, String lon) {
        this.roomId = roomId;
        this.deviceInfo = deviceInfo;
        this.lat = lat;
        this.lon = lon;
    }
}
