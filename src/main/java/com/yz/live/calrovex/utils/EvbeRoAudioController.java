/*
 * Wraps one ZegoAudioManager built for a room and forwards each call to it, so callers hold the
 * controller rather than the manager. login first posts a ReleaseOtherEvbeRoEvent for LIVE_PARTY
 * on the default EventBus and only then asks the manager to log into the room.
 */
package com.yz.live.calrovex.utils;

import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.event.ReleaseOtherEvbeRoEvent;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

/**
 * 由多人房维护音频控制
 */
public class EvbeRoAudioController {
    /**
     * 音频控制
     */
    public final ZegoAudioManager audioManager;

    public EvbeRoAudioController(long roomId, EvbeRoManager evbeRoManager) {
        // The manager gets the room id as a decimal string, e.g. 1024 becomes "1024".
        audioManager = new ZegoAudioManager("" + roomId, evbeRoManager);
    }

    /**
     * 开始
     */
    public void start() {
        audioManager.stopRoom();
    }

    /**
     * 停止
     */
    public void stop() {
        audioManager.release();
    }

    /**
     * 上麦
     * @param response
     */
    public void updateAnchorLocation(LiveRoom.MAnchorLocChangeNotify response) {
        audioManager.updateAnchorLoc(response);
    }

    /**
     * 下麦
     * @param response
     */
    public void removeAnchorLocation(LiveRoom.MAnchorLocChangeNotify response) {
        audioManager.loginAndPublish(response);
    }

    /**
     * 进房
     * @param loginCallBack
     */
    public void login(ZegoAudioManager.LoginCallBack loginCallBack) {
        // 进入竞拍房的时候，应该先退出多人房
        EventBus.getDefault().post(new ReleaseOtherEvbeRoEvent(LiveType.LIVE_PARTY));
        audioManager.loginRoom(loginCallBack);
    }

    public void setMicEnabled(int selfLocation, int status) {
        // Mutes when selfLocation is 0 or status is 1; e.g. (0, 0) and (3, 1) mute, while (3, 0)
        // unmutes.
        boolean isMute = selfLocation == 0 || status == 1;
        audioManager.setMuted(isMute);
    }

    public void joinRoom(String mixUrl) {
        // Only hands the mix URL to the manager; it does not call loginRoom.
        audioManager.setMixUrl(mixUrl);
    }

    public void setSoundLevelListener(ZegoAudioManager.SoundLevelListener soundLevelListener) {
        audioManager.setSoundLevelListener(soundLevelListener);
    }
}
