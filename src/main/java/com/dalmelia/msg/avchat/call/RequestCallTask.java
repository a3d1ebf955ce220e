/*
 * Sends a dial request to call another user. A constructor stores the callee id, call type, coin
 * type and, optionally, a channel name. onPreEncode builds a DialReq from these fields and puts it
 * in an envelope for the call scene service.
 */
package com.dalmelia.msg.avchat.call;

import android.text.TextUtils;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;

import com.dalmelia.msg.avchat.constant.Constants;
import com.dalmelia.msg.avchat.sender.MsgSender;

import pb_msg_call_scene.CallScene;

import sollelio.Comm;

/**
 * 拨号操作请求消息
 */
public class RequestCallTask extends LongLinkTask {

    //被呼叫人id
    public long calleeId;

    //通话类型
    public CallScene.CALL_TYPE callType;

    //聊天币类型
    public int chatCoinType;

    //通话频道名
    public String channelName;

    /**
     * channelName stays null here, so buildDialReq leaves it out.
     */
    public RequestCallTask(long requestId, CallScene.CALL_TYPE callType, int chatCoinType) {
        this.calleeId = requestId;
        this.callType = callType;
        this.chatCoinType = chatCoinType;
    }


    public RequestCallTask(long requestId, CallScene.CALL_TYPE callType, int chatCoinType, String channelName) {
        this.calleeId = requestId;
        this.callType = callType;
        this.chatCoinType = chatCoinType;
        this.channelName = channelName;
    }

    /**
     * The three required fields are always copied. The channel name is set only when it is neither
     * null nor empty, so an empty string is treated the same as null.
     */
    private CallScene.DialReq buildDialReq() {
        CallScene.DialReq.Builder builder = CallScene.DialReq.newBuilder();

        builder.setCalleeId(calleeId).setCallType(callType).setChatCoinType(chatCoinType);

        if (!TextUtils.isEmpty(channelName)) {
            builder.setChannelName(channelName);
        }

        return builder.build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder mainBuilder) {

        // The callee id serves both as hash key and as the id given to buildCallSceneCommData,
        // while hang-up and answer use a scene id.
        mainBuilder.setService(Constants.callSceneService)
                .setHashKey(String.valueOf(calleeId))
                .setPbCommData(MsgSender.buildCallSceneCommData(calleeId))
                .setPbName(CallScene.DialReq.getDescriptor().getFullName())
                .setPbData(buildDialReq().toByteString());

    }
}
