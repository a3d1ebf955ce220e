/*
 * Callback contract for handlers that receive a parsed UpdateChatPrice message.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IUpdateChatPriceHandler extends IBaseMessageHandler {
    void onUpdateChatPrice(SecretRoom.UpdateChatPrice updateChatPrice);
}
