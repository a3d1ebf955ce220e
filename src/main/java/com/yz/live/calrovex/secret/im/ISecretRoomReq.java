/*
 * Declares the request side of the secret room, where each method sends one request about a room
 * or the room list. Only answer, apply and cancel take a typed callback for the response. The
 * others send without one, and sendMsg takes a message task that is already built.
 */
package com.yz.live.calrovex.secret.im;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.secret.task.ChatMessageReqTask;

import valnorex.SecretRoom;

public interface ISecretRoomReq {

    void chatAnswerReq(long roomId, SecretRoom.CHAT_ANSWER answer, ISendResult<SecretRoom.ChatAnswerRsp> callback);

    void chatApplyReq(long roomId, long anchorUid, long userId, ISendResult<SecretRoom.ChatApplyRsp> callback);

    void chatCancelReq(long roomId, ISendResult<SecretRoom.ChatCancelRsp> callback);

    void chatCloseReq(long roomId, long userId);

    void fetchChatRooms();

    void sendMsg(ChatMessageReqTask task);

    void setAutoRenewalReq(long roomId, long userId, boolean autoRenewal);

    void setLeaveStateReq(long roomId, long userId, int leaveState);

    void setMicrophoneStateReq(long roomId, long userId, int microphoneState);

    void setOneMoreReq(long roomId, long userId, boolean oneMore);
}
