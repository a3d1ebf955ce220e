/*
 * Declares one abstract callback that receives a LiveRoom.WaitBenchListChangeNotify with no msgTo;
 * every implementer must supply its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IWaitBenchListChangeNotifyHandler extends IBaseMessageHandler {

    void onWaitQueneChanged(LiveRoom.WaitBenchListChangeNotify waitBenchListChangeNotify);

}
