package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

/**
 * Callback for SecretRoom auto renewal settings, passed as the parsed message.
 */
public interface ISetAutoRenewalHandler extends IBaseMessageHandler {
    void onSetAutoRenewal(SecretRoom.SetAutoRenewal setAutoRenewal);
}
