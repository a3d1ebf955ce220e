/*
 * Base for chat-room send tasks. On pre-encode it lets the subclass fill the envelope, then
 * registers any result callback with ChatRoomMsgReceiver under the message's aim id, its sn and
 * the subclass's response name.
 */
package com.dalmelia.msg.chatroom;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.yz.live.basicres.utils.YzLogUtils;

import sollelio.Comm;

public abstract class ResultLongLinkTask<T> extends LongLinkTask {
    public ISendResult resultCallback;
    public T cachedPayload;
    public ResultLongLinkTask setResultCallback(final ISendResult resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder builder) {
        Comm.PBMessage.Builder builder1 = buildPbMessage(builder);
        if (builder1 != null && builder1.getPbCommData() != null) {
            YzLogUtils.log("yim--> sn" + builder.getPbCommData().getMsgSn() +
                        " 发送消息类型 " + builder.getPbName() + " AimId " + builder.getPbCommData().getAimId() +
                        " pbData: " + builder.getPbCommData().toString());
            if (resultCallback != null) {
                ChatRoomMsgReceiver.registerRequest(
                        builder.getPbCommData().getAimId(),
                        builder.getPbCommData().getMsgSn(),
                        resultCallback,
                        getResponseName());
                // Cleared after registering, so a repeated encode of the same task does not
                // register the callback twice.
                resultCallback = null;
            }
        }
    }

    public String getResponseName() {
        return null;
    }

    abstract public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder);

    /**
     * Puts the smaller id in the high 32 bits and XORs in the other, so order does not matter: (1,
     * 2) and (2, 1) both give 1 << 32 ^ 2 = 4294967298.
     */
    public long combineIds(long a, long b) {
        if (a < b)
            return a << 32 ^ b;
        else
            return a ^ b << 32;
    }

    public T getPayload() {
        // A null from buildPayload is not cached, so it is rebuilt on every call.
        if (cachedPayload == null)
            cachedPayload = buildPayload();
        return cachedPayload;
    }

    public T buildPayload() {
        return null;
    }
}
