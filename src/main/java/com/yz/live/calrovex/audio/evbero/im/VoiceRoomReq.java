/*
 * Adds multi-PK start and stop requests on top of EvbeRoReq and sends them to the room in the
 * inherited roomId. Each builds a task, attaches the callback only when it is non-null, and hands
 * the task to the IMClient singleton. A null callback means the result goes unobserved.
 */
package com.yz.live.calrovex.audio.evbero.im;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.evbero.task.MultiPKStartReqTask;
import com.dalmelia.msg.evbero.task.MultiPKStopReqTask;

import valnorex.MultiPk;

public class VoiceRoomReq extends EvbeRoReq implements IVoiceRoomReq {
    public VoiceRoomReq(long roomId,IEvbeRoProvider provider) {
        super(roomId, provider);
    }

    @Override
    public void multiPKStartReq(int pkType, int duration, ISendResult<MultiPk.MultiPKStartRsp> callback) {
        // The PK type and duration are passed on unchanged, with no range check here.
        ResultLongLinkTask task = new MultiPKStartReqTask(roomId,pkType,duration);
        if (callback != null) {
            task.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void multiPKStopReq(ISendResult<MultiPk.MultiPKStopRsp> callback) {
        // Stopping needs only the room id, so it acts on the room's current PK without naming it.
        ResultLongLinkTask task = new MultiPKStopReqTask(roomId);
        if (callback != null){
            task.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(task);
    }
}
