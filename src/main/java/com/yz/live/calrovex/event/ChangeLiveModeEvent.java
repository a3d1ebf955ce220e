package com.yz.live.calrovex.event;

public class ChangeLiveModeEvent {
    public int flag;

    public ChangeLiveModeEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
