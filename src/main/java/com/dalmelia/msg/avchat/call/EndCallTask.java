/*
 * Sends a hang-up request for one call scene over the long link. The scene id is fixed at
 * construction; onPreEncode reads the current user id from storage, builds a HangUpReq from it and
 * the scene id, and fills an envelope for the call scene service keyed by the scene id.
 */
package com.dalmelia.msg.avchat.call;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;

import com.dalmelia.msg.avchat.constant.Constants;
import com.dalmelia.msg.avchat.sender.MsgSender;

import pb_msg_call_scene.CallScene;

import sollelio.Comm;

/**
 * 挂断请求消息
 */
public class EndCallTask extends LongLinkTask {

    //通话场景id
    public long sceneId;

    public EndCallTask(long sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * The scene id is passed in as a parameter rather than read from the field.
     */
    private CallScene.HangUpReq buildHangUpReq(long uid, long sceneId) {
        CallScene.HangUpReq.Builder builder = CallScene.HangUpReq.newBuilder();

        builder.setUserId(uid)
                .setSceneId(sceneId);

        CallScene.HangUpReq hangUpReq = builder.build();

        return hangUpReq;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder mainBuilder) {
        // The uid is read when onPreEncode runs, not when the task is created.
        long uid = SimpleStorageImpl.getInstance().getUid();

        mainBuilder.setService(Constants.callSceneService)
                .setHashKey(String.valueOf(sceneId))
                .setPbCommData(MsgSender.buildCallSceneCommData(sceneId))
                .setPbName(CallScene.HangUpReq.getDescriptor().getFullName())
                .setPbData(buildHangUpReq(uid, sceneId).toByteString());
    }

}
