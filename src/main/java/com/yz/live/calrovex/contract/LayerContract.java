/*
 * Callbacks a screen layer must implement so live-room logic can push stream quality, Lm invites
 * and state changes, chat messages and danmaku entries into it. Every member is abstract, so an
 * implementer must supply all of them.
 */
package com.yz.live.calrovex.contract;

import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;

public interface LayerContract {

    /**
     * Receives the frame rate and bitrate reported for the stream named by streamId.
     */
    void updateQuality(String streamId, double fps, double kbs);
    void doBeforeLm();
    void doAfterLm();
    void onLmEnd();

    void displayRocket(boolean canShow, int roomLevel);

    void setBtnEnable(boolean isEnable);

    /**
     * Carries the Lm id together with the room id and avatar to show for the invite.
     */
    void lmInvite(int lmId, String roomId, String avatar);

    //主播申请连麦
    void onLmApply();
    //主播取消连麦申请
    void onLmApplyCancel(boolean isClick);
    //主播开启连麦申请成功
    void onLmApplyAgree();


    void addMessage(MessageBean msgBean);

    void addBarrage(DanmakuEntity entity);

    /**
     * 隐藏输入框
     */
    void dismissInput();


    CompatViewPager getTopView();

    //主播邀请观众连麦
    void actorLmInvite(String userId, String name, String agoraUid);

    LayerFragment getLayerFragment();

    void loadAudience();

    void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify jumpNotify,LiveRoomInfoBean liveRoomInfoBean);

    //禁言
    void onProhibit();

    //解禁
    void onCancelProhibit();
}
