/*
 * Declares one callback that takes a LiveRoom.RoomBarrage and a boolean isFelf flag.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IRoomBarrageHandler extends IBaseMessageHandler {

    void onReceiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage,boolean isFelf);

}
