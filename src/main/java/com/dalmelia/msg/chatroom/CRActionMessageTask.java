/*
 * Builds a live-room action message. buildPbMessage fills the outgoing PBMessage header, routes it
 * by the target id, and serializes the RoomAction from buildPayload into pbData. It then registers
 * the finished builder with CRResendTask under its sequence number.
 */
package com.dalmelia.msg.chatroom;

import java.util.Map;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRActionMessageTask extends ResultLongLinkTask<LiveRoom.RoomAction> {

    public final Map<String, String> exp;
    public final LiveRoom.ACTION_TYPE type;
    public long srcId;
    public long aimId;
    public long msgSn;

    public CRActionMessageTask(Map<String, String> exp, LiveRoom.ACTION_TYPE type, long srcId, long aimId, long msgSn) {
        this.exp = exp;
        this.srcId = srcId;
        this.aimId = aimId;
        this.type = type;
        this.msgSn = msgSn;
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        Comm.PBMessage.Builder build = builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(aimId))
                .setPbCommData(CRMessageHelper.createCommData(srcId, aimId, msgSn))
                .setPbName(LiveRoom.RoomAction.getDescriptor().getFullName())
                .setPbData(buildPayload().toByteString());
        // The sn is read back from the built header rather than taken from msgSn, because
        // createCommData replaces a msgSn of 0 or below with a fresh number. For example, msgSn 0
        // registers under whatever MsgSender.nextSn returned.
        CRResendTask.addPending(build.getPbCommData().getMsgSn(), build);
        return build;
    }

    @Override
    public LiveRoom.RoomAction buildPayload() {
        return buildRoomAction(type);
    }

    private LiveRoom.RoomAction buildRoomAction(LiveRoom.ACTION_TYPE type) {
        LiveRoom.RoomAction.Builder roomAction = LiveRoom.RoomAction.newBuilder()
                .setType(type);
        if (null != exp && exp.size() > 0) {
            roomAction.putAllExp(exp);
        }
        return roomAction.build();
    }

}
