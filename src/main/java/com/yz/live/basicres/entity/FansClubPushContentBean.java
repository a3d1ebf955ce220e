package com.yz.live.basicres.entity;

public class FansClubPushContentBean {
    public String title;
    public String msg;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
