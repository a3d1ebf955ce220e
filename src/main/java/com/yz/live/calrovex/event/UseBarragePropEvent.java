package com.yz.live.calrovex.event;

public class UseBarragePropEvent {
    public int type;

    public UseBarragePropEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
