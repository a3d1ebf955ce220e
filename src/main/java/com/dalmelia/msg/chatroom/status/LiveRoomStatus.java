package com.dalmelia.msg.chatroom.status;

/**
 * 直播间状态
 * 1.初始状态
 * 2.主播/普通用户开播状态
 * <p>
 * <p>
 * <p>
 * 3.主播连麦状态
 * 4.用户连麦状态
 * 5.PK状态
 * <p>
 * 6.结束状态
 */
public class LiveRoomStatus {
    public enum STATUS {
        INIT, LIVE, ANCHOR_LM, AUDIENCE_LM, PK, END
    }

    /**
     * The status starts as null rather than INIT until something assigns it.
     */
    public STATUS status;

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public STATUS getStatus() {
        return status;
    }
}
