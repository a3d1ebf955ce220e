/*
 * Declares one abstract callback that receives a LiveRoom.ForbidStateChangeNotify alone; every
 * implementing class must provide its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IForbidStateChangeNotifyHandler extends IBaseMessageHandler {
    void onForbidStateChangeNotify(LiveRoom.ForbidStateChangeNotify  forbidStateChangeNotify);
}
