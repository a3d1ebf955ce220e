package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

import evbero.handler.defaults.AnchorLocChangeNotifyDefaults;

public interface IAnchorLocChangeNotifyHandler extends IBaseMessageHandler {

    void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify);

    /**
     * The fromUid variant passes the notice on to the plain one unless overridden.
     */
    default void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify, long fromUid) {
        AnchorLocChangeNotifyDefaults.$default$onAnchorLocChangeNotify(this, mAnchorLocChangeNotify, fromUid);
    }

}
