/*
 * Defines the room controller that drives playing and publishing streams, Lm links, anchor
 * presence, chat and IM messages. Six methods are abstract: getLiveBitmap, logout(boolean),
 * isAnchorLeave, onLmUserLeave(String, boolean), onLmUserBack and onAnchorBack. Every other method
 * is a default that forwards to a same-named static method in RoomContractDefaults, passing this
 * first and then its own arguments unchanged, so an implementer inherits the shared behaviour and
 * may override any single method. In this interface the overloads are wired to separate helper
 * methods, not to each other.
 */
package com.yz.live.calrovex.contract;

import calrovex.contract.defaults.RoomContractDefaults;

import android.graphics.Bitmap;

import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.RoomMessage;

import sollelio.YxMsg;

public interface RoomContract {

    /**
     * Abstract, so every implementer must produce this Bitmap itself; there is no default.
     */
    Bitmap getLiveBitmap();
    /**
     * Passing this lets the static helper call back into the implementer's own, possibly
     * overridden, methods.
     */
    default void startPlay(String userId) {
        RoomContractDefaults.$default$startPlay(this, userId);
    }
    //创建直播间
    default void startPublish() {
        RoomContractDefaults.$default$startPublish(this);
    }
    //开始推流
    default void doStartPublish() {
        RoomContractDefaults.$default$doStartPublish(this);
    }
    //停止推流
    default void doStopPublish() {
        RoomContractDefaults.$default$doStopPublish(this);
    }

    default void doDisableCamera() {//关闭主播摄像头
        RoomContractDefaults.$default$doDisableCamera(this);
    }
    default void doEnableCamera() {//开启主播摄像头
        RoomContractDefaults.$default$doEnableCamera(this);
    }
    default void inviteJoinLive(String fromRoomId, String fromUserId, String fromRoomUrl, boolean invite) {
        RoomContractDefaults.$default$inviteJoinLive(this, fromRoomId, fromUserId, fromRoomUrl, invite);
    }

    default void endJoinLive() {
        RoomContractDefaults.$default$endJoinLive(this);
    }

    /**
     *  初始化观看直播流的配置
     */
    default void initPlayConfigs(String userId) {
        RoomContractDefaults.$default$initPlayConfigs(this, userId);
    }

    /**
     *  初始化推流的参数配置
     */
    default void initPublishConfigs() {
        RoomContractDefaults.$default$initPublishConfigs(this);
    }

    //图层容器界面切换
    default void toExchangeView() {
        RoomContractDefaults.$default$toExchangeView(this);
    }

    default void sendMessage(String message) {
        RoomContractDefaults.$default$sendMessage(this, message);
    }
    /**
     * Two overloads exist; the one without isManual forwards to its own helper rather than to the
     * two-argument form.
     */
    default void sendSysMessage(String content) {
        RoomContractDefaults.$default$sendSysMessage(this, content);
    }
    default void sendSysMessage(String content, boolean isManual) {
        RoomContractDefaults.$default$sendSysMessage(this, content, isManual);
    }
    /**
     *  音视频连接断开
     */
    default void handleDisconnect(int errorCode, String roomId) {
        RoomContractDefaults.$default$handleDisconnect(this, errorCode, roomId);
    }

    default void afterPublish() {
        RoomContractDefaults.$default$afterPublish(this);
    }
    default void beforePublish() {
        RoomContractDefaults.$default$beforePublish(this);
    }

    /**
     * This overload and logout(boolean) are separate: the no-argument form goes to the helper, and
     * the boolean form has no default at all.
     */
    default void logout() {
        RoomContractDefaults.$default$logout(this);
    }
    /**
     * By default the no-argument overload calls logout(true).
     */
    void logout(boolean isCheckLmUserBack);

    default void handleRecvYimRoomMsg(YxMsg.YXCommMsg commMsg) {
        RoomContractDefaults.$default$handleRecvYimRoomMsg(this, commMsg);
    }

    //主播是否下线
    boolean isAnchorLeave();
    /**
     * Overload without isFromWebSocket: by default it passes false.
     */
    default void onLmUserLeave(String roomId) {
        // Only this one-argument form has a default; the form with isFromWebSocket must be
        // implemented.
        RoomContractDefaults.$default$onLmUserLeave(this, roomId);
    }
    //连麦用户掉线
    void onLmUserLeave(String roomId, boolean isFromWebSocket);
    //连麦用户恢复正常
    void onLmUserBack(boolean isFromWebSocket);
    //主播断开直播
    default void onAnchorLeave(String roomId) {
        // The three onAnchorLeave forms each forward to a different helper overload with the same
        // parameters.
        RoomContractDefaults.$default$onAnchorLeave(this, roomId);
    }

    //主播退房
    default void onAnchorLeave(boolean isFromWebSocket, String roomId) {
        RoomContractDefaults.$default$onAnchorLeave(this, isFromWebSocket, roomId);
    }

    /**
     * isManual extends the two-argument form. By default the shorter forms pass true for
     * isFromWebSocket and false for isManual.
     */
    default void onAnchorLeave(boolean isFromWebSocket, String roomId, boolean isManual) {
        RoomContractDefaults.$default$onAnchorLeave(this, isFromWebSocket, roomId, isManual);
    }

    //主播恢复正常
    void onAnchorBack();
    default void handleLmUserPublish() {
        RoomContractDefaults.$default$handleLmUserPublish(this);
    }

    default void handleLmActorPlay(LmUser lmUser) {
        RoomContractDefaults.$default$handleLmActorPlay(this, lmUser);
    }


    //显示连麦用户信息
    default void showLmUserInfo() {
        RoomContractDefaults.$default$showLmUserInfo(this);
    }
    default void loadUserInfo(String streamId, boolean isPlayStream) {
        RoomContractDefaults.$default$loadUserInfo(this, streamId, isPlayStream);
    }

    default void handlePublishQualityUpdate(String liveId, int type, double videoFps, double videoKbs) {
        RoomContractDefaults.$default$handlePublishQualityUpdate(this, liveId, type, videoFps, videoKbs);
    }

    /**
     * Returns whatever boolean the helper computes for the stream id and the isPlaying flag; there
     * is no local check.
     */
    default boolean isStreamExisted(String streamId, boolean isPlaying) {
        return RoomContractDefaults.$default$isStreamExisted(this, streamId, isPlaying);
    }

    default boolean isLmStreamExisted(String userId) {
        return RoomContractDefaults.$default$isLmStreamExisted(this, userId);
    }

    default void handlePlayQualityUpdate(String liveId, int type, double videoFps, double videoKbs) {
        RoomContractDefaults.$default$handlePlayQualityUpdate(this, liveId, type, videoFps, videoKbs);
    }

    /**
     * Only onSuccess is declared; no failure method exists in this callback.
     */
    interface SendMessageCallBack {

        void onSuccess();
    }

    default void sendImMessage(RoomMessage roomMessage, SendMessageCallBack callBack) {
        RoomContractDefaults.$default$sendImMessage(this, roomMessage, callBack);
    }

    /**
     * Takes no SendMessageCallBack argument, so the caller gets no completion signal through this
     * method.
     */
    default void sendImMessage(RoomMessage roomMessage) {
        RoomContractDefaults.$default$sendImMessage(this, roomMessage);
    }
}
