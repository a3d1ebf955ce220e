/*
 * Declares one abstract callback taking a long msgTo and a LiveRoom.MAnchorScoreChangeNotify,
 * which every implementer must supply.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IAnchorScoreChangeNotifyHandler extends IBaseMessageHandler {
    void onAnchorScoreChangeNotify(long msgTo, LiveRoom.MAnchorScoreChangeNotify mAnchorScoreChangeNotify);
}
