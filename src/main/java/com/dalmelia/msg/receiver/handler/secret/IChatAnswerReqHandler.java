/*
 * Callback contract for handlers that take a parsed ChatAnswerReq together with an experiment
 * group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IChatAnswerReqHandler extends IBaseMessageHandler {
    void onChatAnswer(SecretRoom.ChatAnswerReq chatAnswerReq, long expGroupID);
}
