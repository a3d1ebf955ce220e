/*
 * Reports an outcome code, normally CODE_SUCCESS or CODE_FAILED, though nothing restricts the
 * value.
 */
package com.yz.live.basicres.event;

public class LocationCompletedEvent {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILED = 444;

    public int code;

    public LocationCompletedEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
