/*
 * Decodes an UpdateChatPrice push from a PBMessage payload and delivers it to an
 * IUpdateChatPriceHandler through onUpdateChatPrice, skipping payloads that fail to parse. Unlike
 * SetOneMoreReceiver, it also overrides isHandlingEnabled to return false.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IUpdateChatPriceHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 更新聊天计费配置,推送
 */

public class UpdateChatPriceReceiver extends BaseReceiver<IUpdateChatPriceHandler> {

    /**
     * Parse errors are caught and their stack trace is printed, which leaves null as the result.
     */
    private SecretRoom.UpdateChatPrice parseUpdateChatPrice(Comm.PBMessage pbMessage) {
        SecretRoom.UpdateChatPrice result = null;
        try {
            result = SecretRoom.UpdateChatPrice.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IUpdateChatPriceHandler;
    }

    @Override
    public String getDescriptorName() {
        return SecretRoom.UpdateChatPrice.newBuilder().getDescriptorForType().getFullName();
    }

    /**
     * Reports handling as disabled for this message type in every case, so any caller that checks
     * this flag sees false.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }

    @Override
    public void dispatchToHandler(IUpdateChatPriceHandler messageHandler, Comm.PBMessage pbMessage) {
        SecretRoom.UpdateChatPrice value = parseUpdateChatPrice(pbMessage);
        // Null means the payload could not be parsed, and returning early keeps the handler from
        // seeing it.
        if (value == null) {
            return;
        }
        messageHandler.onUpdateChatPrice(value);
    }
}
