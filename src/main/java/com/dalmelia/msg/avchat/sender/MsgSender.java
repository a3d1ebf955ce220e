/*
 * Builds the common header for outgoing protobuf messages, stamped with either the game-scene or
 * the call-scene service type. Each call takes the next sequence number from MsgHelper's shared
 * counter, uses the current user id as source and the current time, and turns off both read
 * receipts and push.
 */
package com.dalmelia.msg.avchat.sender;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class MsgSender {

    public static final String logTag = "MsgSender";  //日志
    /**
     * Game-scene header. Every call advances the shared sequence counter, even if the result is
     * thrown away.
     */
    public static Comm.PBCommData buildGameSceneCommData(long aimUserId) {
        return Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(false)
                .setMsgSn(MsgHelper.messageSn.incrementAndGet())
                .setSrcId(SimpleStorageImpl.getInstance().getUid())
                .setAimId(aimUserId)
                .setTime(MsgHelper.getCurrentTime())
                .setServiceType(ServiceOuterClass.Service.game_scene)
                .setNeedPushMsg(false).build();
    }

    /**
     * Same as the game-scene builder except for the service type, which marks the message as
     * coming from a call.
     */
    public static Comm.PBCommData buildCallSceneCommData(long aimUserId) {
        return Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(false)
                .setMsgSn(MsgHelper.messageSn.incrementAndGet())
                .setSrcId(SimpleStorageImpl.getInstance().getUid())
                .setAimId(aimUserId)
                .setTime(MsgHelper.getCurrentTime())
                .setServiceType(ServiceOuterClass.Service.call_scene) //来自通话
                .setNeedPushMsg(false).build();
    }
}
