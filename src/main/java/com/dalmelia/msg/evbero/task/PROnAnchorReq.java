/*
 * Sends an OnAnchorReq carrying loc to the live_room service, with roomId in the envelope.
 * getResponseName names the OnAnchorRsp type for the base task.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 上麦请求
 */
public class PROnAnchorReq extends ResultLongLinkTask {

    public int loc;
    public long roomId;

    /**
     * Takes roomId first and loc second, although the fields declare loc first.
     */
    public PROnAnchorReq(long roomId, int loc) {
        this.loc = loc;
        this.roomId = roomId;
    }


    private LiveRoom.OnAnchorReq buildRequest() {
       // loc is sent as given, without any range check here.
       return LiveRoom.OnAnchorReq.newBuilder()
               .setLoc(loc)
               .build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.OnAnchorReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.OnAnchorRsp.getDescriptor().getFullName();
    }
}
