/*
 * Declares one abstract callback that receives a LiveRoom.SetRoomFansTop1StatusNotify;
 * implementers must supply its body.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IUpdateTop1ReceiverHandler extends IBaseMessageHandler {

    void onSetRoomFansTop1StatusNotify(LiveRoom.SetRoomFansTop1StatusNotify setRoomFansTop1StatusNotify);

}
