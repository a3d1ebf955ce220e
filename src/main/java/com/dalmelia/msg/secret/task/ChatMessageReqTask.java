/*
 * Sends a text chat message between two users over the long link, tagged with the SECRET_ROOM
 * business type. Unlike the room tasks, buildPbMessage sets neither a service nor a hash key. It
 * builds its own common data from srcId and aimId instead of using CRMessageHelper.
 */
package com.dalmelia.msg.secret.task;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.sender.MsgSender;

import pb_msg_gate.Gate;

import sollelio.Comm;

public class ChatMessageReqTask extends ResultLongLinkTask {

    public long srcId;
    public long aimId;
    public Gate.ChatText text;

    public ChatMessageReqTask(long srcId, long aimId, Gate.ChatText text) {
        this.srcId = srcId;
        this.aimId = aimId;
        this.text = text;
    }

    private Gate.ChatMessage buildRequest() {
        Gate.ChatMessage.Builder builder = Gate.ChatMessage.newBuilder();
        builder.setBusinessType(Gate.BUSINESS_TYPE.SECRET_ROOM).setText(text);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {

        // Each call draws a new sequence number from MsgSender.nextSn() and stamps the current
        // time, so building the same task twice yields two distinct messages.
        Comm.PBCommData.Builder commDataBuilder = Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(false)
                .setMsgSn(MsgSender.nextSn())
                .setSrcId(srcId)
                .setAimId(aimId)
                .setTime(MsgHelper.getCurrentTime());
        commDataBuilder.setNeedPushMsg(true);


        builder.setPbCommData(commDataBuilder)
                .setPbName(Gate.ChatMessage.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        Lg.debug(tag, "编码 聊天 消息" + builder);
        return builder;
    }
}
