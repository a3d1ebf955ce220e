/*
 * Sends an AudioStateChangeNotify carrying an integer state for the current user to the live_room
 * service, addressed by room id. Unlike the request tasks here, it does not override
 * getResponseName, so this class names no response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRAudioChangeTask extends ResultLongLinkTask {

    public long roomId;
    /**
     * Passed into the notify body without any validation.
     */
    public final int state;

    public PRAudioChangeTask(long roomId, int state) {
        this.roomId = roomId;
        this.state = state;
    }


    private LiveRoom.AudioStateChangeNotify buildNotify() {
        LiveRoom.AudioStateChangeNotify.Builder builder = LiveRoom.AudioStateChangeNotify.newBuilder();
        builder.setState(state);
        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.AudioStateChangeNotify.getDescriptor().getFullName())
                .setPbData(buildNotify().toByteString());
        return builder;
    }


}
