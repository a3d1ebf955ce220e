/*
 * Tells the server the caller is waiting for the callee to answer, pairing the callee with a YX
 * chat id. Both ids are fixed at construction. onPreEncode builds a
 * WaitForCalleeAnswerNotifyToServer from them and sends it to the call scene service, keyed by the
 * callee id.
 */
package com.dalmelia.msg.avchat.call;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;

import com.dalmelia.msg.avchat.constant.Constants;
import com.dalmelia.msg.avchat.sender.MsgSender;

import pb_msg_call_scene.CallScene;

import sollelio.Comm;

/**
 * 开始呼叫消息
 */
public class StartCallTask extends LongLinkTask {

    //被呼叫人id
    public long calleeId;

    //YX 呼叫场景id
    public long chatId;

    public StartCallTask(long calleeId, long chatId) {
        this.calleeId = calleeId;
        this.chatId = chatId;
    }

    private CallScene.WaitForCalleeAnswerNotifyToServer buildWaitReq(long calleeId, long chatId) {
        CallScene.WaitForCalleeAnswerNotifyToServer.Builder builder = CallScene.WaitForCalleeAnswerNotifyToServer.newBuilder();

        builder.setCalleeId(calleeId)
                .setYXChatId(chatId);

        return builder.build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder mainBuilder) {

        // The common data is built with scene id 0L, not with a scene id of this call.
        mainBuilder.setService(Constants.callSceneService)
                .setHashKey(String.valueOf(calleeId))
                .setPbCommData(MsgSender.buildCallSceneCommData(0L))
                .setPbName(CallScene.WaitForCalleeAnswerNotifyToServer.getDescriptor().getFullName())
                .setPbData(buildWaitReq(calleeId, chatId).toByteString());
    }
}
