/*
 * Carries one playback start time as an immutable value, readable by field or getter.
 */
package com.yz.live.trendscp.audio.event;

public class PlayStartTimeUpdateEvent {

    public final long startTime;

    public PlayStartTimeUpdateEvent(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
