package com.yz.live.basicres.entity;

/**
 * A live room entry that also records the channel it was opened from, for the enter-room statistics.
 */
public class LiveUmengEventBean extends LiveBean {
    public String fromChannel;

    public String getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }
}
