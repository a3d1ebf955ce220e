/*
 * Sends secret-room requests over the IM client's long link. Each method wraps its arguments,
 * together with the stored user id, in a request task and hands it to the IMClient singleton. The
 * user id is fixed at construction and goes into every task built here. Only answer, apply and
 * cancel attach a result callback, and only when one is given.
 */
package com.yz.live.calrovex.secret.im;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.secret.task.ChatAnswerReqTask;
import com.dalmelia.msg.secret.task.ChatApplyReqTask;
import com.dalmelia.msg.secret.task.ChatCancelReqTask;
import com.dalmelia.msg.secret.task.ChatCloseReqTask;
import com.dalmelia.msg.secret.task.ChatMessageReqTask;
import com.dalmelia.msg.secret.task.FetchChatRoomsReqTask;
import com.dalmelia.msg.secret.task.SetAutoRenewalReqTask;
import com.dalmelia.msg.secret.task.SetLeaveStateReqTask;
import com.dalmelia.msg.secret.task.SetMicrophoneStateReqTask;
import com.dalmelia.msg.secret.task.SetOneMoreReqTask;

import valnorex.SecretRoom;

public class SecretRoomReq implements ISecretRoomReq {

    /**
     * Sender id placed first in every task built here; it is public and mutable, so changing it
     * affects all later requests.
     */
    public long userId;

    public SecretRoomReq(long userId) {
        this.userId = userId;
    }

    @Override
    public void chatAnswerReq(long roomId, SecretRoom.CHAT_ANSWER answer, ISendResult<SecretRoom.ChatAnswerRsp> callback) {
        ResultLongLinkTask<SecretRoom.ChatAnswerRsp> task = new ChatAnswerReqTask(userId, roomId, answer);
        // A null callback leaves the task without a result callback, but the task is still sent.
        if (callback != null) {
            task.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void chatApplyReq(long roomId, long anchorUid, long userId, ISendResult<SecretRoom.ChatApplyRsp> callback) {
        // this.userId is the sender, while the userId parameter is the user the request names;
        // swapping them would put the wrong ids in the task.
        ResultLongLinkTask<SecretRoom.ChatApplyRsp> task = new ChatApplyReqTask(this.userId, roomId, anchorUid, userId);
        if (callback != null) {
            task.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void chatCancelReq(long roomId, ISendResult<SecretRoom.ChatCancelRsp> callback) {
        ResultLongLinkTask<SecretRoom.ChatCancelRsp> task = new ChatCancelReqTask(userId, roomId);
        if (callback != null) {
            task.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void chatCloseReq(long roomId, long anchorUid) {
        // The second parameter goes into the task after the sender id and room id, and no response
        // is observed.
        ChatCloseReqTask task = new ChatCloseReqTask(userId, roomId, anchorUid);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void fetchChatRooms() {
        FetchChatRoomsReqTask task = new FetchChatRoomsReqTask(userId);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void sendMsg(ChatMessageReqTask task) {
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void setAutoRenewalReq(long roomId, long userId, boolean autoRenewal) {
        // Sender comes first, then the target user; the same order holds for the other set methods
        // below.
        SetAutoRenewalReqTask task = new SetAutoRenewalReqTask(this.userId, roomId, userId, autoRenewal);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void setLeaveStateReq(long roomId, long userId, int leaveState) {
        SetLeaveStateReqTask task = new SetLeaveStateReqTask(this.userId, roomId, userId, leaveState);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void setMicrophoneStateReq(long roomId, long userId, int microphoneState) {
        SetMicrophoneStateReqTask task = new SetMicrophoneStateReqTask(this.userId, roomId, userId, microphoneState);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void setOneMoreReq(long roomId, long userId, boolean oneMore) {
        SetOneMoreReqTask task = new SetOneMoreReqTask(this.userId, roomId, userId, oneMore);
        IMClient.getInstance().sendTask(task);
    }
}
