/*
 * Declares one callback taking a LiveRoom.UpdatedRoomInfo; IRoomStatusNotifyHandler uses the same
 * method name.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IUpdatedRoomInfoHandler extends IBaseMessageHandler {

    void onUpdatedRoomInfo(LiveRoom.UpdatedRoomInfo updatedRoomInfo);

}
