/*
 * Pins ISendResult's response type to Comm.PBMessage, so onSuccess receives a PBMessage.
 */
package com.dalmelia.msg.chatroom;

import sollelio.Comm;

public interface MsgSendResult extends ISendResult<Comm.PBMessage> {
}
