// Stand-in for the Zego LiveRoom SDK's ZegoLiveRoom (com.zego.zegoliveroom), which Maven Central
// does not serve. There is no media here: streams are only named. The rooms live in this process
// (every ZegoLiveRoom instance is one device): logging in lists the streams of the room, publishing
// adds a stream that the room's other members are told about (and its CDN addresses on this
// machine), playing a stream succeeds while someone publishes it, and quality reports come every 3 s
// from the publisher's ZegoAvConfig. Co-host invitations and their end travel between members.
// Zego's stream callback tells the business back end of each stream published (streamPublished).
// An external capture device (ZegoExternalVideoCapture) is started, previewed and captured with the
// preview and the publishing; the channel's external filter (ZegoExternalVideoFilter) is started with
// the preview and stopped with the device. Callbacks come on the main thread, as the SDK's do.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class ZegoLiveRoom {
    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;
    /** Error codes reported by the stand-in. */
    public static final int ERROR_NOT_LOGGED_IN = 10000105;
    public static final int ERROR_STREAM_NOT_EXIST = 12301012;
    public static final int ERROR_NO_SUCH_USER = 10008001;
    private static final long QUALITY_INTERVAL_MS = 3000;

    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static final Map<Integer, Object[]> INVITATIONS = new HashMap<>();
    private static String currentUserID = "";
    private static String currentUserName = "";
    private static int lastSeq;
    /** Zego's stream callback to the business back end: a stream published (its room id, the publishing user's id). */
    public static volatile BiConsumer<String, String> streamPublished;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> playing = new LinkedHashMap<>();
    private final Runnable qualityReport = this::reportQuality;
    private String userID;
    private String userName;
    private String roomID;
    private int role;
    private boolean userStateUpdate;
    private ZegoStreamInfo published;
    private ZegoAvConfig avConfig = new ZegoAvConfig(ZegoAvConfig.Level.High);
    private boolean frontCam = true;
    private Object previewView;
    private ZegoVideoCaptureDevice captureDevice;
    private ZegoVideoFilter videoFilter;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoIMCallback imCallback;

    public static String version() {
        return ZegoSdkInfo.VERSION;
    }

    public static String version2() {
        return ZegoSdkInfo.LIBRARY_NAME + " " + ZegoSdkInfo.VERSION + " (stand-in)";
    }

    /** The user that the following logins are made as. */
    public static boolean setUser(String userID, String userName) {
        currentUserID = userID;
        currentUserName = userName;
        return true;
    }

    public boolean initSDK(long appID, byte[] appSignature) {
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    /** There is no live event (stream cut, retry) in the stand-in to report. */
    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
    }

    /** There is no microphone in the stand-in, so no recorded audio is reported. */
    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.userStateUpdate = userStateUpdate;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        return loginRoom(roomID, roomID, role, callback);
    }

    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        logoutRoom();
        this.roomID = roomID;
        this.role = role;
        userID = currentUserID;
        userName = currentUserName;
        List<ZegoLiveRoom> members = ROOMS.computeIfAbsent(roomID, id -> new ArrayList<>());
        List<ZegoStreamInfo> streams = new ArrayList<>();
        for (ZegoLiveRoom member : members) {
            if (member.published != null) {
                streams.add(member.published);
            }
        }
        members.add(this);
        notifyUser(1);
        ZegoStreamInfo[] streamList = streams.toArray(new ZegoStreamInfo[0]);
        mainHandler.post(() -> callback.onLoginCompletion(0, streamList));
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        playing.clear();
        notifyUser(2);
        List<ZegoLiveRoom> members = ROOMS.get(roomID);
        members.remove(this);
        if (members.isEmpty()) {
            ROOMS.remove(roomID);
        }
        roomID = null;
        releaseCaptureDevice();
        return true;
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> others = new ArrayList<>(roomID != null ? ROOMS.get(roomID) : new ArrayList<>());
        others.remove(this);
        return others;
    }

    private void notifyUser(int updateFlag) {
        ZegoUserState state = new ZegoUserState();
        state.userID = userID;
        state.userName = userName;
        state.updateFlag = updateFlag;
        state.roomRole = role;
        for (ZegoLiveRoom member : others()) {
            if (member.userStateUpdate && member.imCallback != null) {
                String room = member.roomID;
                member.mainHandler.post(() -> member.imCallback.onUserUpdate(new ZegoUserState[]{state}, 2, room));
            }
        }
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        if (captureDevice != null && view instanceof android.view.View) {
            captureDevice.setView((android.view.View) view);
        }
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        if (videoFilter == null) {
            videoFilter = ZegoExternalVideoFilter.createFilter(0);
        }
        if (captureDevice == null) {
            captureDevice = ZegoExternalVideoCapture.createDevice(0);
            if (captureDevice != null) {
                captureDevice.setFrontCam(frontCam ? 1 : 0);
                setPreviewView(previewView);
            }
        }
        if (captureDevice != null) {
            captureDevice.startPreview();
        }
        return true;
    }

    public boolean stopPreview() {
        if (captureDevice != null) {
            captureDevice.stopPreview();
        }
        return true;
    }

    private void releaseCaptureDevice() {
        if (captureDevice != null) {
            captureDevice.stopAndDeAllocate();
            ZegoExternalVideoCapture.destroyDevice(0, captureDevice);
            captureDevice = null;
        }
        if (videoFilter != null) {
            ZegoExternalVideoFilter.destroyFilter(0, videoFilter);
            videoFilter = null;
        }
    }

    public boolean startPublishing2(String streamID, String title, int flag, String extraInfo, String params,
                                    int channelIndex) {
        if (roomID == null) {
            mainHandler.post(() -> publisherCallback.onPublishStateUpdate(ERROR_NOT_LOGGED_IN, streamID, new HashMap<>()));
            return false;
        }
        published = new ZegoStreamInfo();
        published.userID = userID;
        published.userName = userName;
        published.streamID = streamID;
        published.extraInfo = extraInfo != null ? extraInfo : "";
        if (captureDevice != null) {
            captureDevice.startCapture();
        }
        HashMap<String, Object> streamInfo = new HashMap<>();
        streamInfo.put("rtmpList", new String[]{"rtmp://127.0.0.1/live/" + streamID});
        streamInfo.put("flvList", new String[]{"http://127.0.0.1/live/" + streamID + ".flv"});
        streamInfo.put("hlsList", new String[]{"http://127.0.0.1/live/" + streamID + ".m3u8"});
        // told only while a callback is set when it runs (the app drops it on leaving the room)
        mainHandler.post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(0, streamID, streamInfo);
            }
        });
        notifyStreams(STREAM_ADDED, published);
        BiConsumer<String, String> callback = streamPublished;
        if (callback != null) {
            callback.accept(roomID, userID);
        }
        mainHandler.removeCallbacks(qualityReport);
        mainHandler.postDelayed(qualityReport, QUALITY_INTERVAL_MS);
        return true;
    }

    public boolean stopPublishing() {
        if (published == null) {
            return false;
        }
        ZegoStreamInfo stream = published;
        published = null;
        if (captureDevice != null) {
            captureDevice.stopCapture();
        }
        notifyStreams(STREAM_DELETED, stream);
        for (ZegoLiveRoom member : others()) {
            if (member.playing.remove(stream.streamID) != null && member.playerCallback != null) {
                member.mainHandler.post(() -> member.playerCallback.onPlayStateUpdate(ERROR_STREAM_NOT_EXIST, stream.streamID));
            }
        }
        return true;
    }

    private void notifyStreams(int type, ZegoStreamInfo stream) {
        for (ZegoLiveRoom member : others()) {
            IZegoRoomCallback callback = member.roomCallback;
            if (callback != null) {
                String room = member.roomID;
                member.mainHandler.post(() -> callback.onStreamUpdated(type, new ZegoStreamInfo[]{stream}, room));
            }
        }
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        if (published == null) {
            return false;
        }
        published.extraInfo = extraInfo;
        for (ZegoLiveRoom member : others()) {
            if (member.roomCallback != null) {
                String room = member.roomID;
                ZegoStreamInfo stream = published;
                member.mainHandler.post(() -> member.roomCallback.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{stream}, room));
            }
        }
        return true;
    }

    private static ZegoLiveRoom publisherOf(String streamID) {
        for (List<ZegoLiveRoom> members : ROOMS.values()) {
            for (ZegoLiveRoom member : members) {
                if (member.published != null && member.published.streamID.equals(streamID)) {
                    return member;
                }
            }
        }
        return null;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        return startPlayingStream(streamID, view, null);
    }

    /** The stream is found by its ID; the CDN addresses in the extra info lead to the same streams. */
    public boolean startPlayingStream(String streamID, Object view, ZegoStreamExtraPlayInfo extraInfo) {
        ZegoLiveRoom publisher = publisherOf(streamID);
        if (publisher == null) {
            if (playerCallback != null) {
                mainHandler.post(() -> playerCallback.onPlayStateUpdate(ERROR_STREAM_NOT_EXIST, streamID));
            }
            return true;
        }
        playing.put(streamID, view);
        if (playerCallback != null) {
            mainHandler.post(() -> {
                playerCallback.onPlayStateUpdate(0, streamID);
                playerCallback.onVideoSizeChangedTo(streamID, publisher.avConfig.getVideoEncodeResolutionWidth(),
                        publisher.avConfig.getVideoEncodeResolutionHeight());
            });
        }
        mainHandler.removeCallbacks(qualityReport);
        mainHandler.postDelayed(qualityReport, QUALITY_INTERVAL_MS);
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID) != null;
    }

    public boolean updatePlayView(String streamID, Object view) {
        if (!playing.containsKey(streamID)) {
            return false;
        }
        playing.put(streamID, view);
        return true;
    }

    /** Streams being played here, for the sound level monitor. */
    public static List<String> playingStreams() {
        List<String> streams = new ArrayList<>();
        for (List<ZegoLiveRoom> members : ROOMS.values()) {
            for (ZegoLiveRoom member : members) {
                streams.addAll(member.playing.keySet());
            }
        }
        return streams;
    }

    private void reportQuality() {
        if (published != null && publisherCallback != null) {
            ZegoPublishStreamQuality quality = new ZegoPublishStreamQuality();
            quality.vnetFps = avConfig.getVideoFPS();
            quality.vkbps = avConfig.getVideoBitrate() / 1000.0;
            publisherCallback.onPublishQualityUpdate(published.streamID, quality);
        }
        for (String streamID : new ArrayList<>(playing.keySet())) {
            ZegoLiveRoom publisher = publisherOf(streamID);
            if (publisher != null && playerCallback != null) {
                ZegoPlayStreamQuality quality = new ZegoPlayStreamQuality();
                quality.vnetFps = publisher.avConfig.getVideoFPS();
                quality.vkbps = publisher.avConfig.getVideoBitrate() / 1000.0;
                playerCallback.onPlayQualityUpdate(streamID, quality);
            }
        }
        if (published != null || !playing.isEmpty()) {
            mainHandler.postDelayed(qualityReport, QUALITY_INTERVAL_MS);
        }
    }

    private ZegoLiveRoom member(String userID) {
        for (ZegoLiveRoom member : others()) {
            if (userID.equals(member.userID)) {
                return member;
            }
        }
        return null;
    }

    /** Asks a member of the room to co-host; respondJoinLiveReq with the seq answers. */
    public boolean inviteJoinLive(String userID, IZegoResponseCallback callback) {
        ZegoLiveRoom invited = member(userID);
        if (invited == null) {
            mainHandler.post(() -> callback.onResponse(ERROR_NO_SUCH_USER, userID, ""));
            return false;
        }
        int seq = ++lastSeq;
        INVITATIONS.put(seq, new Object[]{callback, invited});
        if (invited.playerCallback != null) {
            String room = roomID;
            invited.mainHandler.post(() -> invited.playerCallback.onInviteJoinLiveRequest(seq, this.userID, userName, room));
        }
        return true;
    }

    public boolean respondJoinLiveReq(int seq, int rspResult) {
        Object[] invitation = INVITATIONS.remove(seq);
        if (invitation == null) {
            return false;
        }
        IZegoResponseCallback callback = (IZegoResponseCallback) invitation[0];
        ZegoLiveRoom invited = (ZegoLiveRoom) invitation[1];
        mainHandler.post(() -> callback.onResponse(rspResult, invited.userID, invited.userName));
        return true;
    }

    public boolean endJoinLive(String userID, IZegoEndJoinLiveCallback callback) {
        ZegoLiveRoom coHost = member(userID);
        String room = roomID;
        if (coHost != null && coHost.playerCallback != null) {
            coHost.mainHandler.post(() -> coHost.playerCallback.onRecvEndJoinLiveCommand(this.userID, userName, room));
        }
        mainHandler.post(() -> callback.onEndJoinLive(coHost != null ? 0 : ERROR_NO_SUCH_USER, room));
        return coHost != null;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        if (captureDevice != null) {
            captureDevice.setFrontCam(front ? 1 : 0);
        }
        return true;
    }

    // Device settings that change what the camera, microphone and speaker (absent here) would do.

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableTorch(boolean enable) {
        return captureDevice != null && captureDevice.enableTorch(enable) == 0;
    }

    public boolean enableBeautifying(int feature) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public void enableLoopback(boolean enable) {
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    public void setAudioChannelCount(int count) {
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    public boolean setViewMode(int mode, String streamID) {
        return playing.containsKey(streamID);
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return playing.containsKey(streamID);
    }

    public void setPublishConfig(Map<String, Object> config) {
    }
}
