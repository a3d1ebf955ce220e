/*
 * Callback contract for handlers that receive a parsed SetLeaveState message.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface ISetLeaveStateHandler extends IBaseMessageHandler {
    void onSetLeaveState(SecretRoom.SetLeaveState setLeaveState);
}
