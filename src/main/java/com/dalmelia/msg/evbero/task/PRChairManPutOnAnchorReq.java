/*
 * Sends a ChairManPutOnAnchorReq to the live_room service for the user given by aimId. The body
 * holds only that id, while roomId sets the envelope's hash key and common data. getResponseName
 * names the ChairManPutOnAnchorRsp type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 中控上麦
 */
public class PRChairManPutOnAnchorReq extends ResultLongLinkTask {
    public long roomId;
    public final long aimId;

    /**
     * Parameter order is roomId then aimId, the opposite of PRChairManOffAnchorReq, which takes
     * aimId first.
     */
    public PRChairManPutOnAnchorReq(long roomId, long aimId) {
        this.roomId = roomId;
        this.aimId = aimId;
    }


    private LiveRoom.ChairManPutOnAnchorReq buildRequest() {
        LiveRoom.ChairManPutOnAnchorReq.Builder builder = LiveRoom.ChairManPutOnAnchorReq.newBuilder();
        // The body carries no room id; the room appears only in the envelope.
        builder.setAimId(aimId);
        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.ChairManPutOnAnchorReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.ChairManPutOnAnchorRsp.getDescriptor().getFullName();
    }
}
