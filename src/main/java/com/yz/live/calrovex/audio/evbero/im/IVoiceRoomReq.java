/*
 * Extends the room request contract with starting and stopping a multi-PK round, each with a typed
 * result callback.
 */
package com.yz.live.calrovex.audio.evbero.im;

import com.dalmelia.msg.chatroom.ISendResult;

import valnorex.MultiPk;

public interface IVoiceRoomReq extends IEvbeRoReq{

    void multiPKStartReq(int pkType,int duration, ISendResult<MultiPk.MultiPKStartRsp> callback);
    void multiPKStopReq(ISendResult<MultiPk.MultiPKStopRsp> callback);
}
