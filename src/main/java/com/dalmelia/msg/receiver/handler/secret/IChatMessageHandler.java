/*
 * Callback contract for an incoming gate ChatMessage, passed together with a separate group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import pb_msg_gate.Gate;

public interface IChatMessageHandler extends IBaseMessageHandler {
    void onReceiveChatMessage(Gate.ChatMessage message, long groupId);
}
