/*
 * Carries a finished recording's file path and duration. Unlike the other event classes, both of
 * its fields are public and mutable.
 */
package com.yz.live.trendscp.audio.event;

public class RecordFinishEvent {
    public String path;
    public long duration;

    public RecordFinishEvent(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
