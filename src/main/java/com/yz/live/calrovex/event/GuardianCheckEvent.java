package com.yz.live.calrovex.event;

public class GuardianCheckEvent {
    public int position;

    public GuardianCheckEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
