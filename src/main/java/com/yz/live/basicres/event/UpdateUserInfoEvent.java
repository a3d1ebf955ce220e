package com.yz.live.basicres.event;

/**
 * Posted after the user's profile changed; type names the field that changed, 0 when unspecified.
 */
public class UpdateUserInfoEvent {
    public int type;

    public UpdateUserInfoEvent() {
    }

    public UpdateUserInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
