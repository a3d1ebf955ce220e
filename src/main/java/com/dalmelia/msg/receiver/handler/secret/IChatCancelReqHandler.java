/*
 * Callback contract for a parsed ChatCancelReq; the group id is a boxed Long here, so it may be
 * null.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatCancelReqHandler extends IBaseMessageHandler {
    void onChatCancel(SecretRoom.ChatCancelReq chatCancelReq, Long expGroupID);
}
