/*
 * Declares one abstract callback that receives a long msgTo and a LiveRoom.RoomMsgExpression;
 * implementers must supply its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IRoomMsgExpressionHandler extends IBaseMessageHandler {

    void onReceiveRoomMsgExpression(long msgTo, LiveRoom.RoomMsgExpression roomMsgExpression);
}
