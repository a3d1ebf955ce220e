package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

/**
 * Callback for chat close notices, identified by host id and guest id.
 */
public interface IChatCloseNotifyHandler extends IBaseMessageHandler {
    void onChatCloseNotify(long hostId, long guestId,SecretRoom.CHAT_CLOSE_TYPE chat_close_type);
}
