/*
 * Callback contract for handlers that receive a parsed SetOneMore message.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface ISetOneMoreHandler extends IBaseMessageHandler {
    void onSetOneMore(SecretRoom.SetOneMore setOneMore);
}
