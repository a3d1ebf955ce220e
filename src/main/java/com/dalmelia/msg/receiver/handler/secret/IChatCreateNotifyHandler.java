/*
 * Callback contract for handlers that receive a parsed ChatCreateNotify message, with no group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatCreateNotifyHandler extends IBaseMessageHandler {
    void onChatCreateNotify(SecretRoom.ChatCreateNotify chatCreateNotify);
}
