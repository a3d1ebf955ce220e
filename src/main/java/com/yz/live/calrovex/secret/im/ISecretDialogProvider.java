/*
 * Declares the secret-room calls a dialog needs: answering, applying for or cancelling a chat,
 * fetching chat rooms, and dismissing itself. Each request's callback is typed to its own
 * response.
 */
package com.yz.live.calrovex.secret.im;

import com.dalmelia.msg.chatroom.ISendResult;

import valnorex.SecretRoom;

public interface ISecretDialogProvider {

    void dismissSecretDialog();

    void chatAnswerReq(long roomId, SecretRoom.CHAT_ANSWER answer, ISendResult<SecretRoom.ChatAnswerRsp> callback);

    void chatApplyReq(long roomId, long anchorUid, long userId, ISendResult<SecretRoom.ChatApplyRsp> callback);

    void chatCancelReq(long roomId, ISendResult<SecretRoom.ChatCancelRsp> callback);

    void fetchChatRooms();

}
