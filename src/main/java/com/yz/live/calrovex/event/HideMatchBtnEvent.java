package com.yz.live.calrovex.event;

public class HideMatchBtnEvent {
    public int type;

    public HideMatchBtnEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
