/*
 * Empty bodies for the three IM callbacks, so a subclass overrides only those it handles;
 * online-count updates and both kinds of room message are dropped unless overridden.
 */
package com.yz.live.basiclib.zego.adapter;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;

public abstract class ZegoIMCallbackImpl implements IZegoIMCallback {
    @Override
    public void onUpdateOnlineCount(String roomId, int onlineCount) {

    }

    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] zegoRoomMessages) {

    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {

    }
}
