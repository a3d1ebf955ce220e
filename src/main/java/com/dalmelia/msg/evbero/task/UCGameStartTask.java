/*
 * Builds the live_room request that starts a game in a room, carrying the two words and the
 * undercover count. A fresh request is built each time buildPbMessage runs.
 */
package com.dalmelia.msg.evbero.task;

import android.text.TextUtils;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.Game;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class UCGameStartTask extends ResultLongLinkTask {
    public final String undercoverWord, populaceWord;
    public final int undercoverCount;
    public final long roomId;

    public UCGameStartTask(final long roomId, final String undercoverWord, final String populaceWord, final int undercoverCount) {
        this.undercoverWord = undercoverWord;
        this.populaceWord = populaceWord;
        this.undercoverCount = undercoverCount;
        this.roomId = roomId;
    }

    private Game.UCGameStartReq buildGameStartReq() {
        final Game.UCGameStartReq.Builder builder = Game.UCGameStartReq.newBuilder();
        // Null or empty words are skipped rather than set, because protobuf setters reject null.
        // The field then stays at its empty default, while the count is set unconditionally.
        if (!TextUtils.isEmpty(undercoverWord))
            builder.setUndercoverWord(undercoverWord);
        if (!TextUtils.isEmpty(populaceWord))
            builder.setPopulaceWord(populaceWord);
        builder.setUndercoverCount(undercoverCount);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(final Comm.PBMessage.Builder builder) {
        return builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(Game.UCGameStartReq.getDescriptor().getFullName())
                .setPbData(buildGameStartReq().toByteString());
    }
}
