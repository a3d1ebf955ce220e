package com.yz.live.basicres.event;

public class ShowGiftDialogEvent {
    public long roomId;

    public ShowGiftDialogEvent(long roomId) {
        this.roomId = roomId;
    }
}
