/*
 * Gives the publisher callbacks of the ZegoLiveRoom SDK empty bodies, so a subclass overrides only
 * the events it handles and the rest are ignored; being abstract, the class is usable only through
 * a subclass.
 */
package com.yz.live.basiclib.zego.adapter;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public abstract class IZegoLivePublisherCallbackAdapter implements IZegoLivePublisherCallback {
    @Override
    public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> info) {
    }

    @Override
    public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality) {
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    @Override
    public void onCaptureAudioFirstFrame() {
    }

    @Override
    public void onCaptureVideoFirstFrame() {
    }

    @Override
    public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

    }
}
