package com.yz.live.basicres.event;

public class WXPayResultEvent {
    public int code;
    public String errStr;

    public WXPayResultEvent(int code, String errStr) {
        this.code = code;
        this.errStr = errStr;
    }

    public int getCode() {
        return code;
    }

    public String getErrStr() {
        return errStr;
    }
}
