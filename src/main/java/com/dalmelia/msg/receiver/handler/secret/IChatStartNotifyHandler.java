/*
 * Callback contract for chat-start notices; it reuses ChatRoomInfo as payload, alongside the
 * experiment group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatStartNotifyHandler extends IBaseMessageHandler {
    void onChatStartNotify(SecretRoom.ChatRoomInfo roomInfo, long expGroupID);
}
