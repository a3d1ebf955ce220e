/*
 * Plain holder of four values, three ints and a long duration, with a getter and setter for each
 * and no behaviour of its own.
 */
package com.yz.live.basicres.entity;

public class SimpleJyAttachBean {
    public int callType;
    public long duration;
    public int mediaType;
    public int type;

    public int getCallType() {
        return callType;
    }

    public long getDuration() {
        return duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getType() {
        return type;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
