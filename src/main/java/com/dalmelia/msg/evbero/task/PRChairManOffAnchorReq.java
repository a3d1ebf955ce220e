/*
 * Sends a ChairManOffAnchorReq to the live_room service that targets the user given by aimId, the
 * only field in the body. The room goes only in the envelope. getResponseName names the matching
 * response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 中控下麦
 */
public class PRChairManOffAnchorReq extends ResultLongLinkTask {
    public long roomId;
    public final long aimId;

    /**
     * Takes aimId first and roomId second, the reverse of PRChairManPutOnAnchorReq. Both are long,
     * so a swapped call compiles and sends the wrong user and room.
     */
    public PRChairManOffAnchorReq(long aimId, long roomId) {
        this.roomId = roomId;
        this.aimId = aimId;
    }


    private LiveRoom.ChairManOffAnchorReq buildRequest() {
        LiveRoom.ChairManOffAnchorReq.Builder builder = LiveRoom.ChairManOffAnchorReq.newBuilder();
        builder.setAimId(aimId);
        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.ChairManOffAnchorReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.ChairManOffAnchorRsp.getDescriptor().getFullName();
    }
}
