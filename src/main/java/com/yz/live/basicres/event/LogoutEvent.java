package com.yz.live.basicres.event;

public class LogoutEvent {
    public boolean flag;

    public LogoutEvent(boolean flag) {
        this.flag = flag;
    }
}
