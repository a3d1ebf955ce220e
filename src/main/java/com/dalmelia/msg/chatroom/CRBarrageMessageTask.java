/*
 * Builds a live-room barrage message the same way as the action task: a header keyed by aimId, a
 * RoomBarrage payload serialized into pbData, and the builder registered with CRResendTask. Unlike
 * the action task it takes no sequence number, so each buildPbMessage call gets a new one from
 * createCommData.
 */
package com.dalmelia.msg.chatroom;

import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRBarrageMessageTask extends ResultLongLinkTask<LiveRoom.RoomBarrage> {

    public String msg;
    public long srcId;
    public long aimId;

    public CRBarrageMessageTask(String msg, long srcId, long aimId) {
        this.msg = msg;
        this.srcId = srcId;
        this.aimId = aimId;
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        Comm.PBMessage.Builder build = builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(aimId))
                .setPbCommData(CRMessageHelper.createCommData(srcId, aimId))
                .setPbName(LiveRoom.RoomBarrage.getDescriptor().getFullName())
                .setPbData(buildPayload().toByteString());
        CRResendTask.addPending(build.getPbCommData().getMsgSn(), build);
        return build;
    }

    @Override
    public LiveRoom.RoomBarrage buildPayload() {
        return buildRoomBarrage(msg);
    }

    private LiveRoom.RoomBarrage buildRoomBarrage(String msg) {
        LiveRoom.RoomBarrage roomBarrage = LiveRoom.RoomBarrage.newBuilder()
                .setType(1)
                .setHeaderImageOriginal(java.util.Objects.toString(YzUserManager.getUserInfo().getHeaderImageOriginal(), ""))
                .setMsg(msg)
                .build();
        return roomBarrage;
    }

}
