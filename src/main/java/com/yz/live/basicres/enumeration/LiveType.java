/*
 * Maps each live room type to the int code it carries, readable through getCode.
 */
package com.yz.live.basicres.enumeration;

public enum LiveType {
    LIVE_VIDEO(1), LIVE_AUDIO(2), LIVE_PARTY(3), LIVE_SECRET(-44);

    LiveType(int code) {
        this.code = code;
    }

    public int code;

    public int getCode() {
        return code;
    }
}
