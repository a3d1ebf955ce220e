/*
 * Sends a ForbidStateChangeNotify carrying aimId and an integer state to the live_room service,
 * wrapped in the room envelope. Like the other notify tasks here, it overrides only buildPbMessage
 * and names no response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRForbidStateChangeNotifyTask extends ResultLongLinkTask {

    public long roomId;
    public final int state;
    public final long aimId;

    /**
     * The constructor takes aimId before state, although the fields declare state first. Callers
     * must follow the parameter order: roomId, aimId, state.
     */
    public PRForbidStateChangeNotifyTask(long roomId, long aimId, int state) {
        this.roomId = roomId;
        this.state = state;
        this.aimId = aimId;
    }

    private LiveRoom.ForbidStateChangeNotify buildNotify() {
        LiveRoom.ForbidStateChangeNotify.Builder builder = LiveRoom.ForbidStateChangeNotify.newBuilder();
        builder.setAimId(aimId);
        builder.setState(state);
        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.ForbidStateChangeNotify.getDescriptor().getFullName())
                .setPbData(buildNotify().toByteString());
        return builder;
    }
}
