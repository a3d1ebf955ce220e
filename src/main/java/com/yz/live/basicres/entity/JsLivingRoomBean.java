package com.yz.live.basicres.entity;

public class JsLivingRoomBean {
    public long id;

    public long getId() {
        return id;
    }
}
