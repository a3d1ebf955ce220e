package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IRoomNormalHandler extends IBaseMessageHandler {

    void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal);
    /**
     * Both overloads are abstract, so the jkuid variant must be defined alongside the plain one.
     */
    void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal,long jkuid);
}
