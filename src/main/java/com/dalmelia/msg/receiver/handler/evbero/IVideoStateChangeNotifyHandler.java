/*
 * Declares one abstract callback that takes a long msgTo and a LiveRoom.VideoStateChangeNotify;
 * implementers must provide its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IVideoStateChangeNotifyHandler extends IBaseMessageHandler {
    void onReceiveVideoStateChangeNotify(long msgTo, LiveRoom.VideoStateChangeNotify videoStateChangeNotify);
}
