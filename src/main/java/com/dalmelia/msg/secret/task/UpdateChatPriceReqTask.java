/*
 * Changes the chat price for a room by sending an UpdateChatPrice message with an interval and a
 * price through the live_room service. The body holds only those two ints, and the room id reaches
 * the server as the hash key and in the common data. getResponseName returns the full name of
 * UpdateChatPrice itself.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class UpdateChatPriceReqTask extends ResultLongLinkTask {

    public long roomId;
    public int interval;
    public int price;

    public UpdateChatPriceReqTask(long roomId, int interval, int price) {
        this.roomId = roomId;
        this.interval = interval;
        this.price = price;

    }

    private SecretRoom.UpdateChatPrice buildRequest() {
        SecretRoom.UpdateChatPrice.Builder builder = SecretRoom.UpdateChatPrice.newBuilder();
        // Both ints are copied with no checks, so zero or negative values are sent unchanged;
        // their units are not set by this code.
        builder.setInterval(interval).setPrice(price);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.UpdateChatPrice.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.UpdateChatPrice.getDescriptor().getFullName();
    }

}
