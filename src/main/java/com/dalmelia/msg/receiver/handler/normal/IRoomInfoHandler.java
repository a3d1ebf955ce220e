/*
 * Declares one abstract callback that receives a full LiveRoom.RoomInfo message.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IRoomInfoHandler extends IBaseMessageHandler {

    void onReceiveRoomInfo(LiveRoom.RoomInfo roomInfo);

}
