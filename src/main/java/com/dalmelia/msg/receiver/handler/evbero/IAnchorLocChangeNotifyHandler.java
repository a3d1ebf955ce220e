package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IAnchorLocChangeNotifyHandler extends IBaseMessageHandler {

    void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify);

    /**
     * Both overloads are abstract, so the fromUid variant must be defined as well as the plain
     * one.
     */
    void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify, long fromUid);

}
