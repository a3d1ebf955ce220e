package com.yz.live.calrovex.contract;

import android.graphics.Bitmap;

import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.RoomMessage;

import sollelio.YxMsg;

/**
 * Room-level operations for publishing, playing, Lm and messaging.
 */
public interface RoomContract {

    Bitmap getLiveBitmap();
    void startPlay(String userId);
    //创建直播间
    void startPublish();
    //开始推流
    void doStartPublish();
    //停止推流
    void doStopPublish();

    void doDisableCamera();//关闭主播摄像头
    void doEnableCamera();//开启主播摄像头
    void inviteJoinLive(String fromRoomId, String fromUserId, String fromRoomUrl, boolean invite);

    void endJoinLive();

    /**
     *  初始化观看直播流的配置
     */
    void initPlayConfigs(String userId);

    /**
     *  初始化推流的参数配置
     */
    void initPublishConfigs();

    //图层容器界面切换
    void toExchangeView();

    void sendMessage(String message);
    void sendSysMessage(String content);
    /**
     * The one-argument overload leaves isManual up to the implementer.
     */
    void sendSysMessage(String content, boolean isManual);
    /**
     *  音视频连接断开
     */
    void handleDisconnect(int errorCode, String roomId);

    void afterPublish();
    void beforePublish();

    void logout();
    /**
     * The no-argument overload leaves the isCheckLmUserBack choice to the implementer.
     */
    void logout(boolean isCheckLmUserBack);

    void handleRecvYimRoomMsg(YxMsg.YXCommMsg commMsg);

    //主播是否下线
    boolean isAnchorLeave();
    /**
     * Overload without isFromWebSocket. The implementer decides the default.
     */
    void onLmUserLeave(String roomId);
    //连麦用户掉线
    void onLmUserLeave(String roomId, boolean isFromWebSocket);
    //连麦用户恢复正常
    void onLmUserBack(boolean isFromWebSocket);
    //主播断开直播
    void onAnchorLeave(String roomId);

    //主播退房
    void onAnchorLeave(boolean isFromWebSocket, String roomId);

    /**
     * isManual extends the two-argument form. Keep the three overloads consistent.
     */
    void onAnchorLeave(boolean isFromWebSocket, String roomId, boolean isManual);

    //主播恢复正常
    void onAnchorBack();
    void handleLmUserPublish();

    void handleLmActorPlay(LmUser lmUser);


    //显示连麦用户信息
    void showLmUserInfo();
    void loadUserInfo(String streamId, boolean isPlayStream);

    /**
     * type is an int code, and its values are not checked here.
     */
    void handlePublishQualityUpdate(String liveId, int type, double videoFps, double videoKbs);

    /**
     * The same streamId can give different answers depending on isPlaying.
     */
    boolean isStreamExisted(String streamId, boolean isPlaying);

    boolean isLmStreamExisted(String userId);

    void handlePlayQualityUpdate(String liveId, int type, double videoFps, double videoKbs);

    /**
     * Only success is reported. No method here signals a failed send.
     */
    interface SendMessageCallBack {

        void onSuccess();
    }

    void sendImMessage(RoomMessage roomMessage, SendMessageCallBack callBack);

    /**
     * Overload with no callback, so the caller gets no completion signal.
     */
    void sendImMessage(RoomMessage roomMessage);
}
