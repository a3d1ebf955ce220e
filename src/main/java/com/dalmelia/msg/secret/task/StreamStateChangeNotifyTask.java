/*
 * Tells the live_room service that a stream's state has changed by sending a
 * StreamStateChangeNotify over the long link. The stream id is used three ways: in the body, as
 * the hash key, and, parsed as a long, as the room value in the common data. getResponseName
 * returns the notify message's own full name.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class StreamStateChangeNotifyTask extends ResultLongLinkTask {
    public String streamId;
    public LiveRoom.STREAM_STATE state;

    public StreamStateChangeNotifyTask(String streamId, LiveRoom.STREAM_STATE state) {
        this.streamId = streamId;
        this.state = state;
    }

    private LiveRoom.StreamStateChangeNotify buildRequest() {
        LiveRoom.StreamStateChangeNotify.Builder builder = LiveRoom.StreamStateChangeNotify.newBuilder();
        builder
                .setState(state)
                .setStreamId(streamId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(streamId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), Long.parseLong(streamId)))
                .setPbName(LiveRoom.StreamStateChangeNotify.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return LiveRoom.StreamStateChangeNotify.getDescriptor().getFullName();
    }
}
