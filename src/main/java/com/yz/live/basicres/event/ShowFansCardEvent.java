package com.yz.live.basicres.event;

public class ShowFansCardEvent {
    public int type;
    public int eventElevation;

    public ShowFansCardEvent(int type, int eventElevation) {
        this.type = type;
        this.eventElevation = eventElevation;
    }

    public int getType() {
        return type;
    }

    public int getEventElevation() {
        return eventElevation;
    }
}
