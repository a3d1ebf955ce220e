/*
 * Declares one abstract callback that receives a LiveRoom.HostMode message alone.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IHostModeHandler extends IBaseMessageHandler {

    void onReceiveHostMode(LiveRoom.HostMode hostMode);

}
