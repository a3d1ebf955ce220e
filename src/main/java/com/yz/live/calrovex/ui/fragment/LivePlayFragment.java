/*
 * Runs the audience side of a video live room. Lazy init enters the IM chat room and then logs
 * into the Zego room; the stream whose ID equals the room ID plays as the host stream, and any
 * other stream plays as the co-host link ("lm") stream. Stream add and delete events and JSON
 * extra-info updates drive PK start, host-away covers and actor-to-actor links. Teardown runs
 * through logout, which releases the Zego room, tells the server and IM the user left, and can
 * finish the activity. Flags such as isZegoLogined, isServerLogined and isLoginIm gate each step.
 * A PlayHandler carries delayed logout and quality-upload messages.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.chatroom.CRBarrageMessageTask;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.chatroom.CRReloadMsgTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.audience.CREnterRoomTask;
import com.dalmelia.msg.chatroom.audience.CRExitRoomTask;
import com.dalmelia.msg.chatroom.audience.CRHistoryListTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.ui.helper.ImSwitchCenter;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoIMCallbackImpl;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.SensitiveWordsBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.AudienceExitRoomEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.NoResponseConsumer;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LivePlayUrlResponseBean;
import com.yz.live.calrovex.bean.LmEndRequestBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.bean.QualityRequestBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.LayerInitCompletedEvent;
import com.yz.live.calrovex.event.ReleaseOtherEvbeRoEvent;
import com.yz.live.calrovex.presenter.GetProhibitStatusPresenterImpl;
import com.yz.live.calrovex.presenter.LeaveRoomPresenterImpl;
import com.yz.live.calrovex.presenter.LivePlayUrlPresenterImpl;
import com.yz.live.calrovex.presenter.LmPresenterImpl;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.utils.LivePublishExceptionUtils;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.camera.ZegoCamera;
import com.zego.zegoavkit2.camera.ZegoCameraExposureMode;
import com.zego.zegoavkit2.camera.ZegoCameraFocusMode;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.LiveRoom;

import sollelio.Comm;

/**
 * @desc 观众观看fragment
 */
public class LivePlayFragment extends BaseLiveFragment<LivePlayActivity> implements LiveApiContract.LeaveRoomView, LiveApiContract.GetProhibitStatusView, LiveApiContract.LmView, CommonContract.TaskCompleteAndReceiveAwardView, LiveApiContract.LivePlayUrlView {
    public static final String TAG = "LivePlayFragment";
    /**
     * `what` code for PlayHandler. It is posted 1000 ms after a kick-out message or an enter-room
     * error with code 51, and the handler then calls logout().
     */
    public static final int MSG_LOGOUT = 100;
    /**
     * `what` code for PlayHandler. recordPlayQuality posts it 10000 ms after the first sample of a
     * batch, but only when one is not already queued; the handler then uploads the averaged batch.
     */
    public static final int MSG_UPLOAD_QUALITY = 101;
    /**
     * Stream ID to ZegoStreamInfo. Each Zego login success replaces it with a new map, added and
     * extra-info streams are put into it, and deleted streams are removed. It stays null before
     * the first login, so getStreamInfoMapCopy can return null.
     */
    public Map<String, ZegoStreamInfo> streamInfoMap;
    public int retryCount;
    /**
     * Set true in onPlaySucc2 when the host stream (mPlayStreamID) starts and false in
     * onPlayStop2. An extra-info update with key_connected "1" reruns setupZegoRoom only while
     * this is false.
     */
    public boolean isHostPlaying;
    /**
     * Tracks whether the link stream is playing. onLmUserBack hides the link cover for a viewer
     * only when this is true, unless the call is forced.
     */
    public boolean isLmPlaying;
    public List<MessageBean> messageList;
    public LeaveRoomPresenterImpl leaveRoomPresenter;
    public LivePlayUrlPresenterImpl livePlayUrlPresenter;
    public GetProhibitStatusPresenterImpl prohibitStatusPresenter;
    public LmPresenterImpl lmPresenter;
    /**
     * Parent fragment cast from getParentFragment. It adds the layer fragment, enables paging once
     * room info or an enter-room error arrives, and hides its loading view once video shows.
     */
    public LivePlayParentFragment parentFragment;
    /**
     * Becomes true on LayerInitCompletedEvent. Until then startLmPlay2 cannot lay out the link
     * views, so it parks the stream ID in pendingLmStreamId.
     */
    public boolean isLayerInited;
    /**
     * Link stream ID waiting for the layer to initialise. startLmPlay2 clears it once it finds a
     * small texture view to play into.
     */
    public String pendingLmStreamId;
    /**
     * Nulled in releaseResources after its queued messages are removed. Callers that check it for
     * null therefore stop posting after teardown.
     */
    public PlayHandler playHandler;
    /**
     * Set from key_leave_state at Zego login. While it is false, onStreamViewChanged treats the
     * first video frame as the host being back and removes the cover.
     */
    public boolean isAnchorLeft;
    /**
     * Set at login from the link leave-state keys. While true it stops onLmUserBack from hiding
     * the cover for a watched link, unless the call is forced.
     */
    public boolean isOtherPartyLeft;
    //是否需要展示占位界面（小黄人）
    public boolean shouldShowInitView;
    public TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;
    /**
     * Gate for showing play quality. It is 0 before the first startPlay, -1 after it, and the
     * current wall-clock millis on every later startPlay. handlePlayQualityUpdate forwards quality
     * to the activity only 20000 ms past this value.
     */
    public long lastQualityUpdateTime;
    /**
     * Play-quality samples waiting for upload. They are collected only when AppCache.isAnchor() is
     * true, and buildQualityRequest empties the list when it averages them.
     */
    public List<ZegoPlayStreamQuality> playQualities;
    /**
     * Background image from the key_big_bg argument. onAnchorLeave draws it under the host-away
     * hint.
     */
    public String bigBgUrl;
    /**
     * Day-only format used to stamp completed tasks 4, 10 and 8 in onTaskCompleteSuccess.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    public void initBeforeCreateView() {
        // Reads ROOM_ID, key_big_bg and SHOULD_SHOW_INITVIEW from the arguments, which must be
        // present. It then creates the handler, attaches five presenters to this view and
        // registers the foreground/background listener; releaseResources undoes each of these.
        super.initBeforeCreateView();
        YzLogUtils.error("zyf1018", "initBeforeCreateView");
        playHandler = new PlayHandler(this);
        parentFragment = (LivePlayParentFragment) getParentFragment();
        Bundle arguments = getArguments();
        mRoomID = arguments.getString("ROOM_ID");
        bigBgUrl = arguments.getString("key_big_bg");
        shouldShowInitView = arguments.getBoolean("SHOULD_SHOW_INITVIEW", false);
        isLmPublishInBigView = false;
        leaveRoomPresenter = new LeaveRoomPresenterImpl();
        leaveRoomPresenter.attachView(this);
        livePlayUrlPresenter = new LivePlayUrlPresenterImpl();
        livePlayUrlPresenter.attachView(this);
        prohibitStatusPresenter = new GetProhibitStatusPresenterImpl();
        prohibitStatusPresenter.attachView(this);
        lmPresenter = new LmPresenterImpl();
        lmPresenter.attachView(this);
        taskPresenter = new TaskCompleteAndReceiveAwardPresenterImpl();
        taskPresenter.attachView(this);
        // The listener toggles the camera and the published lm leave state when the app changes
        // between foreground and background. releaseResources unregisters it.
        AppUtils.registerAppStatusChangedListener(appStatusListener);
    }

    @Override
    public void afterGetRoomInfo() {
        // Debug builds count each room entry through YzUserManager.
        if (AppCache.isDebugMode()) {
            YzUserManager.increaseEnterLiveCount();
        }
        YzLogUtils.log("网络波动检测" + mRoomID + "进入房间roomInfo4");
        if (parentFragment != null) {
            parentFragment.addLayerFragment();
        }
        //获取敏感词列表
        if (WordFilter.updateTime < roomInfo.getUpdateTime()) {
            // Fetches the word list only when WordFilter's cached time is older than the room's
            // update time. For example, cached 100 and room 150 triggers a fetch, while 150 and
            // 150 does not. The map step loads the words into WordFilter before onCatchNext stores
            // the new time.
            ServiceFactory.createService(CommonApiService.class)
                    .getSensitiveWords()
                    .map(LivePlayFragment::filterSensitiveWords)
                    .compose(new RemoteTransformer())
                    .subscribe(new ToastObserver<SensitiveWordsBean>() {

                        @Override
                        public void onCatchNext(SensitiveWordsBean data) throws Exception {
                            // With no data the cached time is not advanced, so the next room entry
                            // fetches the list again.
                            if (data == null){
                                return;
                            }
                            WordFilter.updateTime = data.getWordUpdateTime();
                        }
                    });
        }
        // When the host is resting, the rest hint is shown with isForce true, so it replaces any
        // leave cover already on screen.
        if (getRest()) {
            onAnchorLeave(true, getResources().getString(R.string.zhubo_xiuxi), true);
        }
        //已经拿到服务器返回的数据,将loginroom标记为true
        isServerLogined = true;
        //获取禁言状态
        ProhibitStatusRequestBean requestBean = new ProhibitStatusRequestBean(YzUserManager.getUid() + "", mRoomID);
        // The request carries the user ID and the room ID. onGetProhibitStatus drops the reply if
        // logout has already cleared isServerLogined.
        prohibitStatusPresenter.getProhibitStatus(requestBean);
        // Paging to other rooms stays off until room info arrives. The IM enter-room error path
        // also turns it on.
        parentFragment.enableScroll();

    }



    @Override
    public void initPublishConfigs() {
        mPublishFlag = 4;
    }



    @Override
    public void beforePublish() {
        // Prepares the views before this viewer starts publishing as a link guest, and does
        // nothing once the activity reference has been released.
        if (baseLiveActivity == null) {
            return;
        }
        LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
        if (layerFragment != null) {
            layerFragment.hideLmLayout();
        }
        showLmRoot();
        // In host mode the viewer's own preview goes to the big texture (see
        // getPublishTextureView). The host stream therefore moves to the small link texture, and
        // isTextureViewExchanged records the swap so endJoinLive can move it back.
        if (isCurrentHostMode()) {
            showFullCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
            //主播大画面播放连麦
            TextureView textureView2 = getLmTextureView2();
            if (textureView2 != null && !TextUtils.isEmpty(mPlayStreamID)) {
                mZegoLiveRoom.updatePlayView(mPlayStreamID, textureView2);
            }
            isTextureViewExchanged = true;
        } else {
            showSmallCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
        }
    }

    @Override
    public void afterPublish() {
    }

    @Override
    public TextureView getPublishTextureView() {
        // Must stay consistent with beforePublish: host mode publishes into the big play texture,
        // and otherwise into the small link texture.
        return isCurrentHostMode() ? getPlayTexture() : getLmTextureView2();
    }

    /**
     * publish流失败回调，仅上麦需要使用
     */
    @Override
    public void handlePublishStop(int stateCode, String streamID, boolean releaseView) {
        super.handlePublishStop(stateCode, streamID, releaseView);
        // Hides the link area after the base handling, so a stopped or failed publish leaves no
        // empty link frame on screen.
        hideLmRoot();
    }

    //通过这个方法获取到第一次连麦的请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LayerInitCompletedEvent layerInitCompletedEvent) {
        // Marks the layer ready, then replays a link stream that startLmPlay2 parked earlier. The
        // retry now gets past the layer check.
        isLayerInited = true;
        if (!TextUtils.isEmpty(pendingLmStreamId)) {
            startLmPlay2(pendingLmStreamId);
        }
    }

    /**
     * 收到释放其他类型直播间的消息时，释放即构房间
     *
     * @param event 释放房间的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReleaseZegoEvent(ReleaseOtherEvbeRoEvent event) {
        // Only LIVE_PARTY releases this room. setupZegoRoom posts LIVE_VIDEO itself, so that post
        // does not tear down this fragment's own room.
        if (event.getLiveType() == LiveType.LIVE_PARTY) {
            releaseZegoRoom();
        }
    }

    /**
     * Entry point when the page first becomes visible. With the IM switch on, it refuses the
     * viewer's own room, registers the IM observer and sends the enter-room task. Zego setup then
     * starts at once without waiting for the IM reply, and it also runs when IM is switched off.
     */
    @Override
    public void onInitLazyData() {
        if (ImSwitchCenter.isEnabled()) {
            LiveRoomLogger.getInstance().logMessage("yim-->CREnterRoomTask" + mRoomID);
            //第一步判断房间号自己的房间号
            if ((YzUserManager.getUid() + "").equals(mRoomID)) {
                // Entering one's own room ends here, before any Zego setup, so nothing is played.
                logout();
                ToastUtils.showToast(getResources().getString(R.string.no_myselfe_room));
                return;
            }
            //注册IM的观察者：
            registerImObserver(true, FormatUtils.parseLongOrZero(mRoomID));
            YzLogUtils.log("网络波动检测" + mRoomID + "进入房间1");
            IMClient.getInstance().sendTask(new CREnterRoomTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID))
                    .setResultCallback(new ISendResult<Comm.EnterRoomRsp>() {
                        @Override
                        public void onSuccess(Comm.EnterRoomRsp enterRoomRsp) {
                            // A reply that arrives after the fragment is destroyed is ignored, so
                            // no heartbeat or login callback is attached to a dead page.
                            if (isDestory) {
                                return;
                            }
                            YzLogUtils.log("网络波动检测" + mRoomID + "进入房间2");
                            //网络波动成功,再次添加状态监听
                            IMClient.getInstance().addLoginCallback(loginCallback);
                            LiveRoomLogger.getInstance().logMessage("yim--> CREnterRoomTask-->onSuccess");
                            addHeartBeat(FormatUtils.parseLongOrZero(mRoomID));
                            // logout sends CRExitRoomTask only while this is true, and
                            // loginCallback re-enters only while it is true.
                            isLoginIm = true;
                        }
                        @Override
                        public void onError(int code, long sn, String message) {
                            LiveRoomLogger.getInstance().logMessage("yim-->CREnterRoomTask-->onError Code " + code + " sn-->" + sn + "errorMsg" + message);
                            // For error code 51 the page locks input, shows the server's message
                            // and logs out 1000 ms later through MSG_LOGOUT. Every other code
                            // posts the base class's timeOutRunnable after 100 × 1000 = 100000 ms.
                            if (code == 51) {
                                if (baseLiveActivity == null || playHandler == null) {
                                    return;
                                }
                                baseLiveActivity.setBtnEnable(false);
                                baseLiveActivity.dismissInput();
                                ToastUtils.toast(message);
                                playHandler.sendEmptyMessageDelayed(MSG_LOGOUT, 1000);
                                parentFragment.enableScroll();
                            } else {
                                if (playHandler != null) {
                                    playHandler.postDelayed(timeOutRunnable, 100 * 1000);
                                }
                                parentFragment.enableScroll();
                            }
                        }
                        @Override
                        public void onTimeOut(long sn) {
                            // A timeout is only logged; no logout or retry follows.
                            LiveRoomLogger.getInstance().logMessage("yim-->CREnterRoomTask-->onTimeOut");
                        }
                    }));
        }
        // Runs whether or not IM entry succeeded. It returns early with only a log line when the
        // room ID is empty.
        setupZegoRoom();
    }

    @Override
    public void onInitView() {
        YzLogUtils.error("zyf1018", "onInitView");
        if (shouldShowInitView) {
            onAnchorLeave(false, null);
        }
        // Logs bandwidth class changes while the page exists. onDestroyView removes the listener.
        ConnectionClassManager.getInstance().register(connectionStateListener);
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    @Override
    public void sendMessage(String msg) {
        // Chat input arrives as a RoomMessage JSON string, which is parsed and sent over IM.
        sendImMessageFromJson(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the base handling, updateViewRotation reapplies the host stream's view rotation.
        updateViewRotation(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the temporary-away flag set in onStop, so later host-stream stops show the leave
        // cover again.
        if (isUserTempBroken) {
            isUserTempBroken = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a viewer who is not publishing is marked as temporarily away. While the flag is
        // set, onPlayStop2 does not show the host-leave cover for a stop caused by backgrounding.
        if (mPublishStreamID == null) {
            isUserTempBroken = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Order matters here: the IM login callback and the bandwidth listener are removed first,
        // and then releaseResources logs out while baseLiveActivity is still set.
        super.onDestroyView();
        YzLogUtils.log("yim--> " + mRoomID + "房间被销毁");
        messageList = null;
        if (loginCallback != null) {
            IMClient.getInstance().removeLoginCallback(loginCallback);
        }
        ConnectionClassManager.getInstance().remove(connectionStateListener);
        releaseResources();
    }

    private void releaseResources() {
        // Passing false leaves the activity running. logout uses baseLiveActivity for the layer
        // cleanup, so it must run before the reference is nulled below.
        logout(false);
        if (playQualities != null) {
            playQualities.clear();
        }
        if (playHandler != null) {
            // Pending MSG_LOGOUT and quality uploads are dropped before the handler is nulled, so
            // neither fires on a destroyed page.
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }
        AppUtils.unregisterAppStatusChangedListener(appStatusListener);
        // Nulling the activity makes the many guards on baseLiveActivity return early for any
        // callback that arrives later.
        baseLiveActivity = null;
        PresenterUtils.detachPresenters(leaveRoomPresenter, livePlayUrlPresenter, prohibitStatusPresenter, lmPresenter, taskPresenter);
    }

    /**
     * 退出房间
     * 如果是点击退出按钮退出房间,需要把自己的activity销毁掉
     * 如果是IM退出房间或者被踢出房间,则无需讲activity销毁,因为点击观看下个页面,可能重新进入房间
     */
    @Override
    public void logout(boolean finishActivity) {
        // The Zego room is released first, so every stream and publish stops before the server and
        // IM are told the user left.
        releaseZegoRoom();
        // The flag ensures the leave request is sent once per entry. onLeaveRoom also clears it
        // when the server confirms.
        if (isServerLogined) {
            isServerLogined = false;
            //发送退出房间的请求
            leaveRoomPresenter.leaveRoom(mRoomID, YzUserManager.getUid() + "");
        }
        //IM解注册观察者
        registerImObserver(false, FormatUtils.parseLongOrZero(mRoomID));
        removeHeartBeat(FormatUtils.parseLongOrZero(mRoomID));
        // The exit task goes out only when the enter task succeeded, and the flag is cleared so a
        // second logout does not send it again.
        if (isLoginIm) {
            IMClient.getInstance().sendTask(new CRExitRoomTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID)));
            isLoginIm = false;
            YzLogUtils.log("网络波动检测" + mRoomID + "退出房间");
        }

        if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
            baseLiveActivity.getLayerFragment().clearBubbles();
            // A pending link application is cancelled, and a live message is sent through the
            // layer before the page goes away.
            if (isLmApplyed) {
                //连麦取消
                baseLiveActivity.getLayerFragment().cancelLmApply(false);
                baseLiveActivity.getLayerFragment().sendLiveMessage(true);
            }
        }
        if (finishActivity && getActivity() != null) {
            // AudienceExitRoomEvent is posted before finish(), so subscribers hear about the exit
            // while the activity still exists.
            EventBus.getDefault().post(new AudienceExitRoomEvent());
            getActivity().finish();
        }
    }

    private void loginZegoRoom() {
        LiveRoomLogger.getInstance().logMessage("登录即构房间开始" + mRoomID);
        // On completion it returns if the activity is gone or releaseZegoRoom has nulled the room.
        // errorCode 0 goes to onLoginRoomSuccess, and any other code goes to onInitializeView2,
        // which shows a toast and logs out.
        mZegoLiveRoom.loginRoom(mRoomID, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                if (getActivity() == null) {
                    return;
                }
                if (mZegoLiveRoom == null) {
                    return;
                }
                if (errorCode == 0) {
                    LiveRoomLogger.getInstance().logMessage("用户:" + YzUserManager.getUid() + ",登录即构房间成功,房间ID:" + mRoomID);
                    onLoginRoomSuccess(streamList);
                } else {
                    LiveRoomLogger.getInstance().logMessage("用户:" + YzUserManager.getUid() + ",登录即构房间失败,房间ID:" + mRoomID + ",code:" + errorCode);
                    onInitializeView2(errorCode);
                }
            }
        });
    }

    private void releaseZegoRoom() {
        // isZegoLogined is cleared before the work is done, so a second call skips the reset and
        // stream shutdown.
        if (isZegoLogined) {
            isZegoLogined = false;
            ZegoLiveRoom zegoLiveRoom = mZegoLiveRoom;
            if (zegoLiveRoom == null) {
                return;
            }
            // Resets the audio and camera options — loopback, virtual stereo, reverb, focus and
            // exposure — and their flags to off or automatic, so the next room starts from
            // defaults.
            zegoLiveRoom.setFrontCam(mEnableFrontCam);
            mEnableLoopback = false;
            mZegoLiveRoom.enableLoopback(false);
            mEnableVirtualStereo = false;
            ZegoAudioProcessing.enableVirtualStereo(false, 0);
            mEnableReverb = false;
            ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.LARGE_AUDITORIUM);
            mEnableCustomFocus = false;
            ZegoCamera.setCamFocusMode(ZegoCameraFocusMode.CONTINUOUS_VIDEO, 0);
            mEnableCustomExposure = false;
            ZegoCamera.setCamExposureMode(ZegoCameraExposureMode.AUTO, 0);
            // The speaker is switched back on only when this page had turned it off;
            // mEnableSpeaker itself is not changed.
            if (!mEnableSpeaker) {
                mZegoLiveRoom.enableSpeaker(true);
            }
            ZegoSoundLevelMonitor.getInstance().stop();
            // Stops host play (unless the float window is valid), the link stream and any publish.
            stopAllStreams();
        }
        // Runs even when the login flag was already false. Clearing all four callbacks and nulling
        // mZegoLiveRoom makes every callback guard `mZegoLiveRoom == null` return.
        if (mZegoLiveRoom != null) {
            // 悬浮窗还在播放时不退出即构房间
            if (!AppCache.isFloatWindowValid()) {
                // While the float window is still valid the room stays logged in, so its stream
                // keeps playing in the window.
                mZegoLiveRoom.logoutRoom();
            }
            mZegoLiveRoom.setZegoLivePublisherCallback(null);
            mZegoLiveRoom.setZegoLivePlayerCallback(null);
            mZegoLiveRoom.setZegoRoomCallback(null);
            mZegoLiveRoom.setZegoIMCallback(null);
            mZegoLiveRoom = null;
        }
    }

    /**
     * Builds the room session. It returns early with only a log line when mRoomID is empty. Before
     * logging in it posts ReleaseOtherEvbeRoEvent with LIVE_VIDEO, so any other live type can
     * free its Zego room first. This fragment only responds to the LIVE_PARTY variant. The
     * callbacks are registered after loginZegoRoom is called.
     */
    private void setupZegoRoom() {
        if (TextUtils.isEmpty(mRoomID)) {
            LiveRoomLogger.getInstance().logMessage("登陆获取的房间号为空,记录本次异常");
            return;
        }
        EventBus.getDefault().post(new ReleaseOtherEvbeRoEvent(LiveType.LIVE_VIDEO));
        mZegoLiveRoom.setRoomConfig(true, true);
        // Both branches log in. A valid float window is first dismissed with false, which leaves
        // its stream and room running for startPlay to take over.
        if (AppCache.isFloatWindowValid()) {
            AppCache.getFloatWindowStreamId().equals(mRoomID);
            LiveRoomLogger.getInstance().logMessage("关闭悬浮窗");
            FloatWindow.dismissDefault(false);
            loginZegoRoom();
        } else {
            loginZegoRoom();
        }
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter() {
            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                // Each callback returns once releaseZegoRoom has nulled the room, so late SDK
                // events do not touch released state.
                if (mZegoLiveRoom == null) {
                    return;
                }
                handlePublishQualityUpdate(streamID, quality.quality, quality.vnetFps, quality.vkbps);
            }

            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                // State 0 means the publish succeeded; any other code is treated as a stop.
                if (stateCode == 0) {
                    handlePublishSucc(streamID, streamInfo);
                } else {
                    handlePublishStop(stateCode, streamID);
                }
            }
        });
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallbackAdapter() {
            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                handleInviteJoinLiveRequest(seq, fromUserID, fromUserName, roomID);
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                // The sample is recorded for the periodic upload before it is forwarded for
                // display.
                recordPlayQuality(quality);
                handlePlayQualityUpdate(streamID, quality.quality, quality.vnetFps, quality.vkbps);
            }

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                // State 0 means the play succeeded; any other code goes to onPlayStop2 for that
                // stream.
                if (stateCode == 0) {
                    LiveRoomLogger.getInstance().logMessage("拉流成功" + streamID + " stateCode =" + stateCode);
                    onPlaySucc2(streamID);
                } else {
                    LiveRoomLogger.getInstance().logMessage("拉流失败" + streamID + " stateCode =" + stateCode);
                    onPlayStop2(stateCode, streamID);
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                YzLogUtils.log("jjjjjjj--->onRecvEndJoinLiveCommand");
                handleEndJoinLiveCommand(fromUserId, fromUserName, roomID);
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                // A video size change is handled like the arrival of the first frame, so it hides
                // the loading view and the host cover.
                onStreamViewChanged(streamID);
            }
        });
        mZegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                handleDisconnect(errorCode, roomID);
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
                // Handles the JSON state that the host and link users publish in stream extra
                // info. The host stream (ID equals the room ID) can carry keys for PK, leave,
                // connected and actor-to-actor link state. The current link stream is checked only
                // for key_lm_leave_state. Nothing is done while the layer fragment is absent.
                if (mZegoLiveRoom == null) {
                    return;
                }
                if (baseLiveActivity == null) {
                    return;
                }
                if (baseLiveActivity.getLayerFragment() == null) {
                    return;
                }
                for (ZegoStreamInfo info : streamList) {
                    if (streamInfoMap != null) {
                        streamInfoMap.put(info.streamID, info);
                    }
                    LiveRoomLogger.getInstance().logMessage("pk_log:观众收到流信息改变，流名为-->" + info.streamID + "信息为" + info.extraInfo);
                    if (info.streamID.equals(mRoomID)) {
                        // Gson gives null for null or empty extra info, so such a host update only
                        // resumes play, through the else branch.
                        HashMap<String, String> map = new Gson().fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                        if (map != null) {
                            if (!TextUtils.isEmpty(map.get("key_pk_topic"))) {
                                YzLogUtils.log("pk调试" + map.get("key_pk_topic"));
                                // A PK topic that arrives during a running PK is ignored, and the
                                // return also ends processing of the rest of this batch.
                                if (baseLiveActivity != null && baseLiveActivity.getLayerFragment().isPking()) {
                                    LiveRoomLogger.getInstance().logMessage("pk_log:还在PK中,却收到了需要打开PK界面的更新请求");
                                    return;
                                }
                                checkStartPkWithMix(map, false);
                                // Returning here skips every non-PK key and every remaining stream
                                // in the list.
                                return;
                            }
                            // Drops any stale PK state and makes sure the host stream is playing
                            // before the leave keys are applied.
                            checkResumePlaySteam();
                            if (map.get("key_leave_state") != null && map.get("key_leave_state").equals("1")) {
                                onAnchorLeave(true, getResources().getString(R.string.zhubo_likai_room));
                                parentFragment.hideLoadingDelayed();
                            } else if (map.get("key_leave_state") != null && map.get("key_leave_state").equals("0")) {
                                onAnchorBack();
                            }
                            if (map.get("key_connected") != null && map.get("key_connected").equals("1")) {
                                // When the host reports connected but nothing is playing, the
                                // whole room setup and login runs again.
                                if (!isHostPlaying) {
                                    setupZegoRoom();
                                }
                            } else if (map.get("key_connected") != null) {
                                map.get("key_connected").equals("0");
                            }
                            String avatar = "";
                            // For example,
                            // {"key_actor_to_actor_lm":"1","key_actor_to_actor_lm_stream":"s2"}
                            // sets the name and avatar to "" and starts playing s2 as the link
                            // stream.
                            if (map.get("key_actor_to_actor_lm") != null && map.get("key_actor_to_actor_lm").equals("1")) {
                                isActorToActorLm = true;
                                setLmName(map.get("key_actor_to_actor_lm_name") == null ? "" : map.get("key_actor_to_actor_lm_name"));
                                if (map.get("key_actor_to_actor_lm_avatar") != null) {
                                    avatar = map.get("key_actor_to_actor_lm_avatar");
                                }
                                setLmAvatar(avatar);
                                startLmPlay2(map.get("key_actor_to_actor_lm_stream"));
                            } else if (map.get("key_actor_to_actor_lm") != null && map.get("key_actor_to_actor_lm").equals("0")) {
                                isActorToActorLm = false;
                                setLmName("");
                                setLmAvatar("");
                                stopLmPlay(map.get("key_actor_to_actor_lm_stream"));
                            }
                            if (map.get("key_actor_to_actor_lm_leave_state") != null && map.get("key_actor_to_actor_lm_leave_state").equals("1")) {
                                onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                                // The flag is set after the leave call, because the three-argument
                                // onLmUserLeave skips drawing the cover while it is already true.
                                isLmUserBackGround = true;
                            } else if (map.get("key_actor_to_actor_lm_leave_state") != null && map.get("key_actor_to_actor_lm_leave_state").equals("0")) {
                                onLmUserBack(true);
                                isLmUserBackGround = false;
                            }
                        } else {
                            checkResumePlaySteam();
                        }
                    } else if (info.streamID.equals(mPlayLmStreamID)) {
                        HashMap<String, String> map = new Gson().fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                        if (map != null) {
                            if (map.get("key_lm_leave_state") != null && map.get("key_lm_leave_state").equals("1")) {
                                onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                                isLmUserBackGround = true;
                            } else if (map.get("key_lm_leave_state") != null && map.get("key_lm_leave_state").equals("0")) {
                                onLmUserBack(true);
                                isLmUserBackGround = false;
                            }
                        }
                    }
                }
                LogUtils.e(new Object[]{"zzz", "onStreamExtraInfoUpdated"});
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                if (streamList != null && streamList.length > 0) {
                    // Type 2001 goes to onStreamAdded and 2002 to onStreamDeleted. Any other type,
                    // and any empty list, is ignored.
                    if (type != 2001) {
                        if (type == 2002) {
                            onStreamDeleted(streamList, roomID);
                        }
                    } else {
                        onStreamAdded(streamList, roomID);
                    }
                }
            }

            @Override
            public void onFatalError(int errorCode) {
            }
        });
        mZegoLiveRoom.setZegoIMCallback(new ZegoIMCallbackImpl() {
            @Override
            public void onUserUpdate(ZegoUserState[] userStateList, int updateType, String roomID) {
                if (mZegoLiveRoom == null) {
                    return;
                }
                // Only host disconnects are acted on; see onUserStateUpdate.
                onUserStateUpdate(userStateList, updateType);
            }
        });
    }

    //退出房间的网络请求回调，得到此回调值之后，才应该执行后续动作
    @Override
    public void onLeaveRoom() {
        //退出房间之后,告诉服务器已经退出成功
        isServerLogined = false;
    }

    @Override
    public void onLeaveRoomFail() {

    }

    @Override
    public void onGetProhibitStatus(ProhibitStatusResponseBean bean) {
        // A reply that arrives after logout cleared the flag is dropped. "1" mutes the user, "2"
        // unmutes, and any other value leaves the mute state unchanged.
        if (!isServerLogined) {
            return;
        }
        if (bean.getProhibitStatus().equals("1")) {
            LogUtils.e(new Object[]{"ccc0816", "禁言状态"});
            baseLiveActivity.onProhibit();
        } else if (bean.getProhibitStatus().equals("2")) {
            LogUtils.e(new Object[]{"ccc0816", "正常状态"});
            baseLiveActivity.onCancelProhibit();
        }
    }

    @Override
    public void onGetProhibitStatusFail() {
    }

    @Override
    public void onGetLivePlayUrl(LivePlayUrlResponseBean bean) {
        // The response's RTMP URL is the only extra play URL, with mode 1. The room's stream ID is
        // played into the big texture; this is where a startPlay without a float window actually
        // begins playback.
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        extraPlayInfo.mode = 1;
        extraPlayInfo.rtmpUrls = new String[]{bean.getRtmpUrl()};
        mZegoLiveRoom.startPlayingStream(mRoomID, getPlayTexture(), extraPlayInfo);
        LogUtils.d(new Object[]{"开始拉流 mRoomID: " + mRoomID + " 拉流地址：" + bean.getRtmpUrl()});
    }

    public void onUserStateUpdate(ZegoUserState[] userStateList, int num) {
        // A null list is ignored and the second argument is not used. Each user with roomRole 1
        // and updateFlag 2 makes the activity run its host-left handling for this room.
        if (userStateList != null) {
            for (ZegoUserState userState : userStateList) {
                if (userState.roomRole == 1) {
                    // 是主播
                    if (userState.updateFlag == 2) {
                        // 连接断开了
                        baseLiveActivity.onAnchorLeave(mRoomID);
                    }
                }
            }
        }
    }

    @Override
    public void handlePublishSucc(String streamID, HashMap<String, Object> info) {
        // After the base handling, a welcome system message announces the new link guest, using
        // the mystery name when the level privilege is on.
        super.handlePublishSucc(streamID, info);
        if (baseLiveActivity == null) {
            return;
        }
        sendSysMessage(new StringBuilder()
                .append(getResources().getString(R.string.welcom))
                .append(YzUserManager.getUserInfo().isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : YzUserManager.getUsername())
                .append("加入了连麦").toString());
        // The text before the first '?' is the user ID. For example, "12345?x=1" gives "12345";
        // when it matches the viewer's own ID, the "preparing" cover on the viewer's view is
        // removed.
        String uid = streamID.split("\\?")[0];
        String ownId = String.valueOf(YzUserManager.getUid());
        if (uid.equals(ownId)) {
            if (isCurrentHostMode()) {
                hideFullCover();
            } else {
                hideLmCover();
                setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
            }
        }
    }

    @Override
    public void handlePublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
        // The query part is stripped, so the activity gets the bare stream ID, the same as for
        // play quality.
        streamID = streamID.split("\\?")[0];
        if (baseLiveActivity != null) {
            baseLiveActivity.updateQuality(streamID, videoFPS, videoBitrate);
        }
        YzLogUtils.error("ccc0918", "推流质量更新 streamId = " + streamID + ", videoFPS = " + videoFPS + ", videoBitrate = " + videoBitrate);
    }

    @Override
    public void handlePlayQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
        // The query part is stripped before the base class sees the ID, so it can be matched
        // against mPlayStreamID.
        streamID = streamID.split("\\?")[0];
        super.handlePlayQualityUpdate(streamID, quality, videoFPS, videoBitrate);
        // 开始拉流20秒后才更新画面质量
        if (baseLiveActivity != null && System.currentTimeMillis() > lastQualityUpdateTime + 20000L) {
            // With lastQualityUpdateTime -1 (first play) quality shows at once. After a later
            // startPlay at t=1,000,000 ms, it shows only from t=1,020,001 ms on.
            baseLiveActivity.updateQuality(streamID, videoFPS, videoBitrate);
        }
        YzLogUtils.error("ccc0918", "拉流质量更新 streamId = " + streamID + ", videoFPS = " + videoFPS + ", videoBitrate = " + videoBitrate);
    }

    @Override
    public void checkTask(ResultLongLinkTask resultLongLinkTask) {
        // Only sent chat and barrage tasks count. The first one completes task 2 and the tenth
        // completes task 3; for example, counts 2 to 9 and 11 onward do nothing.
        if (resultLongLinkTask instanceof CRNormalMessageTask || resultLongLinkTask instanceof CRBarrageMessageTask) {
            int count = YzUserManager.incrementTask2Count();
            if (count == 1) {
                sendTaskComplete(2);
            } else if (count == 10) {
                sendTaskComplete(3);
            }
        }
    }

    @Override
    public void dealMessage(String data) {
        // Parsing and most of the handling live in LiveRoomMessageHelper. This page reacts only to
        // kick-out, which logs out after 1000 ms, and to link end, which runs endJoinLive; the
        // other hooks do nothing.
        LiveRoomMessageHelper.handleRoomMessage(baseLiveActivity, data, mRoomID, new LiveRoomMessageHelper.DealMessageListener() {
            @Override
            public void kickOut() {
                playHandler.sendEmptyMessageDelayed(MSG_LOGOUT, 1000);
            }

            @Override
            public void logOut(LivePublishExceptionUtils.LivePublishExceptionEnum exceptionEnum) {
            }

            @Override
            public void lmEnd() {
                YzLogUtils.log("jjjjjjj--->dealReceiveMessagelmEnd");
                endJoinLive();
            }

            @Override
            public void lmReply(RoomMessage message) {
            }

            @Override
            public void lmLeave(RoomMessage message) {
            }
        }, false);
    }

    @Override
    public void doDisableCamera() {
        super.doDisableCamera();
        // Only a viewer who is publishing as a link guest changes anything here. The camera is
        // turned off and the module paused, and key_lm_leave_state "1" is published in the stream
        // extra info, which the extra-info handler reads for the link stream.
        if (mPublishStreamID == null) {
            return;
        }
        isLmUserBackGround = true;
        mZegoLiveRoom.enableCamera(false);
        mZegoLiveRoom.pauseModule(12);
        if (mapUrls != null) {
            mapUrls.put("key_lm_leave_state", "1");
            mZegoLiveRoom.updateStreamExtraInfo(new Gson().toJson(mapUrls));
        }
    }

    @Override
    public void doEnableCamera() {
        super.doEnableCamera();
        // Reverses doDisableCamera for a publishing viewer, republishing key_lm_leave_state "0" so
        // other clients remove the away cover.
        if (mPublishStreamID == null) {
            return;
        }
        isLmUserBackGround = false;
        mZegoLiveRoom.enableCamera(true);
        mZegoLiveRoom.resumeModule(12);
        if (mapUrls != null) {
            mapUrls.put("key_lm_leave_state", "0");
            mZegoLiveRoom.updateStreamExtraInfo(new Gson().toJson(mapUrls));
        }
    }

    @Override
    public void endJoinLive() {
        YzLogUtils.log("jjjjjjj--->endJoinLive");
        // The link state is cleared before the activity check, so it resets even on a released
        // page.
        lmStateChange(false);
        if (baseLiveActivity == null) {
            return;
        }
        // If the host stream was moved to the small view, it goes back to the big texture, and a
        // cover showing on the small view is carried over as the full cover.
        if (isTextureViewExchanged) {
            mZegoLiveRoom.updatePlayView(mPlayStreamID, getPlayTexture());
            isTextureViewExchanged = false;
            if (isSmallCoverShow()) {
                Object[] data = getSmallCoverInfo();
                showFullCover((String) data[0], data[1]);
            } else {
                hideFullCover();
            }
        }
        LogUtils.d(new Object[]{"测试连麦hhr,停止推流"});
        // Stops publishing, then stops and starts the host stream so it plays again in the normal
        // layout.
        stopPublish();
        stopPlay(mRoomID);
        startPlay(mRoomID);
        baseLiveActivity.onLmEnd();
        hideLmRoot();
        lmAvatar = "";
        lmName = "";
        lmLevelPrivilegeOpen = false;
        // Reports the link end to the server; onLmEndSuccess shows the summary dialog from the
        // reply.
        lmPresenter.lmEnd(new LmEndRequestBean(YzUserManager.getUid() + "", mRoomID));
    }

    @Override
    public void checkResumePlaySteam() {
        // A stale PK is torn down only when the layer exists: the host play stops, the PK data and
        // view reset, and mPlayStreamID clears. startPlay below runs in every case.
        if (pkContentBean.getPkTopic() != null) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                stopPlay(mRoomID);
                pkContentBean = new PKContentBean();
                baseLiveActivity.getLayerFragment().resetPkView();
                mPlayStreamID = null;
            }
        }
        startPlay(mRoomID);
    }

    @Override
    public Bitmap getLiveBitmap() {
        // Snapshot of whatever the big play texture is showing.
        return getPlayTextureView().getBitmap();
    }

    @Override
    public void onLmUserBack(boolean isForce) {
        if (baseLiveActivity == null) {
            return;
        }
        // A viewer who is publishing gets the cover removed unless they are in the background
        // themselves, or when forced. When only watching a link, the cover is removed when (other
        // party present, not background and link playing) or when forced, because && binds tighter
        // than ||.
        if (mPublishStreamID != null) {
            if (!isLmUserBackGround || isForce) {
                if (isCurrentHostMode()) {
                    hideFullCover();
                } else {
                    hideLmCover();
                    setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
                }
            }
        } else if (!isOtherPartyLeft && !isLmUserBackGround && isLmPlaying || isForce) {
            if (isCurrentHostMode()) {
                hideFullCover();
            } else {
                hideLmCover();
                setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
            }
        }
    }

    @Override
    public void onLmUserLeave(String hint, boolean isEnd) {
        if (baseLiveActivity == null) {
            return;
        }
        // isEnd ends the link completely: a publishing viewer leaves through endJoinLive, and a
        // watching viewer stops the link stream.
        if (isEnd) {
            if (mPublishStreamID != null) {
                endJoinLive();
            } else {
                stopLmPlay(mPlayLmStreamID);
            }
            return;
        }
        // A user already marked as in the background keeps the cover they have; it is not drawn
        // again.
        if (isLmUserBackGround) {
            return;
        }
        // The cover goes on whichever view holds the link stream, using the mystery background
        // resource when the privilege is on and the avatar otherwise.
        if (isCurrentHostMode()) {
            showFullCover(hint, lmLevelPrivilegeOpen ? Integer.valueOf(MysteryPrivilege.getMysteryWithBgRes()) : lmAvatar);
        } else {
            showSmallCover(hint, lmLevelPrivilegeOpen ? Integer.valueOf(MysteryPrivilege.getMysteryWithBgRes()) : lmAvatar);
        }
    }

    @Override
    public void publishStream() {
        super.publishStream();
    }

    @Override
    public void toExchangeView() {
        // Swaps the big and small views. Nothing happens during an invite, or unless the small
        // texture is visible and a host stream is known.
        if (isInviting) {
            return;
        }
        TextureView textureView2 = getLmTextureView2();
        if (textureView2 != null && textureView2.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mPlayStreamID)) {
            LogUtils.d(new Object[]{"toExchangeView...isCurrentHostMode=" + isCurrentHostMode() + " isLming=" + isLming
                    + " mPlayStreamID=" + mPlayStreamID + " mPlayLmStreamID=" + mPlayLmStreamID});
            // Host mode puts the host stream in the small view and the own preview (if publishing)
            // or the link stream in the big one; otherwise it puts them back. The covers and the
            // name hint follow, and isTextureViewExchanged records whether the host is now in the
            // small view.
            if (isCurrentHostMode()) {
                mZegoLiveRoom.updatePlayView(mPlayStreamID, textureView2);
                if (isLming) {
                    mZegoLiveRoom.setPreviewView(getPlayTexture());
                } else if (!TextUtils.isEmpty(mPlayLmStreamID)) {
                    mZegoLiveRoom.updatePlayView(mPlayLmStreamID, getPlayTexture());
                }
            } else {
                mZegoLiveRoom.updatePlayView(mPlayStreamID, getPlayTexture());
                if (isLming) {
                    mZegoLiveRoom.setPreviewView(textureView2);
                } else if (!TextUtils.isEmpty(mPlayLmStreamID)) {
                    mZegoLiveRoom.updatePlayView(mPlayLmStreamID, textureView2);
                }
            }
            exchangeCover();
            setLmTextHint(isCurrentHostMode() ? null : lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
            isTextureViewExchanged = isCurrentHostMode();
        }
    }


    /**
     * 每10秒上传一次拉流质量
     */
    @SuppressLint("CheckResult")
    private void uploadLivePlayQuality2() {
        // Nothing is uploaded when there are no samples, and both success and error go to
        // NoResponseConsumer. This call does not schedule the next upload; the next
        // recordPlayQuality does.
        QualityRequestBean requestBean = buildQualityRequest();
        if (requestBean != null) {
            ServiceFactory.createService(LiveApiService.class)
                    .uploadLivePlayQuality(AppConstants.UM_API_URL, requestBean)
                    .compose(SchedulerTransformer.create())
                    .compose(new LifeCycleTransformer(this))
                    .subscribe(new NoResponseConsumer(), new NoResponseConsumer());
        }
    }

    private QualityRequestBean buildQualityRequest() {
        // Averages the four metrics over all samples and drains the list through the iterator, so
        // each sample is uploaded once.
        int size = playQualities == null ? 0 : playQualities.size();
        if (size == 0) {
            return null;
        }
        Iterator<ZegoPlayStreamQuality> iterator = playQualities.iterator();
        double delaySum = 0.0;
        double audioBreakSum = 0.0;
        double videoBreakSum = 0.0;
        double pktLostSum = 0.0;
        while (iterator.hasNext()) {
            ZegoPlayStreamQuality quality = iterator.next();
            delaySum = FormatUtils.add2(delaySum, quality.peerToPeerDelay);
            audioBreakSum = FormatUtils.add2(audioBreakSum, quality.audioBreakRate);
            videoBreakSum = FormatUtils.add2(videoBreakSum, quality.videoBreakRate);
            pktLostSum = FormatUtils.add2(pktLostSum, quality.pktLostRate);
            iterator.remove();
        }
        // The count is taken before the list is drained. The averages are cast to int; for
        // example, delays of 100 and 151 average 125.5 and are sent as "125".
        double count = size;
        int peerToPeerDelay = (int) FormatUtils.divide2(delaySum, count);
        int audioBreakRate = (int) FormatUtils.divide2(audioBreakSum, count);
        int videoBreakRate = (int) FormatUtils.divide2(videoBreakSum, count);
        int pktLostRate = (int) FormatUtils.divide2(pktLostSum, count);
        return new QualityRequestBean(mRoomID, String.valueOf(peerToPeerDelay), String.valueOf(pktLostRate),
                String.valueOf(audioBreakRate), String.valueOf(videoBreakRate));
    }

    private TextureView getPlayTexture() {
        return getPlayTextureView();
    }

    /**
     * 连麦连麦操作
     */
    public void startLmPlay2(String streamId) {
        // Guard order matters: first no activity, then an empty ID, then a stream already playing.
        // Only then is the ID parked while the layer is not initialised.
        if (baseLiveActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        // Login and extra-info updates can both announce the same link stream, so this check stops
        // it from being played twice.
        if (isLmStreamExisted(streamId)) {
            YzLogUtils.error("zyf", "流已存在");
            return;
        }
        if (!isLayerInited) {
            this.pendingLmStreamId = streamId;
            return;
        }
        // The link ID is recorded before playback starts, so play callbacks and the extra-info
        // handler can match this stream.
        mPlayLmStreamID = streamId;

        baseLiveActivity.recordLog("YzTv: startPk play stream(" + streamId + ")");
        // 开始拉流
        initPlayConfigs(streamId);
        baseLiveActivity.onLmApplyAgree();
        baseLiveActivity.showLmRoot(false);
        TextureView textureView2 = getLmTextureView2();
        // Without a small texture nothing plays and the pending ID is kept. In host mode the host
        // stream moves to the small view and the link stream plays in the big one.
        if (textureView2 != null) {
            pendingLmStreamId = null;
            if (isCurrentHostMode()) {
                showFullCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
                mZegoLiveRoom.updatePlayView(mPlayStreamID, textureView2);
                mZegoLiveRoom.startPlayingStream(streamId, getPlayTexture());
                isTextureViewExchanged = true;
            } else {
                showSmallCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
                mZegoLiveRoom.startPlayingStream(streamId, textureView2);
            }
            // 0 AspectFit, 1 AspectFill, 2 ScaleToFill
            mZegoLiveRoom.setViewMode(1, streamId);
        }
    }

    private TextureView getLmTextureView2() {
        // Returns null after releaseResources, and callers use that as their signal to skip view
        // swaps.
        if (baseLiveActivity != null) {
            return baseLiveActivity.getLmTextureView();
        } else {
            return null;
        }
    }

    public void stopLmPlay(String streamId) {
        // An empty ID only hides the link area, and a detached fragment does nothing at all.
        if (TextUtils.isEmpty(streamId) || isDetached()) {
            if (TextUtils.isEmpty(streamId)) {
                hideLmRoot();
            }
            return;
        }
        LogUtils.d(new Object[]{"stopLmPlay...."});
        // If the views were swapped, the host stream goes back to the big texture with the
        // matching cover before the link stream stops.
        if (isTextureViewExchanged) {
            LogUtils.d(new Object[]{"stopLmPlay....mPlayStreamID=" + mPlayStreamID});
            mZegoLiveRoom.updatePlayView(mPlayStreamID, getPlayTexture());
            if (isSmallCoverShow()) {
                Object[] data = this.getSmallCoverInfo();
                showFullCover((String) data[0], data[1]);
            } else {
                hideFullCover();
            }
            isTextureViewExchanged = false;
        }
        // Clears mPlayLmStreamID and isLmPlaying before the SDK stop, so a new link stream can
        // start right away.
        onLmPlayStop2(1, streamId);
        mZegoLiveRoom.stopPlayingStream(streamId);
        hideLmRoot();
        lmName = "";
        lmAvatar = "";
        lmLevelPrivilegeOpen = false;
    }

    public void sendImMessageFromJson(String json) {
        // Empty input shows a toast and sends nothing. Otherwise the JSON becomes a RoomMessage,
        // the sender's fields are filled in, and it is sent with an empty completion action.
        if (TextUtils.isEmpty(json)) {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.message_can_not_be_empty));
            return;
        }
        RoomMessage message = new Gson().fromJson(json, RoomMessage.class);
        LiveRoomMessageHelper.fillUserInfo(message);
        sendImMessage(message, () -> {});
    }

    /******************* Presenter Callback **********************/

    public void sendTaskComplete(int id) {
        // The result comes back in onTaskCompleteSuccess.
        taskPresenter.completeTask(id);
    }

    @Override
    public void onTaskCompleteSuccess(int id) {
        // Tasks 4, 10 and 8 store today's date in the day format; other IDs, including 2 and 3
        // from checkTask, store nothing.
        if (id == 4) {
            YzUserManager.saveTask4(TimeUtils.getNowString(dateFormat));
        } else if (id == 10) {
            YzUserManager.saveTask10(TimeUtils.getNowString(dateFormat));
        } else if (id == 8) {
            YzUserManager.saveTask8(TimeUtils.getNowString(dateFormat));
        }
    }

    @Override
    public void onLmEndSuccess(LmEndResponseBean responseBean) {
        // Builds the link-end summary from the reply: avatar, coins received, new fans, the
        // nickname as share text, formatted duration and the room ID as share title.
        String userName = responseBean.getUserNickName();
        String userAvatarUrl = responseBean.getUserHeaderImage();
        String usedTime = LiveTimeUtils.formatDuration(responseBean.getLiveTime());
        String addFans = responseBean.getUserAddFans() + "";
        String addCoins = responseBean.getUserReceiveCoins() + "";
        LmEndFragment fragment = new LmEndFragment();
        fragment.setAvatarUrl(userAvatarUrl);
        fragment.setGoldNum(addCoins);
        fragment.setNewFans(addFans);
        fragment.setShareText(userName);
        fragment.setLiveTime(usedTime);
        fragment.setShareTitle(mRoomID);
        fragment.show(getChildFragmentManager(), "liveplayfragment");
    }

    @Override
    public void onLmApplyCancelFail() {
    }

    @Override
    public void onLmEndFail() {

    }

    @Override
    public void showLmUserInfo() {
        // A viewer who is not publishing opens the profile of the user behind the link stream,
        // using the stream ID as the user ID.
        if (!isLming) {
            baseLiveActivity.loadUserInfo(mPlayLmStreamID, true);
        }
    }

    @Override
    public void startPlay(String streamID) {
        // Playback requires a Zego login, a non-empty ID, a stream that is not already playing and
        // a live room object, checked in that order.
        if (!isZegoLogined) {
            LiveRoomLogger.getInstance().logMessage("未登录既够却开始拉流，回退");
            return;
        }
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        if (isStreamExisted(streamID, false)) {
            YzLogUtils.error("zyf", "流已存在");
            return;
        }
        if (mZegoLiveRoom == null) {
            return;
        }
        LogUtils.d(new Object[]{"测试连麦hhr,开始拉流"});
        // The first play sets -1 so quality shows at once. Any later play stamps the current time,
        // giving a 20 s grace period, and removes the host-away cover.
        if (lastQualityUpdateTime == 0) {
            lastQualityUpdateTime = -1;
        } else {
            lastQualityUpdateTime = System.currentTimeMillis();
            onAnchorBack();
        }
        // Bandwidth sampling runs while the host stream plays, and stopPlay stops it.
        DeviceBandwidthSampler.getInstance().startSampling();
        /** 开始拉流播放 **/
        mPlayStreamID = streamID;

        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: startPk play stream(" + streamID + ")");
        }
        initPlayConfigs(streamID);
        // A valid float window is already playing a stream, so it is moved into the big texture
        // instead of fetching a new URL. A different stream ID throws
        // UnsupportedOperationException when BaseApplication.isAppEnabled() is true, and is only
        // logged otherwise.
        if (AppCache.isFloatWindowValid()) {
            if (streamID.equals(AppCache.getFloatWindowStreamId())) {
                LiveRoomLogger.getInstance().logMessage("悬浮窗TextureView切换为直播间的大TextureView");
                mZegoLiveRoom.updatePlayView(streamID, getPlayTexture());
            } else {
                if (BaseApplication.isAppEnabled()) {
                    throw new UnsupportedOperationException("开始拉流,小窗的流id和当前直播间的流id必须一致");
                } else {
                    LiveRoomLogger.getInstance().logMessage("出现严重问题,请马上检查逻辑,开始拉流后,小窗的流id和当前直播间的流id必须一致");
                }
            }
            onStreamViewChanged(streamID);
            LiveRoomLogger.getInstance().logMessage("关闭悬浮窗,但是不能停止拉流和退出房间");
            FloatWindow.dismissDefault(false);
        } else {
            // Without a float window the play URL comes from the server, and onGetLivePlayUrl
            // starts the actual playback.
            livePlayUrlPresenter.fetchLivePlayUrl(streamID);
        }
        // 0 AspectFit, 1 AspectFill, 2 ScaleToFill
        mZegoLiveRoom.setViewMode(1, streamID);
    }

    public void stopPlay(String streamID) {
        // An empty ID is ignored. The stop handling (flags, cover, view release) runs before the
        // SDK stops the stream.
        if (!TextUtils.isEmpty(streamID)) {
            DeviceBandwidthSampler.getInstance().stopSampling();
            onPlayStop2(1, streamID);
            LogUtils.d(new Object[]{"测试连麦hhr,停止拉流"});
            if (baseLiveActivity != null) {
                baseLiveActivity.recordLog("YzTv: stop play stream(" + streamID + ")");
            }
            mZegoLiveRoom.stopPlayingStream(streamID);
        }
    }

    private void handleInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
        // The invite's sequence number and sender go to the activity, which shows the invite.
        baseLiveActivity.lmInvite(seq, fromUserName, fromUserID);
    }

    private void handleEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
        // The host's end-link command takes the same path as a link-end room message.
        endJoinLive();
    }

    public void onInitializeView2(int errorCode) {
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onLoginRoom fail(" + mRoomID + ") errorCode:" + errorCode);
        }
        // One specific error code selects the kicked-out toast and every other code the generic
        // enter-failed toast; both then log out.
        if (errorCode == 1049578) {
            ToastUtils.toastRes(R.string.enter_room_failed_kick);
        } else {
            ToastUtils.toastRes(R.string.enter_room_failed);
        }
        logout();
    }

    public void onStreamViewChanged(String streamID) {
        LogUtils.e(new Object[]{"com.yz.live.basicres.utils.YzLogUtils", "view_seed"});
        // Removes the host-away cover unless the host was marked away at login, hides the parent's
        // loading view and reapplies AspectFill.
        if (!isAnchorLeft) {
            onAnchorBack();
        }
        parentFragment.hideLoadingDelayed();
        mZegoLiveRoom.setViewMode(1, streamID);
    }

    @Override
    public void onAnchorLeave(boolean needShowHint, String hint, boolean isForce) {
        LogUtils.d("onAnchorLeave", "needShowHint=" + needShowHint + "->hint=" + hint);
        // Nothing happens before the hint view exists. Once a hint is showing, only forced calls
        // replace it.
        if (tvLeaveHint == null) {
            return;
        }
        if (anchorLeave && !isForce) {
            return;
        }
        // A call without a hint draws a plain cover and leaves anchorLeave false, so a later call
        // with a hint is still shown.
        if (needShowHint) {
            anchorLeave = true;
        } else {
            hint = null;
        }
        // The cover goes to the small view when needExchangeView() says the host is there,
        // otherwise to the full view, with the bigBgUrl background in both cases.
        if (needExchangeView()) {
            showSmallCover(hint, bigBgUrl);
        } else {
            showFullCover(hint, bigBgUrl);
        }
    }

    @Override
    public void onAnchorBack() {
        // Clears the flag so the next leave hint is shown, and hides the cover on the same view
        // onAnchorLeave would have chosen.
        anchorLeave = false;
        if (needExchangeView()) {
            hideSmallCover();
        } else {
            hideFullCover();
        }
    }

    public void onPlaySucc2(String streamID) {
        if (baseLiveActivity == null) {
            return;
        }
        LogUtils.e(new Object[]{"zyfff", ": onPlaySucc(" + streamID + ")"});
        baseLiveActivity.recordLog("YzTv: onPlaySucc(" + streamID + ")");
        // Marks which stream started. The "preparing" cover is removed here only for link streams
        // (ID not equal to the room ID); onStreamViewChanged handles the host cover.
        if (streamID.equals(mPlayStreamID)) {
            isHostPlaying = true;
        } else if (streamID.equals(mPlayLmStreamID)) {
            isLmPlaying = true;
        }
        if (!streamID.equals(mRoomID)) {
            if (isCurrentHostMode()) {
                hideFullCover();
            } else {
                hideLmCover();
                setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
            }
        }
    }

    public void onPlayStop2(int stateCode, String streamID) {
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onPlayStop(" + streamID + ") --stateCode:" + stateCode);
        }
        // When the host stream stops, a leave cover with empty text is shown unless the viewer is
        // temporarily away. Any other stream only clears isLmPlaying.
        if (streamID.equals(mPlayStreamID)) {
            isHostPlaying = false;
            if (!isUserTempBroken) {
                onAnchorLeave(true, "");
            }
        } else {
            isLmPlaying = false;
        }
        releaseLiveView(streamID, false);
    }

    public void onLmPlayStop2(int stateCode, String streamID) {
        // Clearing mPlayLmStreamID stops isLmStreamExisted and the extra-info handler from
        // matching the old link stream.
        isLmPlaying = false;
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onLmPlayStop(" + streamID + ") --stateCode:" + stateCode);
        }
        mPlayLmStreamID = null;
    }

    public void onStreamDeleted(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo info : streamList) {
                LiveRoomLogger.getInstance().logMessage("pk_log:观众收到流删除，流名为-->" + info.streamID + "信息为" + info.extraInfo);
                if (baseLiveActivity != null) {
                    baseLiveActivity.recordLog(info.userName + ": deleted stream(" + info.streamID + ")");
                }
                if (streamInfoMap != null) {
                    streamInfoMap.remove(info.streamID);
                }
                // The host stream goes through stopPlay and every other stream through stopLmPlay;
                // each stream is first removed from streamInfoMap.
                if (info.streamID.equals(mRoomID)) {
                    stopPlay(info.streamID);
                } else {
                    stopLmPlay(info.streamID);
                }
            }
        }
    }

    public void onStreamAdded(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            // A new stream while the host is resting ends the rest view in the layer.
            if (getRest()) {
                LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
                if (layerFragment != null) {
                    layerFragment.onAnchorRestEnd();
                }
            }
            for (ZegoStreamInfo info : streamList) {
                if (streamInfoMap != null) {
                    streamInfoMap.put(info.streamID, info);
                }
                LiveRoomLogger.getInstance().logMessage("pk_log:观众收到流增加，流名为-->" + info.streamID + "信息为" + info.extraInfo);
                if (baseLiveActivity != null) {
                    baseLiveActivity.recordLog(info.userName + ": added stream(" + info.streamID + ")");
                }
                if (info.streamID.equals(mRoomID)) {
                    HashMap<String, String> map = new Gson().fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                    // A host stream with a PK topic starts PK unless one is already running; the
                    // return ends this whole batch.
                    if (map != null && !TextUtils.isEmpty(map.get("key_pk_topic"))) {
                        YzLogUtils.log("pk调试" + map.get("key_pk_topic"));
                        if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null
                                && baseLiveActivity.getLayerFragment().isPking()) {
                            LiveRoomLogger.getInstance().logMessage("pk_log:流增加：还在PK中,却收到了需要打开PK界面的更新请求");
                            return;
                        }
                        checkStartPkWithMix(map, false);
                    } else {
                        // Without a PK topic, stale PK data is reset, which also clears
                        // mPlayStreamID, and then the host stream plays.
                        if (pkContentBean.getPkTopic() != null) {
                            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                                pkContentBean = new PKContentBean();
                                baseLiveActivity.getLayerFragment().resetPkView();
                                mPlayStreamID = null;
                            }
                        }
                        startPlay(info.streamID);
                    }
                } else {
                    // A non-host stream brings the link user's avatar and name from lm_avatar and
                    // lm_name, each defaulting to "".
                    HashMap<String, String> map = new Gson().fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                    if (map != null) {
                        if (map.get("lm_avatar") != null) {
                            lmAvatar = map.get("lm_avatar");
                        } else {
                            lmAvatar = "";
                        }
                        if (map.get("lm_name") != null) {
                            lmName = map.get("lm_name");
                        } else {
                            lmName = "";
                        }
                        String mystery = map.get("lm_privilege_mystery");
                        if (mystery != null) {
                            // Only the exact text "true" turns the mystery privilege on; any other
                            // value turns it off, and an absent key keeps the previous value.
                            if (mystery.equals("true")) {
                                lmLevelPrivilegeOpen = true;
                            } else {
                                lmLevelPrivilegeOpen = false;
                            }
                        }
                    }
                    startLmPlay2(info.streamID);
                }
            }
        }
    }

    public void onLoginRoomSuccess(ZegoStreamInfo[] streamList) {
        // Sets the login flag first, because startPlay and releaseZegoRoom check it. The stream
        // map starts fresh on every login.
        isZegoLogined = true;
        streamInfoMap = new HashMap<>();
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo info : streamList) {
                String streamID = info.streamID;
                String extraInfo = info.extraInfo;
                String userName = info.userName;
                streamInfoMap.put(streamID, info);
                String avatar = "";
                if (streamID.equals(mRoomID)) {
                    LiveRoomLogger.getInstance().logMessage("登陆既构直播间成功，检查参数map->" + extraInfo);
                    HashMap<String, String> map = new Gson().fromJson(extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                    LogUtils.d(new Object[]{"拉流    " + GsonUtils.toJson(map)});
                    // A PK host stream dismisses the float window without stopping play, and hands
                    // over to PK with the login flag set to true.
                    if (map != null && !TextUtils.isEmpty(map.get("key_pk_topic"))) {
                        LiveRoomLogger.getInstance().logMessage("登陆既构直播间成功，尝试开始PK");
                        LiveRoomLogger.getInstance().logMessage("pk时直接关闭悬浮窗,但不停止拉流和退出zego房间,pkPlayFragment中会停止拉流并重新拉流");
                        FloatWindow.dismissDefault(false);
                        checkStartPkWithMix(map, true);
                    } else {
                        // The leave cover is shown before startPlay, and playback still starts
                        // while it is visible.
                        if (map != null && map.get("key_leave_state") != null && map.get("key_leave_state").equals("1")) {
                            onAnchorLeave(true, getResources().getString(R.string.zhubo_likai_room));
                            parentFragment.hideLoadingDelayed();
                            isAnchorLeft = true;
                        } else {
                            isAnchorLeft = false;
                        }
                        LiveRoomLogger.getInstance().logMessage("登陆既构直播间成功，未检测到PK，播放普通流");
                        startPlay(streamID);
                        // An actor-to-actor link needs the flag "1" and a stream key. The name and
                        // avatar default to "" before the link stream starts.
                        if (map != null && map.get("key_actor_to_actor_lm") != null
                                && map.get("key_actor_to_actor_lm").equals("1")
                                && map.get("key_actor_to_actor_lm_stream") != null) {
                            isActorToActorLm = true;
                            setLmName(map.get("key_actor_to_actor_lm_name") == null ? "" : map.get("key_actor_to_actor_lm_name"));
                            if (map.get("key_actor_to_actor_lm_avatar") != null) {
                                avatar = map.get("key_actor_to_actor_lm_avatar");
                            }
                            setLmAvatar(avatar);
                            startLmPlay2(map.get("key_actor_to_actor_lm_stream"));
                        }
                        if (map != null && map.get("key_actor_to_actor_lm_leave_state") != null
                                && map.get("key_actor_to_actor_lm_leave_state").equals("1")) {
                            onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                            isOtherPartyLeft = true;
                        } else {
                            isOtherPartyLeft = false;
                        }
                    }
                } else {
                    HashMap<String, String> map = new Gson().fromJson(extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                    if (map != null) {
                        // For a link stream the name falls back to the stream's userName, and then
                        // to "".
                        if (map.get("lm_avatar") != null) {
                            lmAvatar = map.get("lm_avatar");
                        } else {
                            lmAvatar = "";
                        }
                        if (map.get("lm_name") != null) {
                            lmName = map.get("lm_name");
                        } else if (!TextUtils.isEmpty(userName)) {
                            lmName = userName;
                        } else {
                            lmName = "";
                        }
                        if (map.get("key_lm_leave_state") != null && map.get("key_lm_leave_state").equals("1")) {
                            onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                            isOtherPartyLeft = true;
                        } else {
                            isOtherPartyLeft = false;
                        }
                    }
                    startLmPlay2(streamID);
                }
            }
        } else {
            // A room with no streams shows the host-left cover and hides the loading view.
            onAnchorLeave(true, getResources().getString(R.string.zhubo_likai_room));
            parentFragment.hideLoadingDelayed();
            LogUtils.e(new Object[]{"zyfff0731", "111"});
        }
        // 取第一条带分享地址的流信息作为分享链接
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo info : streamList) {
                HashMap<String, String> map = new Gson().fromJson(info.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                // Boolean.valueOf is true only for "true" in any case, so a missing "first" key is
                // skipped. The first matching stream's Hls and rtmp values replace the share URLs,
                // in that order.
                if (map != null && Boolean.valueOf(map.get("first"))) {
                    List<String> list = new ArrayList<>();
                    list.add(map.get("Hls"));
                    list.add(map.get("rtmp"));
                    mListShareUrls.clear();
                    mListShareUrls.addAll(list);
                    break;
                }
            }
        }
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onLoginRoom success(" + mRoomID + "), streamCounts:"
                    + (streamList == null ? 0 : streamList.length));
        }
    }

    @Override
    public TextureView getPlayTextureView() {
        return textureView;
    }

    public void stopAllStreams() {
        // While the float window is valid the host stream keeps playing there. The link stream
        // always stops, and a publishing viewer stops publishing and reports the link end.
        if (!AppCache.isFloatWindowValid()) {
            stopPlay(mPlayStreamID);
        }
        stopLmPlay(mPlayLmStreamID);
        if (mPublishStreamID != null) {
            YzLogUtils.log("jjjjjjj--->stopAllStream");
            stopPublish();
            lmPresenter.lmEnd(new LmEndRequestBean(YzUserManager.getUid() + "", mRoomID));
        }
    }

    private void recordPlayQuality(ZegoPlayStreamQuality quality) {
        // Samples are kept only after the handler exists and when AppCache.isAnchor() is true.
        if (playHandler == null) {
            return;
        }
        if (!AppCache.isAnchor()) {
            return;
        }
        if (playQualities == null) {
            playQualities = new ArrayList<>();
        }
        playQualities.add(quality);
        // The first sample schedules an upload 10000 ms later, and samples arriving before then
        // join that batch. For example, samples at 0 s, 3 s and 9 s are averaged at 10 s.
        if (!playHandler.hasMessages(MSG_UPLOAD_QUALITY)) {
            playHandler.sendEmptyMessageDelayed(MSG_UPLOAD_QUALITY, 10000L);
        }
    }

    public Map<String, ZegoStreamInfo> getStreamInfoMapCopy() {
        // A copy that callers can iterate while SDK callbacks change the live map; the
        // ZegoStreamInfo values are shared with it.
        if (streamInfoMap != null) {
            return new HashMap<>(streamInfoMap);
        }
        return null;
    }

    public static class PlayHandler extends Handler {
        /**
         * A weak reference, so queued delayed messages cannot keep a destroyed fragment alive;
         * messages for a collected fragment are dropped.
         */
        public WeakReference<LivePlayFragment> fragmentRef;

        public PlayHandler(LivePlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LivePlayFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGOUT:
                    fragment.logout();
                    break;
                case MSG_UPLOAD_QUALITY:
                    fragment.uploadLivePlayQuality2();
                    break;
            }
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Bridges chat-room history processing into this page. History barrages go straight into the
     * layer's message list, while live barrages, actions and normal messages go through the
     * receiver.
     */
    public ChatRoomMsgReceiver.HistoryCheckCallBack historyCheckCallback = new ChatRoomMsgReceiver.HistoryCheckCallBack() {
        @Override
        public void receiveRoomAction(LiveRoom.RoomAction action) {
            receiver.onReceiveRoomAction(action);
        }

        @Override
        public void receiveRoomNormal(LiveRoom.RoomNormal normal) {
            receiver.onReceiveRoomNormal(normal);
        }

        @Override
        public void receiveRoomBarrage(LiveRoom.RoomBarrage barrage, boolean isHistory) {
            if (isHistory) {
                if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                    baseLiveActivity.getLayerFragment().addMessage(MessageBean.createBarrageMsg(barrage, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                }
            } else {
                receiver.onReceiveRoomBarrage(barrage, isHistory);
            }
        }

        @Override
        public void receiveNormalMsg(String msg) {
            dealMessage(msg);
        }

        @Override
        public void receiveGift(MultibleGiftBean multibleGiftBean) {
            afterInjectLevelUpInfo(multibleGiftBean);
        }

        @Override
        public void checkHistoryMessage(List<LiveRoom.HistoryMsg> msgList) {
            // The list starts with the audience system message when the layer exists. Each history
            // entry is decoded by its protobuf name: an entry that fails to parse is skipped, and
            // an unknown name is ignored.
            List<MessageBean> messages = new ArrayList<>();
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                messages.add(MessageBean.createAudienceSystemMsg());
            }
            if (msgList != null) {
                for (LiveRoom.HistoryMsg historyMsg : msgList) {
                    if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomBarrageName())) {
                        try {
                            LiveRoom.RoomBarrage barrage = LiveRoom.RoomBarrage.parseFrom(historyMsg.getPbData());
                            messages.add(MessageBean.createBarrageMsg(barrage, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    } else if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomActionName())) {
                        try {
                            LiveRoom.RoomAction action = LiveRoom.RoomAction.parseFrom(historyMsg.getPbData());
                            messages.add(MessageBean.createActionMsg(action, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    } else if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomNormalName())) {
                        try {
                            LiveRoom.RoomNormal normal = LiveRoom.RoomNormal.parseFrom(historyMsg.getPbData());
                            messages.add(MessageBean.createNormalOrAtMsg(normal, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                baseLiveActivity.getLayerFragment().checkHistoryMsg(messages);
            }
            // The welcome check runs after the history is shown, so the welcome comes after the
            // old messages.
            checkSendWelcomeAction();
        }
    };


    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long l) {
            // On IM re-login after a drop, the room is entered again only if it was entered
            // before.
            if (isLoginIm) {
                YzLogUtils.log("网络波动检测" + mRoomID);
                // 需要再发送一次进入房间的请求
                IMClient.getInstance().sendTask(new CREnterRoomTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID))
                        .setResultCallback(new ISendResult<Comm.EnterRoomRsp>() {
                            @Override
                            public void onSuccess(Comm.EnterRoomRsp enterRoomRsp) {
                                if (isDestory) {
                                    return;
                                }
                                // The heartbeat is removed before it is added, so exactly one runs
                                // after recovery.
                                removeHeartBeat(FormatUtils.parseLongOrZero(mRoomID));
                                addHeartBeat(FormatUtils.parseLongOrZero(mRoomID));
                                YzLogUtils.log("网络波动检测" + mRoomID + "恢复成功");
                                LiveRoomLogger.getInstance().logMessage("用户网络波动：已场景恢复" + mRoomID);
                                // 拉取最新消息
                                IMClient.getInstance().sendTask(new CRReloadMsgTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID))
                                        .setResultCallback(new ISendResult<LiveRoom.ReloadYXCommMsgRsp>() {
                                            @Override
                                            public void onSuccess(LiveRoom.ReloadYXCommMsgRsp reloadYXCommMsgRsp) {
                                                if (reloadYXCommMsgRsp != null && reloadYXCommMsgRsp.getHistoryMsgsList() != null
                                                        && reloadYXCommMsgRsp.getHistoryMsgsList().size() != 0) {
                                                    ChatRoomMsgReceiver.processHistoryMsgs(reloadYXCommMsgRsp.getLatestMsgSn()
                                                            , FormatUtils.parseLongOrZero(mRoomID), false, reloadYXCommMsgRsp.getHistoryMsgsList(), historyCheckCallback);
                                                }
                                            }

                                            @Override
                                            public void onError(int code, long sn, String message) {
                                                YzLogUtils.log("yim-->CRReloadMsgTask-->onError Code " + code + " sn-->" + sn);
                                                ToastUtils.showToast(getResources().getString(R.string.into_room_fail));
                                            }
                                        }));
                            }

                            @Override
                            public void onError(int code, long sn, String message) {
                            }
                        }));
            }

        }

        @Override
        public void loginFail(String s) {

        }
    };

    @Override
    public void readySendWelcomeMsg() {
        super.readySendWelcomeMsg();
        // After the base step, room history is fetched. A non-empty list goes through
        // processHistoryMsgs; a null or empty list goes straight to checkHistoryMessage, so the
        // welcome still goes out. A null response does nothing.
        IMClient.getInstance().sendTask(new CRHistoryListTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID)).setResultCallback(new ISendResult<LiveRoom.HistoryYXCommMsgRsp>() {

            @Override
            public void onSuccess(LiveRoom.HistoryYXCommMsgRsp historyYXCommMsgRsp) {
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onSuccess");
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onSuccess  " + historyYXCommMsgRsp);
                if (historyYXCommMsgRsp != null) {
                    if (historyYXCommMsgRsp.getHistoryMsgsList() != null && historyYXCommMsgRsp.getHistoryMsgsList().size() > 0) {
                        ChatRoomMsgReceiver.processHistoryMsgs(historyYXCommMsgRsp.getLatestMsgSn(), FormatUtils.parseLongOrZero(mRoomID)
                                , true, historyYXCommMsgRsp.getHistoryMsgsList(), historyCheckCallback);
                    } else {
                        historyCheckCallback.checkHistoryMessage(historyYXCommMsgRsp.getHistoryMsgsList());
                    }
                }
            }

            @Override
            public void onError(int code, long sn, String message) {
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onError Code " + code + " sn-->" + sn);
            }
        }));
    }


    /**
     * Only logs the bandwidth class for diagnosis.
     */
    public ConnectionClassManager.ConnectionClassStateChangeListener connectionStateListener = bandwidthState -> LogUtils.d(TAG, "检查网络质量=" + bandwidthState.toString());
    public long lastSampleTime = 0;

    public Utils.OnAppStatusChangedListener appStatusListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            // The paired flags make sure repeated foreground or background callbacks enable or
            // disable the camera once per real transition.
            if (!isForgroundInvoked) {
                isForgroundInvoked = true;
                isBackgoundInvoked = false;
                doEnableCamera();
            }
        }

        @Override
        public void onBackground(Activity activity) {
            if (!isBackgoundInvoked){
                isBackgoundInvoked = true;
                isForgroundInvoked = false;
                doDisableCamera();
            }
        }
    };

    public void updateViewRotation(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Needs an attached activity, because it reads the display rotation through getActivity();
        // the host stream's view rotation is then set through the SDK.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // 1 和 3 为横屏方向
        if (rotation != 1 && rotation != 3) {
            mZegoLiveRoom.setViewRotation(0, mPlayStreamID);
        } else {
            mZegoLiveRoom.setViewRotation(0, mPlayStreamID);
        }
    }

    /**
     * Runs inside the response map before the transformers. The data is cast to
     * SensitiveWordsBean, the words are loaded into WordFilter, and the response is returned
     * unchanged for the next steps.
     */
    public static BaseResponse filterSensitiveWords(BaseResponse response) throws Throwable {
        if (response.data != null) {
            List<SensitiveWordsBean.WordsBean> wordsBeans = ((SensitiveWordsBean) response.data).getWordsBeans();
            if (wordsBeans != null && !wordsBeans.isEmpty()) {
                Set<String> set = new HashSet<>();
                for (SensitiveWordsBean.WordsBean wordsBean : wordsBeans) {
                    // Empty word contents are skipped, and the set removes duplicates before the
                    // words are added to the filter.
                    if (TextUtils.isEmpty(wordsBean.getWordContent())) {
                        continue;
                    }
                    set.add(wordsBean.getWordContent());
                }
                WordFilter.addSensitiveWords(set);
            }
            // Separate words are loaded into their own WordFilter list, deduplicated through a
            // set.
            List<SensitiveWordsBean.WordsBean> separateWords = ((SensitiveWordsBean) response.data).getSeparateWords();
            if (separateWords != null && !separateWords.isEmpty()) {
                Set<String> set = new HashSet<>();
                for (SensitiveWordsBean.WordsBean wordsBean : separateWords) {
                    set.add(wordsBean.getWordContent());
                }
                WordFilter.addSeparateWords(set);
            }
        }
        return response;
    }
}
