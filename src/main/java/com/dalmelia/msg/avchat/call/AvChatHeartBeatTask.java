/*
 * Builds a ping heartbeat for a call or common session and writes it into the outgoing long-link
 * message. The user id, service and scene id are fixed at construction; onPreEncode, given the
 * envelope builder, sets the hash key and common data from the scene id and packs the heartbeat
 * bytes under its type name.
 */
package com.dalmelia.msg.avchat.call;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.avchat.constant.Constants;
import com.dalmelia.msg.avchat.sender.MsgSender;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class AvChatHeartBeatTask extends LongLinkTask {

    public static final String TAG = AvChatHeartBeatTask.class.getSimpleName();

    public long mLoginUserId;

    public ServiceOuterClass.Service service;

    public Long sceneId;

    public AvChatHeartBeatTask(long loginUserId,  ServiceOuterClass.Service service, Long sceneId) {
        mLoginUserId = loginUserId;
        this.service = service;
        this.sceneId = sceneId;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder mainBuilder) {
        // The heartbeat type is CALL_SCENE only when service equals call_scene; a null or any
        // other service gives COMM. The state is always PING.
        Comm.HeartBeat heartBeat = Comm.HeartBeat.newBuilder().setType(
                ServiceOuterClass.Service.call_scene.equals(service) ? Comm.HEART_BEAT_TYPE.CALL_SCENE : Comm.HEART_BEAT_TYPE.COMM)
                .setState(Comm.HEART_BEAT_MSG_STATE.PING).build();

        // Whatever service was passed, the envelope's service field is always the call scene
        // service name.
        mainBuilder.setHashKey(String.valueOf(sceneId))
                .setService(Constants.callSceneService)
                .setPbCommData(MsgSender.buildCallSceneCommData(sceneId))
                .setPbName(heartBeat.getDescriptorForType().getFullName())
                .setPbData(heartBeat.toByteString());

        // Logged at error level; a null service is printed as call_scene.
        Lg.error(TAG, "yim-->发送1v1心跳消息："+ (service == null ? ServiceOuterClass.Service.call_scene : service).name() + "HashKey" + sceneId + " mLoginUserId " + mLoginUserId);

    }
}
