/*
 * Runs one audio room session on the shared ZegoLiveRoom: logging in, publishing the user's own
 * stream under their uid while they hold a seat in an anchor notify, playing other members'
 * streams, and falling back to one mixed stream named "mix" plus the room id when they hold no
 * seat. Callbacks and methods share isLoggedIn, isPublishing and playingStreams, which records
 * each remote stream whether or not it is playing. Callers log in first through loginRoom or
 * loginAndPublish, then pass seat changes to updateAnchorLoc. stopRoom logs out but keeps the
 * engine, while release tears everything down and detaches the callbacks. Sound levels from the
 * engine and the mixer go to one SoundLevelListener.
 */
package com.yz.live.calrovex.utils;

import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.msg.secret.task.StreamStateChangeNotifyTask;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.mixstream.IZegoSoundLevelInMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoSoundLevelInMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import valnorex.LiveRoom;

public class ZegoAudioManager {
    /**
     * Set true only by a successful publish state callback, not by startPublishing itself; cleared
     * by stopPublishing and by a failed publish.
     */
    public boolean isPublishing;
    public boolean isLoggedIn;
    public ZegoLiveRoom zegoLiveRoom;
    public final String roomId;
    /**
     * Remote stream IDs known in the room, kept even while not publishing so playAllStreams can
     * start them later; the user's own uid stream is never added.
     */
    public Set<String> playingStreams = new HashSet<>();
    public SoundLevelListener soundLevelListener;
    public EvbeRoManager evbeRoManager;
    public ZegoStreamMixer streamMixer;
    public String mixUrl;

    public ZegoAudioManager(String roomId, EvbeRoManager evbeRoManager) {
        this.roomId = roomId;
        // Taken from the shared ZegoApiManager instance; while it is null most methods here return
        // without acting, and release sets it to null.
        zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        this.evbeRoManager = evbeRoManager;
    }

    /**
     * Runs after each successful login from onLoginCompletion; loginAndPublish calls it again in
     * loginSuccess, and each run replaces the engine callbacks and builds a new ZegoStreamMixer.
     */
    public void setupCallbacks() {
        if (zegoLiveRoom == null) {
            return;
        }
        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                // Zero means the publish succeeded: a created-stream notice is sent over IMClient,
                // then checkUserInRoom stops publishing and playback again if evbeRoManager no
                // longer has a seat for this user.
                if (stateCode == 0) {
                    isPublishing = true;
                    YzLogUtils.log("ZegoAudioManager 推流成功 发送StreamStateChangeNotify");
                    StreamStateChangeNotifyTask task = new StreamStateChangeNotifyTask(streamID, LiveRoom.STREAM_STATE.CREATED);
                    IMClient.getInstance().sendTask(task);
                    checkUserInRoom();
                } else {
                    YzLogUtils.log("推流失败了,how to do");
                    isPublishing = false;
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                YzLogUtils.log("收到质量回调了" + streamID + quality.quality + quality.vnetFps + quality.vkbps);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int w, int h) {
                LogUtils.e("zzz", "width:" + w + "height:" + h);
            }
        });
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
                for (ZegoSoundLevelInfo info : soundLevelInfos) {
                    if (info == null) continue;
                    // The mix stream's own level is skipped; per-speaker levels inside the mix
                    // arrive through the mixer callback further down.
                    if (("mix" + roomId).equals(info.streamID)) continue;
                    YzLogUtils.log("onSoundLevelUpdate" + info.streamID + " balabla==" + info.soundLevel);
                    if (soundLevelListener != null)
                        soundLevelListener.soundLevelUpdate(info.streamID, info.soundLevel);
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo soundLevelInfo) {
                // Local capture levels are forwarded under the capture stream's ID; an update with
                // no stream ID is dropped.
                if (soundLevelInfo == null || TextUtils.isEmpty(soundLevelInfo.streamID)) {
                    return;
                }

                if (soundLevelListener != null)
                    soundLevelListener.soundLevelUpdate(soundLevelInfo.streamID, soundLevelInfo.soundLevel);

                YzLogUtils.log("onCaptureSoundLevelUpdate" + soundLevelInfo.streamID + " balabla==" + soundLevelInfo.soundLevel);
            }
        });
        ZegoSoundLevelMonitor.getInstance().start();
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
                YzLogUtils.log("mZegoLiveRoom onStreamUpdated type " + type + " roomID==" + roomId);
                // A null or empty list is ignored, as is any type other than the two handled.
                if (streamList != null && streamList.length > 0) {
                    switch (type) {
                        case 2001: // streams added
                            addStreams(streamList, roomId);
                            break;
                        case 2002: // streams removed
                            removeStreams(streamList, roomId);
                            break;
                    }
                }
            }

            @Override
            public void onFatalError(int i) {

            }
        });
        streamMixer = new ZegoStreamMixer();
        streamMixer.setSoundLevelInMixStreamCallback(new IZegoSoundLevelInMixStreamCallback() {
            @Override
            public void onSoundLevelInMixStream(ArrayList<ZegoSoundLevelInMixStreamInfo> arrayList) {
                for (ZegoSoundLevelInMixStreamInfo info : arrayList) {
                    if (soundLevelListener != null)
                        soundLevelListener.soundLevelUpdate("" + info.soundLevelID, info.soundLevel);
                }
            }
        });
    }

    /**
     * Stops only when logged in and evbeRoManager has no entry for the current uid; a missing
     * room or manager leaves publishing alone.
     */
    private void checkUserInRoom() {
        if (zegoLiveRoom == null) return;
        if (!isLoggedIn) return;
        if (evbeRoManager == null) return;
        if (evbeRoManager.getSeatDataByUser(YzUserManager.getUid()) == null) {
            LiveRoomLogger.getInstance().logMessage("语音日志：派对房停止推流：情况一checkFastRefresh");
            stopPublishing();
            stopAllPlaying();
        }
    }

    public void loginRoom(LoginCallBack callBack) {
        if (zegoLiveRoom == null) {
            return;
        }
        zegoLiveRoom.setRoomConfig(true, true);
        zegoLiveRoom.loginRoom(roomId, roomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                if (i == 0) {
                    isLoggedIn = true;
                    // The set is rebuilt from the streams already in the room at login, so IDs
                    // from an earlier session do not linger.
                    playingStreams.clear();
                    setupCallbacks();
                    addStreams(zegoStreamInfos, roomId);
                    if (callBack != null) callBack.loginSuccess();
                    LiveRoomLogger.getInstance().logMessage("ZegoAudioManager:" + YzUserManager.getUid() + ",登录即构房间成功,房间ID:11285");
                } else {
                    isLoggedIn = false;
                    if (callBack != null) callBack.loginFail();
                    LiveRoomLogger.getInstance().logMessage("ZegoAudioManager:" + YzUserManager.getUid() + ",登录即构房间失败,房间ID:11231,code:" + i);
                }
            }
        });
    }

    private void stopMixStream() {
        if (zegoLiveRoom == null) {
            return;
        }
        zegoLiveRoom.stopPlayingStream("mix" + roomId);
    }

    public void startMixStream() {
        if (zegoLiveRoom == null) {
            return;
        }
        // mixUrl must be set through setMixUrl first; without it nothing plays and only a log line
        // is written.
        if (TextUtils.isEmpty(mixUrl)) {
            LiveRoomLogger.getInstance().logMessage("无法播放混流音频，原因为没有拉流地址");
            return;
        }
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        extraPlayInfo.params = "";
        extraPlayInfo.rtmpUrls = new String[]{mixUrl};
        // The mix is pulled from the given RTMP URL rather than looked up by stream ID in the
        // room.
        zegoLiveRoom.startPlayingStream("mix" + roomId, null, extraPlayInfo);
    }

    private void addStreams(ZegoStreamInfo[] list, String roomId) {
        for (ZegoStreamInfo info : list) {
            // The user's own published stream uses their uid as its ID, so it is never recorded or
            // played here.
            if ((YzUserManager.getUid() + "").equals(info.streamID)) continue;
            playingStreams.add(info.streamID);
            // While not publishing the ID is only recorded, not played; playAllStreams starts
            // recorded streams once publishing begins.
            startPlaying(info.streamID);
        }
    }

    private void removeStreams(ZegoStreamInfo[] list, String roomId) {
        for (ZegoStreamInfo info : list) {
            // The ID always leaves the set, but the engine is told to stop only while publishing,
            // matching startPlaying.
            playingStreams.remove(info.streamID);
            stopPlaying(info.streamID);
        }
    }

    private void startPlaying(String streamId) {
        if (zegoLiveRoom == null) {
            return;
        }
        if (isPublishing) zegoLiveRoom.startPlayingStream(streamId, null);
    }

    private void stopPlaying(String streamId) {
        if (zegoLiveRoom == null) {
            return;
        }
        if (isPublishing) zegoLiveRoom.stopPlayingStream(streamId);
    }

    public void startPublishing(boolean isMuted) {
        if (zegoLiveRoom == null) {
            return;
        }
        // Camera off and mic set from isMuted; the stream ID is the uid as a string, which
        // addStreams relies on to skip it.
        zegoLiveRoom.enableTrafficControl(0, true);
        zegoLiveRoom.setAudioChannelCount(2);
        zegoLiveRoom.enableCamera(false);
        zegoLiveRoom.enableMic(!isMuted);
        LogUtils.d("开始推流： mute " + isMuted);
        zegoLiveRoom.startPublishing2(YzUserManager.getUid() + "", null, 2, null, null, 0);
    }

    public void stopPublishing() {
        if (zegoLiveRoom == null) {
            return;
        }
        zegoLiveRoom.stopPublishing();
        // Cleared at once without waiting for a callback, so startPlaying and stopPlaying stop
        // touching remote streams immediately.
        isPublishing = false;
    }

    public void loginAndPublish(LiveRoom.MAnchorLocChangeNotify notify) {
        loginRoom(new LoginCallBack() {
            @Override
            public void loginSuccess() {
                setupCallbacks();
                LiveRoom.MAnchorData data = findAnchorData(notify);
                // Seated: publish with the seat's mute state and play every recorded stream; not
                // seated: listen to the mix instead.
                if (data != null) {
                    startPublishing(isMuted(data));
                    playAllStreams();
                } else {
                    //如果找不到，则应该播放混流音频
                    startMixStream();
                }
            }

            @Override
            public void loginFail() {

            }
        });
    }

    public void playAllStreams() {
        if (zegoLiveRoom == null) {
            return;
        }
        if (playingStreams == null) return;
        for (String stream : playingStreams) {
            zegoLiveRoom.startPlayingStream(stream, null);
        }
    }

    public void stopAllPlaying() {
        if (zegoLiveRoom == null) {
            return;
        }
        if (playingStreams == null) return;
        for (String stream : playingStreams) {
            zegoLiveRoom.stopPlayingStream(stream);
        }
    }

    public void release() {
        // Runs only while logged in, so a second call, or a call after stopRoom, returns at once.
        if (!isLoggedIn) return;
        isLoggedIn = false;
        LiveRoomLogger.getInstance().logMessage("语音日志：派对房停止推流：情况四release");
        stopPublishing();
        stopAllPlaying();
        stopMixStream();
        // Streams stop before logout; afterwards each callback is detached and references are
        // dropped, so later calls hit the null checks and return.
        zegoLiveRoom.logoutRoom();
        if (streamMixer != null) streamMixer.setSoundLevelInMixStreamCallback(null);
        zegoLiveRoom.setZegoLivePublisherCallback(null);
        zegoLiveRoom.setZegoRoomCallback(null);
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSoundLevelMonitor.getInstance().setCallback(null);
        streamMixer = null;
        zegoLiveRoom = null;
        soundLevelListener = null;
        evbeRoManager = null;
    }

    public void stopRoom() {
        if (zegoLiveRoom == null) {
            return;
        }
        LiveRoomLogger.getInstance().logMessage("语音日志：派对房停止推流：情况二enterSecretLogic");
        stopPublishing();
        stopAllPlaying();
        // Unlike release, the engine, callbacks and sound monitor stay in place, so loginRoom can
        // be called again.
        zegoLiveRoom.logoutRoom();
        isLoggedIn = false;
    }

    public void updateAnchorLoc(LiveRoom.MAnchorLocChangeNotify notify) {
        if (!isLoggedIn) return;
        LiveRoom.MAnchorData data = findAnchorData(notify);
        // Seated and not yet publishing: stop the mix and switch to publishing; seated and already
        // publishing changes nothing, so mute changes are not applied here.
        if (data != null) {
            if (!isPublishing) {
                stopMixStream();
                startPublishing(isMuted(data));
                playAllStreams();
            }
        } else {
            // Not seated: stop publishing if needed, stop every recorded stream regardless of
            // isPublishing, and start the mix.
            if (isPublishing) {
                LiveRoomLogger.getInstance().logMessage("语音日志：派对房停止推流：情况三checkPublish");
                stopPublishing();
            }
            stopAllPlaying();
            //如果找不到，则应该播放混流音频
            startMixStream();
        }
    }

    private LiveRoom.MAnchorData findAnchorData(LiveRoom.MAnchorLocChangeNotify notify) {
        // The chair is checked first, then each bench entry; the first entry whose user ID matches
        // the current uid wins, and null means the user holds no seat.
        if (notify.getChair().getUserId() == YzUserManager.getUid()) {
            return notify.getChair();
        } else {
            Iterator<Map.Entry<Integer, LiveRoom.MAnchorData>> iterator = notify.getBentchMap().entrySet().iterator();
            while (iterator.hasNext()) {
                LiveRoom.MAnchorData data = iterator.next().getValue();
                if (data.getUserId() == YzUserManager.getUid()) return data;
            }
        }
        return null;
    }

    private boolean isMuted(LiveRoom.MAnchorData data) {
        // Muted when the audio state is 0 or the forbid state is 1; either one alone is enough.
        return data.getAudioState() == 0 || data.getForbidState() == 1;
    }

    public void setMuted(boolean mute) {
        // Changes the mic only; publishing and isPublishing are untouched.
        zegoLiveRoom.enableMic(!mute);
    }

    public interface LoginCallBack {
        void loginSuccess();

        void loginFail();
    }

    public interface SoundLevelListener {
        void soundLevelUpdate(String streamId, float soundLevel);
    }

    public void setSoundLevelListener(SoundLevelListener listener) {
        soundLevelListener = listener;
    }

    /**
     * Must be called before startMixStream can play anything.
     */
    public void setMixUrl(String url) {
        mixUrl = url;
    }
}
