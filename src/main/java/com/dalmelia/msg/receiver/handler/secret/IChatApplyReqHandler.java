/*
 * Callback contract for handlers that receive a parsed ChatApplyReq; no group id is passed.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatApplyReqHandler extends IBaseMessageHandler {
    void onChatApply(SecretRoom.ChatApplyReq chatApplyReq);
}
