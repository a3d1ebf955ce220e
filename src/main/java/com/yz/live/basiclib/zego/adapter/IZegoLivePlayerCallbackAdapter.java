package com.yz.live.basiclib.zego.adapter;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/**
 * The player callback with every event ignored, so a screen overrides only the events it handles.
 */
public class IZegoLivePlayerCallbackAdapter implements IZegoLivePlayerCallback {
    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
    }
}
