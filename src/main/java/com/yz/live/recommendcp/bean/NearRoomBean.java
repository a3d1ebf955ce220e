package com.yz.live.recommendcp.bean;

public class NearRoomBean extends RecommendListBean {
    public double distance;

    public double getDistance() {
        return distance;
    }
}
