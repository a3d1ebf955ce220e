package com.yz.live.calrovex.event;

public class UseNobleCardEvent {
    public int id;

    public UseNobleCardEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
