package com.yz.live.calrovex.bean;

public class GetGuarderRequestBean {
    public String guarderUserId;

    public GetGuarderRequestBean(String guarderUserId) {
        this.guarderUserId = guarderUserId;
    }
}
