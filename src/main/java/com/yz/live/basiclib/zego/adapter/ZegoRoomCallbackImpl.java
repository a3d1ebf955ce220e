/*
 * Default room callbacks in which every event is ignored except reconnect and temporary
 * disconnection. Those two are logged at error level under the tag zzz. Subclasses override the
 * events they need.
 */
package com.yz.live.basiclib.zego.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public abstract class ZegoRoomCallbackImpl implements IZegoRoomCallback {
    @Override
    public void onKickOut(int reason, String roomId, String customReason) {

    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {

    }

    @Override
    public void onReconnect(int errorCode, String roomId) {
        // A subclass that overrides onReconnect or onTempBroken without calling super skips these
        // LogUtils.e calls.
        LogUtils.e("zzz", "onReconnect");
    }

    @Override
    public void onTempBroken(int reason, String roomId) {
        LogUtils.e("zzz", "onTempBroken");
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomId) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomId) {

    }

    @Override
    public void onRecvCustomCommand(String fromUserId, String fromUserName, String command,
                                    String roomId) {
    }

    @Override
    public void onNetworkQuality(String userId, int txQuality, int rxQuality) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomId) {

    }

    @Override
    public void onTokenWillExpired(String roomId, int expiresIn) {

    }
}
