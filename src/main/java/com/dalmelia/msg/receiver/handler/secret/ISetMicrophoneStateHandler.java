/*
 * Callback contract for handlers that receive a parsed SetMicrophoneState message, with no group
 * id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface ISetMicrophoneStateHandler extends IBaseMessageHandler {
    void onSetMicrophoneState(SecretRoom.SetMicrophoneState setMicrophoneState);
}
