/*
 * Carries one recording time value through a final field and a getter.
 */
package com.yz.live.trendscp.audio.event;

public class RecordTimeUpdateEvent {

    public final long time;

    public RecordTimeUpdateEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
