/*
 * Declares one abstract callback taking a long msgTo and a LiveRoom.BackgroundChangeNotify;
 * implementers must provide its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IBackgroundChangeNotifyHandler extends IBaseMessageHandler {
    void onReceiveBackgroundChange(long msgTo, LiveRoom.BackgroundChangeNotify backgroundChangeNotify);
}
