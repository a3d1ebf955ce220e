/*
 * Callback for a chat-close notice carrying host id, guest id and close type; the default body
 * forwards all three, plus this handler, to ChatCloseNotifyDefaults, so implementers need not
 * override it.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

import secret.handler.defaults.ChatCloseNotifyDefaults;

public interface IChatCloseNotifyHandler extends IBaseMessageHandler {
    default void onChatCloseNotify(long hostId, long guestId,SecretRoom.CHAT_CLOSE_TYPE chat_close_type) {
        ChatCloseNotifyDefaults.$default$onChatCloseNotify(this, hostId, guestId, chat_close_type);
    }
}
