package com.yz.live.calrovex.bean;

public class ActiveBean {
    public int type;
    public String body;
    public int activityType;
    public int boxLevel;

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getBoxLevel() {
        return boxLevel;
    }
}
