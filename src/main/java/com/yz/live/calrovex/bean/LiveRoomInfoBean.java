package com.yz.live.calrovex.bean;

public class LiveRoomInfoBean {
    public String roomId;
    public boolean springFestivalActive;

    public LiveRoomInfoBean() {
    }

    public LiveRoomInfoBean(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setSpringFestivalActive(boolean springFestivalActive) {
        this.springFestivalActive = springFestivalActive;
    }
}
