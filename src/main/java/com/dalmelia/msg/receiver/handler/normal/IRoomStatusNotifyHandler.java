/*
 * Its method name matches the one in IUpdatedRoomInfoHandler, but the parameter type differs, so
 * one class can implement both as overloads.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IRoomStatusNotifyHandler extends IBaseMessageHandler {

    void onUpdatedRoomInfo(LiveRoom.RoomStatusNotify  roomStatusNotify);

}
