/*
 * Declares one abstract callback that receives only a LiveRoom.BillboardChangeNotify, with no
 * msgTo or user id alongside it.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IBillboardChangeNotifyHandler extends IBaseMessageHandler {
    void onReceiveBillboardChangeNotify(LiveRoom.BillboardChangeNotify billboardChangeNotify);
}
