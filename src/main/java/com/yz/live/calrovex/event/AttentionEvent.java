package com.yz.live.calrovex.event;

public class AttentionEvent {
    public boolean attention;

    public AttentionEvent(boolean attention) {
        this.attention = attention;
    }
}
