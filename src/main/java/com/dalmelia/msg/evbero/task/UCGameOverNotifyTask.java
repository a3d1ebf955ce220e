/*
 * Builds an outgoing live_room message that announces the end of a game, with the winner value
 * wrapped in a UCGameOverNotify.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.Game;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class UCGameOverNotifyTask extends ResultLongLinkTask {
    public final long roomId;
    public final int winner;

    public UCGameOverNotifyTask(final long roomId, final int winner) {
        this.roomId = roomId;
        this.winner = winner;
    }

    private Game.UCGameOverNotify buildGameOverNotify() {
        final Game.UCGameOverNotify.Builder builder = Game.UCGameOverNotify.newBuilder();
        builder.setWinner(winner);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(final Comm.PBMessage.Builder builder) {
        // The room id serves both as hash key and as part of the common data. The pb name is the
        // full proto type name of the notify whose bytes are set as pb data.
        return builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(Game.UCGameOverNotify.getDescriptor().getFullName())
                .setPbData(buildGameOverNotify().toByteString());
    }
}
