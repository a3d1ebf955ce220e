/*
 * Declares one abstract callback taking a long msgTo and a LiveRoom.AudioStateChangeNotify.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IAudioStateChangeHandler extends IBaseMessageHandler {

    void onReceiveAudioStateChangeNotify(long msgTo, LiveRoom.AudioStateChangeNotify notify);
}
