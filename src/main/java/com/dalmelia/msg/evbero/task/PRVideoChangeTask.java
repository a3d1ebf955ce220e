/*
 * Builds an outgoing live_room message that announces a video state change. buildPbMessage fills
 * the given PBMessage builder with the service name, the room id as hash key, common data for the
 * current user and room, and the serialized VideoStateChangeNotify.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRVideoChangeTask extends ResultLongLinkTask {
    /**
     * The room id is not final, so if it changes before buildPbMessage runs, the new value is the
     * one sent.
     */
    public long roomId;
    public final int state;

    public PRVideoChangeTask(final long roomId, final int state) {
        this.roomId = roomId;
        this.state = state;
    }

    private LiveRoom.VideoStateChangeNotify buildVideoStateNotify() {
        final LiveRoom.VideoStateChangeNotify.Builder builder = LiveRoom.VideoStateChangeNotify.newBuilder();
        builder.setState(state);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(final Comm.PBMessage.Builder pBMessageBuilder) {
        return pBMessageBuilder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.VideoStateChangeNotify.getDescriptor().getFullName())
                .setPbData(buildVideoStateNotify().toByteString());
    }
}
