package com.yz.live.basicres.event;

/**
 * Asks the message dialog to resize its list to height pixels.
 */
public class MsgDialogHeightEvent {
    public int height;

    public MsgDialogHeightEvent(int height) {
        this.height = height;
    }
}
