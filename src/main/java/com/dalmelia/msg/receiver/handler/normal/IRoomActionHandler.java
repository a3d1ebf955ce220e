package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IRoomActionHandler extends IBaseMessageHandler {

    /**
     * Both overloads are abstract, so implementers define the jkuid variant and the plain one.
     */
    void onReceiveRoomAction(LiveRoom.RoomAction roomAction);
    void onReceiveRoomAction(LiveRoom.RoomAction roomAction,long jkuid);

}
