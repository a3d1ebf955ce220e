/*
 * Runs the anchor side of a video live room. It starts the live session through IMClient, logs
 * into the Zego room, sets up the camera preview and publishing, and tears all of it down on
 * logout or destroy. The Zego publisher, player, room and IM callbacks registered in onInitView
 * feed stream state, quality and link events into shared base-class state such as mapUrls,
 * hasJoinedUsers, mPlayStreamID and isActorToActorLm. Room messages, whether live or reloaded
 * history, pass through dealMessage and LiveRoomMessageHelper. Presenters created before the view
 * exists make the server calls and answer through the LiveApiContract view methods. Going to the
 * background pauses the camera and arms a three-minute timer that ends the broadcast.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmelia.msg.chatroom.CRReloadMsgTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.anchor.CRLiveStartSuccessNotifyTask;
import com.dalmelia.msg.chatroom.anchor.CRLiveStartTask;
import com.dalmelia.msg.chatroom.anchor.CRLiveStopTask;
import com.dalmelia.msg.chatroom.pk.CRPKOverTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoIMCallbackImpl;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.event.AnchorConnectFailedEvent;
import com.yz.live.basicres.event.ResourceDownloadedEvent;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmEndRequestBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.bean.PushAddressResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.UpdateLiveInfoRequestBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.contract.RoomContract;
import com.yz.live.calrovex.event.ChangeLiveModeEvent;
import com.yz.live.calrovex.event.StartPKEvent;
import com.yz.live.calrovex.presenter.GetProhibitStatusPresenterImpl;
import com.yz.live.calrovex.presenter.LeaveRoomPresenterImpl;
import com.yz.live.calrovex.presenter.LmPresenterImpl;
import com.yz.live.calrovex.presenter.PKCommandPresenterImpl;
import com.yz.live.calrovex.presenter.UpdateLiveInfoPresenterImpl;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils;
import com.yz.live.calrovex.utils.LivePublishExceptionUtils;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.utils.LiveStreamLogger;
import com.yz.live.calrovex.utils.PKConstans;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;
import com.yz.live.calrovex.zego.utils.ZegoRoomUtil;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.camera.ZegoCamera;
import com.zego.zegoavkit2.camera.ZegoCameraExposureMode;
import com.zego.zegoavkit2.camera.ZegoCameraFocusMode;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import valnorex.LiveRoom;

public class LivePublishFragment extends BaseLiveFragment<LivePublishActivity> implements
        LiveApiContract.LeaveRoomView, LiveApiContract.UpdateLiveInfoView, LiveApiContract.LmView,
        LiveApiContract.GetProhibitStatusView, LiveApiContract.PushAddressView, LiveApiContract.PKCommandView,
        Utils.OnAppStatusChangedListener {


    /**
     * Message code for the delayed background timeout. onBackground posts it, onForeground removes
     * it, and MyHandler ends the broadcast when it fires.
     */
    public static final int MSG_BACKGROUND_TIMEOUT = 0x21;
    /**
     * Each presenter is created and attached in initPresenters, and all are detached together by
     * releasePresenters from onDestroyView.
     */
    private LeaveRoomPresenterImpl leaveRoomPresenter;
    private UpdateLiveInfoPresenterImpl updateLiveInfoPresenter;
    private PKCommandPresenterImpl pkCommandPresenter;
    private LmPresenterImpl lmPresenter;


    private GetProhibitStatusPresenterImpl prohibitStatusPresenter;
    /**
     * A MyHandler bound to the hosting activity; it handles only the background timeout message.
     */
    private Handler mainHandler;
    /**
     * Set on the first successful publish state and never reset in this class, so
     * CRLiveStartSuccessNotifyTask and handlePublishSucc run at most once per fragment from that
     * path.
     */
    private boolean isPublishSuccess;//是否推流成功

    //历史消息分发回调
    public ChatRoomMsgReceiver.HistoryCheckCallBack historyCheckCallBack = new ChatRoomMsgReceiver.HistoryCheckCallBack() {
        @Override
        public void receiveGift(MultibleGiftBean multibleGiftBean) {
            afterInjectLevelUpInfo(multibleGiftBean);
        }

        @Override
        public void receiveNormalMsg(String body) {
            dealMessage(body);
        }

        @Override
        public void receiveRoomAction(LiveRoom.RoomAction roomAction) {
            receiver.onReceiveRoomAction(roomAction);
        }

        @Override
        public void receiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean isHistory) {
            receiver.onReceiveRoomBarrage(roomBarrage, isHistory);
        }

        @Override
        public void receiveRoomNormal(LiveRoom.RoomNormal roomNormal) {
            receiver.onReceiveRoomNormal(roomNormal);
        }
    };

    //IM重新登录成功后重新开播并拉取历史消息
    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long uid) {
            IMClient.getInstance().sendTask(new CRLiveStartTask(YzUserManager.getUid(), YzUserManager.getUid(), LiveRoom.RoomType.Video).setResultCallback(new ISendResult<LiveRoom.LiveStartRsp>() {
                @Override
                public void onSuccess(LiveRoom.LiveStartRsp liveStartRsp) {
                    // The response can arrive after the fragment is destroyed, and a destroyed
                    // fragment must not restart its heartbeat.
                    if (isDestory) {
                        return;
                    }
                    // Removing before adding leaves exactly one heartbeat for this uid, even if
                    // the old one is still registered.
                    removeHeartBeat(YzUserManager.getUid());
                    addHeartBeat(YzUserManager.getUid());
                    LiveRoomLogger.getInstance().logMessage("主播网络波动：已场景恢复");
                    // Sends the same start-success notice that onPublishStateUpdate sends. That
                    // path will not send it again, because isPublishSuccess is already true after
                    // the first publish.
                    IMClient.getInstance().sendTask(new CRLiveStartSuccessNotifyTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID)).setResultCallback(new ISendResult<Object>() {
                        @Override
                        public void onError(int code, long sn, String message) {
                            YzLogUtils.log("yim-->CRLiveStartSuccessNotifyTask-->onError Code " + code + " sn-->" + sn);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            YzLogUtils.log("yim-->CRLiveStartSuccessNotifyTask-->onSuccess");
                        }
                    }));
                    // Reloads the messages missed during the outage. A null or empty history list
                    // ends here. Otherwise the latest sequence number and the list go to
                    // processHistoryMsgs, which answers through historyCheckCallBack.
                    IMClient.getInstance().sendTask(new CRReloadMsgTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID)).setResultCallback(new ISendResult<LiveRoom.ReloadYXCommMsgRsp>() {
                        @Override
                        public void onSuccess(LiveRoom.ReloadYXCommMsgRsp reloadRsp) {
                            if (reloadRsp == null || reloadRsp.getHistoryMsgsList() == null || reloadRsp.getHistoryMsgsList().size() == 0) {
                                return;
                            }
                            ChatRoomMsgReceiver.processHistoryMsgs(reloadRsp.getLatestMsgSn(), FormatUtils.parseLongOrZero(mRoomID),
                                    false, reloadRsp.getHistoryMsgsList(), historyCheckCallBack);
                        }

                        @Override
                        public void onError(int code, long sn, String message) {
                            YzLogUtils.log("yim-->CRHistoryListTask-->onError Code " + code + " sn-->" + sn);
                        }
                    }));
                }

                @Override
                public void onError(int code, long sn, String message) {
                    // If the live session cannot be restarted after re-login, the anchor is logged
                    // out instead of staying in the room.
                    logout();
                }
            }));
        }

        @Override
        public void loginFail(String reason) {
        }
    };

    /**
     * A static handler that holds only a weak reference to the activity, so a pending three-minute
     * message does not keep a finished activity alive. If the reference is null or has been
     * cleared, the timeout does nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<LivePublishActivity> activityRef;

        MyHandler(LivePublishActivity activity) {
            activityRef = new WeakReference<LivePublishActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout: report APP_ON_BACKGROUND_TIME_OUT for the room when the fragment is
            // reachable, log out directly without any dialog, post AnchorConnectFailedEvent with
            // the leave text, then finish the activity.
            if (msg.what == MSG_BACKGROUND_TIMEOUT && activityRef != null) {
                LivePublishActivity livePublishActivity = activityRef.get();
                if (livePublishActivity != null) {
                    BaseLiveFragment baseLiveFragment = livePublishActivity.getBaseLiveFragment();
                    if (baseLiveFragment != null) {
                        LivePublishExceptionUtils.reportException(baseLiveFragment.mRoomID, LivePublishExceptionUtils.LivePublishExceptionEnum.APP_ON_BACKGROUND_TIME_OUT);
                    }
                    livePublishActivity.logout(true);
                    EventBus.getDefault().post(new AnchorConnectFailedEvent(livePublishActivity.getString(R.string.leave_stop_play)));
                    livePublishActivity.finish();
                }
            }
        }
    }

    /**
     * Holds the most recent join-request dialog built by showJoinLiveRequestDialog.
     */
    private AlertDialog dialog = null;
    /**
     * Incremented in onLmApplyAgreed when a linked stream starts and decremented in onLmPlayStop
     * when one stops.
     */
    private int joinLiveCount = 0;//主播已经有几个用户连麦
    protected int appOrientation;

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        // Later code parses the room ID with parseLongOrZero, so a non-numeric ID becomes 0. It is
        // also compared as a string with stream IDs, PK user IDs and gift actor IDs.
        mRoomID = ZegoRoomUtil.getRoomID(1);
        Bundle args = getArguments();
        mPublishTitle = args.getString("PUBLISH_TITLE");
        // Defaults when a key is absent: front camera on, torch off, mirror on, orientation 0.
        mEnableFrontCam = args.getBoolean("ENABLE_FRONT_CAM", true);
        mEnableTorch = args.getBoolean("ENABLE_TORCH", false);
        mEnableMirror = args.getBoolean("ENABLE_MIRROR", true);
        appOrientation = args.getInt("APP_ORIENTATION", 0);
        // The anchor's own picture starts in the large view while a link is active.
        isLmPublishInBigView = true;
        mainHandler = new MyHandler(baseLiveActivity);
        // Listens for app foreground and background switches; onDestroyView unregisters it.
        AppUtils.registerAppStatusChangedListener(this);
        initPresenters();
        // Both IDs are the anchor's own uid turned into a string. The answer arrives in
        // onGetProhibitStatus.
        ProhibitStatusRequestBean prohibitStatusRequestBean = new ProhibitStatusRequestBean("" + YzUserManager.getUid(), "" + YzUserManager.getUid());
        prohibitStatusPresenter.getProhibitStatus(prohibitStatusRequestBean);//请求禁言状态
    }

    @Override
    public void initPublishConfigs() {
        // Starting mode value. onChangeLiveModeEvent compares incoming flags with it and only lets
        // a switch to 4 through while a PK runs.
        mPublishFlag = 4;
    }

    /**
     * Each presenter takes this fragment as its view. The five presenters created here are the
     * same five that releasePresenters detaches.
     */
    private void initPresenters() {
        leaveRoomPresenter = new LeaveRoomPresenterImpl();
        leaveRoomPresenter.attachView(this);
        updateLiveInfoPresenter = new UpdateLiveInfoPresenterImpl();
        updateLiveInfoPresenter.attachView(this);
        pkCommandPresenter = new PKCommandPresenterImpl();
        pkCommandPresenter.attachView(this);
        lmPresenter = new LmPresenterImpl();
        lmPresenter.attachView(this);
        prohibitStatusPresenter = new GetProhibitStatusPresenterImpl();
        prohibitStatusPresenter.attachView(this);

    }


    /**
     * Called from afterGetRoomInfo. It adds the layer container only once room info has arrived
     * and the activity is still attached.
     */
    private void hideRoomInfoLoading() {
        if (roomInfo == null) return;//liveroom未返回
        if (baseLiveActivity != null) {
            baseLiveActivity.addLayerContainer();
        }
    }

    private void releasePresenters() {
        PresenterUtils.detachAll(leaveRoomPresenter, updateLiveInfoPresenter, pkCommandPresenter, lmPresenter, prohibitStatusPresenter);
    }

    /**
     * Tears down the Zego session. The heartbeat is removed before the null check, so it stops
     * even without a room object. After that, loopback, stereo, reverb, focus and exposure return
     * to defaults, the front camera and speaker are restored and the callbacks are cleared. The
     * room is then left, publishing stops, a type 44 room message is sent over IM and the sound
     * level monitor stops.
     */
    private void doLogout() {
        removeHeartBeat(YzUserManager.getUid());
        LiveRoomLogger.getInstance().logMessage("doLogout->mZegoLiveRoom=" + mZegoLiveRoom);
        if (mZegoLiveRoom == null) {
            return;
        }
        isZegoLogined = false;
        isServerLogined = false;
        // Both the fields and the SDK are reset, so a later session in the same process starts
        // from default audio and camera settings.
        mZegoLiveRoom.setFrontCam(true);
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
        // Switches the speaker back on only if it had been turned off.
        if (!mEnableSpeaker) {
            mZegoLiveRoom.enableSpeaker(true);
        }
        // The callbacks are cleared before logoutRoom, so room, stream and IM events raised while
        // leaving no longer reach the handlers set in onInitView.
        mZegoLiveRoom.setZegoLiveEventCallback(null);
        mZegoLiveRoom.setZegoLivePublisherCallback(null);
        mZegoLiveRoom.setZegoLivePlayerCallback(null);
        mZegoLiveRoom.setZegoRoomCallback(null);
        mZegoLiveRoom.setZegoIMCallback(null);
        // The result of logoutRoom is only logged; teardown goes on whether it is true or false.
        boolean logoutRoom = mZegoLiveRoom.logoutRoom();
        LiveRoomLogger.getInstance().logMessage("doLogout->logoutRoom执行结果=" + logoutRoom);
        stopPublishInternal();
        // This leave message goes through the IM path after the Zego room has been left.
        RoomMessage leaveMsg = new RoomMessage();
        leaveMsg.setType(44);
        sendImMessage(leaveMsg);
        ZegoSoundLevelMonitor.getInstance().stop();
    }

    /**
     * Ends a running PK from this side by sending CRPKOverTask with the opponent's ID. Nothing is
     * sent when the layer fragment reports no running PK, or when pkContentBean or either of its
     * user IDs is null.
     */
    public void sendPkRunAwayMessage() {
        LiveRoomLogger.getInstance().logMessage("pk逃跑日志：准备发送PK逃跑消息，位置1");
        if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null && baseLiveActivity.getLayerFragment().isPkRunning()) {
            LiveRoomLogger.getInstance().logMessage("pk逃跑日志：准备发送PK逃跑消息，位置2");
            if (null == pkContentBean || pkContentBean.getUserId() == null || pkContentBean.getTargetUserId() == null) {
                return;
            }
            LiveRoomLogger.getInstance().logMessage("pk逃跑日志：准备发送PK逃跑消息，位置3");
            // The opponent is whichever side is not this room. With room 100, userId 100 and
            // targetUserId 200, the value sent is 200; if userId were 200, then 200 is sent as
            // well. Non-numeric IDs become 0.
            IMClient.getInstance().sendTask(new CRPKOverTask(FormatUtils.parseLongOrZero(mRoomID),
                    FormatUtils.parseLongOrZero(pkContentBean.getUserId().equals(mRoomID) ?
                            pkContentBean.getTargetUserId() : pkContentBean.getUserId())));
        }
    }

    @Override
    public void onLeaveRoom() {

    }

    @Override
    public void onLeaveRoomFail() {

    }

    @Override
    public TextureView getPublishTextureView() {
        return textureView;
    }

    /**
     * Returns the current frame of the publish TextureView as a bitmap; TextureView.getBitmap
     * returns null when its surface is not yet available.
     */
    @Override
    public Bitmap getLiveBitmap() {
        return getPublishTextureView().getBitmap();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void afterGetRoomInfo() {
        hideRoomInfoLoading();
        if (enterRoomReady == null) {
            enterRoomReady = LiveRoom.EnterRoomReadyRsp.newBuilder().setUserProp(LiveRoom.UserProp.newBuilder()
                    .setRole(1)
                    .setUserId(YzUserManager.getUid())
                    .setUserLevel(YzUserManager.getUserLevel())
                    .setUsername(YzUserManager.getUsername())).build();
        }
    }

    @Override
    public void onUpdateLiveInfoSuccess(UpdateLiveInfoResponseBean updateLiveInfoResponseBean) {

    }

    @Override
    public void onUpdateLiveInfoFailure() {

    }

    @Override
    public void onGetProhibitStatus(ProhibitStatusResponseBean prohibitStatusResponseBean) {
        // Status "1" puts the activity into prohibited mode and "2" takes it out. Any other value
        // leaves the current mode unchanged.
        if (prohibitStatusResponseBean.getProhibitStatus().equals("1")) {
            LogUtils.e("ccc0816", "禁言状态");
            baseLiveActivity.onProhibit();
        } else if (prohibitStatusResponseBean.getProhibitStatus().equals("2")) {
            LogUtils.e("ccc0816", "正常状态");
            baseLiveActivity.onCancelProhibit();
        }
    }

    @Override
    public void onGetProhibitStatusFail() {

    }

    @Override
    public void onGetPushAddressSuccess(PushAddressResponseBean pushAddressResponseBean) {
    }

    @Override
    public void onGetPushAddressFail() {
        // A failed push address lookup ends the session directly, after a toast.
        ToastUtils.showToast(getResources().getString(R.string.tuiliu_dizhi_shibai));
        logout(true);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void logout(boolean isDirect) {
        if (mIsPublishing) {
            LiveRoomLogger.getInstance().logMessage("logout->isDerect=" + isDirect + "->mIsPublishing=true");
            if (isDirect) {
                // endJoinLive runs before doLogout, so its SDK calls such as endJoinLive and
                // updateStreamExtraInfo happen while the Zego room is still logged in.
                if (hasJoinedUsers.size() > 0) {
                    endJoinLive();
                }
                doLogout();
            } else if (hasJoinedUsers.size() > 0) {
                // Answering yes here only ends the link; the anchor stays in the room and has to
                // log out again to leave.
                new AlertDialog.Builder(getContext())
                        .setMessage(getResources().getString(R.string.lianxian_jieshu))
                        .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endJoinLive();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.do_you_really_want_to_leave))
                        .setTitle(getString(R.string.hint))
                        .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doLogout();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        } else {
            Activity activity = getActivity();
            LiveRoomLogger.getInstance().logMessage("logout->isDerect=" + isDirect + "->mIsPublishing=false->getActivity()=" + activity);
            doLogout();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onInitView() {
        configPreview();
        YzLogUtils.log("yim-->CRLiveStartTask");
        registerImObserver(true, YzUserManager.getUid());
        AppCache.addStatusFlag(1);
        IMClient.getInstance().sendTask(new CRLiveStartTask(YzUserManager.getUid(), YzUserManager.getUid(), LiveRoom.RoomType.Video).setResultCallback(new ISendResult<LiveRoom.LiveStartRsp>() {
            @Override
            public void onSuccess(LiveRoom.LiveStartRsp liveStartRsp) {
                if (isDestory) {
                    return;
                }
                // The re-login callback is added only after the first start succeeds, so a failed
                // start never triggers the resume path.
                IMClient.getInstance().addLoginCallback(loginCallback);
                YzLogUtils.log("yim-->CRLiveStartTask-->onSuccess");
                // The push address returned by the server is kept for startPlayRtmp, which derives
                // other anchors' RTMP URLs from it.
                mPublishAddress = liveStartRsp.getPushStreamAddress();
                addHeartBeat(YzUserManager.getUid());
                // The Zego room is joined only at this point; a successful login then starts
                // publishing in onLoginRoomSuccess.
                loginZegoRoom();
            }

            @Override
            public void onError(int code, long sn, String message) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.kaiboshibia) + message + " 错误码:" + code);
                YzLogUtils.log("开播失败，失败原因:" + message + " 错误码:" + code);
                YzLogUtils.log("yim-->CRLiveStartTask-->onError Code " + code + " sn-->" + sn);
                logout();
            }

            @Override
            public void onTimeOut(long sn) {
                YzLogUtils.log("yim-->CRLiveStartTask-->onError onTimeOut  sn-->" + sn);
                logout();
            }
        }));
        mZegoLiveRoom.setRoomConfig(true, true);
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter() {
            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                LogUtils.e("zzz", "width:" + width + "height:" + height);
            }

            @Override
            public void onJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
                // Viewer join requests arrive here and are answered from a dialog with
                // respondJoinLiveReq.
                showJoinLiveRequestDialog(requestId, fromUserId, fromUserName, roomId);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                LogUtils.d("onPublishQualityUpdate推流->");
                // Every quality callback updates the on-screen quality and adds one line to the
                // stream log.
                handlePublishQualityUpdate(streamID, quality.quality, quality.vnetFps, quality.vkbps);
                logPublishQuality(quality);
            }

            @Override
            public void onPublishStateUpdate(int statusCode, String streamID, HashMap<String, Object> streamInfo) {
                LogUtils.d("推流-->" + mPublishFlag + ":状态码--->" + statusCode);
                // Status 0 counts as success. Only the first success sends the start-success
                // notice and calls handlePublishSucc, which reports device info and location to
                // the server. Later successes return early.
                if (statusCode == 0) {
                    LogUtils.d("推流成功-->" + mPublishFlag + ":状态码--->" + statusCode);
                    if (isPublishSuccess) {
                        return;
                    }
                    isPublishSuccess = true;
                    IMClient.getInstance().sendTask(new CRLiveStartSuccessNotifyTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID)).setResultCallback(new ISendResult<Object>() {
                        @Override
                        public void onError(int code, long sn, String message) {
                            YzLogUtils.log("yim-->CRLiveStartSuccessNotifyTask-->onError Code " + code + " sn-->" + sn);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            YzLogUtils.log("yim-->CRLiveStartSuccessNotifyTask-->onSuccess");
                        }
                    }));
                    handlePublishSucc(streamID, streamInfo);
                } else {
                    // Status 12200005 also stops publishing and shows a failure toast before the
                    // common stop handling runs.
                    if (statusCode == 12200005) {
                        stopPublish();
                        ToastUtils.showToast(getResources().getString(R.string.tuiliu_shibai));
                    }
                    LogUtils.d("pk_log:推流状态不为成功-->" + mPublishFlag + ":状态码--->" + statusCode);
                    handlePublishStop(statusCode, streamID);
                }
            }
        });
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallbackAdapter() {
            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                handlePlayQualityUpdate(streamID, quality.quality, quality.vnetFps, quality.vkbps);
            }

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                LogUtils.e("ccc0918", "play statusCode = " + stateCode + ", streamID = " + streamID);
                // On state 0 the placeholder cover is removed from whichever view shows the linked
                // stream. In small-view mode, the label then shows lmName, or
                // MysteryPrivilege.getMysteryName() when lmLevelPrivilegeOpen is set.
                if (stateCode == 0) {
                    if (baseLiveActivity != null) {
                        if (isCurrentHostMode()) {
                            hideFullCover();
                        } else {
                            hideLmCover();
                            setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
                        }
                    }
                }

            }
        });
        // Room events: a kick-out logs out; disconnect and reconnect write key_connected as "0" or
        // "1" into the stream extra info and switch the layer heartbeat; stream updates start or
        // stop playback.
        mZegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {
            @Override
            public void onKickOut(int errorCode, String roomId, String roomSeq) {
                LiveRoomLogger.getInstance().logMessage("zegoLog--》收到被踢出的消息 参数0=" + errorCode + " 参数1=" + roomId + " 参数2=" + roomSeq);
                logout();
            }

            @Override
            public void onDisconnect(int i, String s) {
                handleDisconnect(i, s);
                // mapUrls is the extra-info map sent with the stream. Until it exists, a
                // disconnect only runs handleDisconnect, with no extra-info update or toast.
                if (mapUrls != null) {
                    mapUrls.put("key_connected", "0");
                    String jsonMsg = new Gson().toJson(mapUrls);
                    mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
                    ToastUtils.showToast(getResources().getString(R.string.net_zhongduan));
                    setLmLayerVisible(false);
                }
            }

            @Override
            public void onReconnect(int i, String s) {
                LogUtils.e("zzz", "onReconnect");
                if (mapUrls != null) {
                    mapUrls.put("key_connected", "1");
                    String jsonMsg = new Gson().toJson(mapUrls);
                    mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
                    ToastUtils.showToast(getResources().getString(R.string.net_chonglian));
                    setLmLayerVisible(true);
                }
            }

            @Override
            public void onFatalError(int i) {
                LiveRoomLogger.getInstance().logMessage("zegoLog--》onFatalError 参数0=" + i);
            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
                // Update type 2001 goes to onStreamAdded and 2002 to onStreamDeleted. Other types,
                // and null or empty arrays, are ignored.
                if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                    switch (i) {
                        case 2001:
                            onStreamAdded(zegoStreamInfos, s);
                            break;
                        case 2002:
                            onStreamDeleted(zegoStreamInfos, s);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
                    if (zegoStreamInfo.streamID.equals(mPlayStreamID)) {
                        Gson gson = new Gson();
                        Map<String, String> urlKeyValue = gson.fromJson(zegoStreamInfo.extraInfo, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (urlKeyValue != null) {
                            if (urlKeyValue.get("key_lm_leave_state") != null && urlKeyValue.get("key_lm_leave_state").equals("1")) {
                                onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                                isLmUserBackGround = true;
                            } else if (urlKeyValue.get("key_lm_leave_state") != null && urlKeyValue.get("key_lm_leave_state").equals("0")) {
                                // onLmUserBack(true) skips its background check even though the
                                // flag is still set; the flag is cleared only after the cover has
                                // been updated.
                                onLmUserBack(true);
                                isLmUserBackGround = false;
                            }
                        }
                    } else if (zegoStreamInfo.streamID.equals(mRoomID)) {
                        Gson gson = new Gson();
                        Map<String, String> urlKeyValue = gson.fromJson(zegoStreamInfo.extraInfo, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (urlKeyValue != null) {
                            if (urlKeyValue.get("key_actor_to_actor_lm_leave_state") != null && urlKeyValue.get("key_actor_to_actor_lm_leave_state").equals("1")) {
                                onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                                isLmUserBackGround = true;
                            } else if (urlKeyValue.get("key_actor_to_actor_lm_leave_state") != null && urlKeyValue.get("key_actor_to_actor_lm_leave_state").equals("0")) {
                                onLmUserBack(true);
                                isLmUserBackGround = false;
                            }
                        }
                    }

                }
            }
        });

        mZegoLiveRoom.setZegoIMCallback(new ZegoIMCallbackImpl() {

            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i, String type) {
                onUserStateUpdate(zegoUserStates, i);
            }

            @Override
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigRoomMessage) {

            }

            @Override
            public void onUpdateOnlineCount(String roomID, int count) {
                if (baseLiveActivity != null) {
                    baseLiveActivity.recordLog("Online Count: " + count);
                }
            }
        });
    }

    @Subscribe
    public void onChangeLiveModeEvent(ChangeLiveModeEvent event) {
        if (event.getFlag() != mPublishFlag) {
            if (event.getFlag() == 4) {
                if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null
                        && !baseLiveActivity.getLayerFragment().isPkRunning()) {
                    return;
                }
            }
            changeLiveMode(event.getFlag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YzLogUtils.log("yim-->CRLiveStopTask");
        // pkStatus is a static field, so this reset stays in effect after the fragment is gone.
        PKConstans.pkStatus = -1;
        removeHeartBeat(YzUserManager.getUid());
        registerImObserver(false, YzUserManager.getUid());
        IMClient.getInstance().sendTask(new CRLiveStopTask(YzUserManager.getUid(), YzUserManager.getUid()).setResultCallback(new ISendResult<Object>() {
            @Override
            public void onSuccess(Object o) {
                YzLogUtils.log("yim-->CRLiveStopTask-->onSuccess");
            }

            @Override
            public void onError(int code, long sn, String message) {
                YzLogUtils.log("yim-->CRLiveStopTask-->onError  Code " + code + " sn-->" + sn);
            }
        }));
        YzLogUtils.log("yim--> " + mRoomID + "房间被销毁");
        if (mIsPublishing != false) {
            stopPublish(false);
        }
        if (loginCallback != null) {
            IMClient.getInstance().removeLoginCallback(loginCallback);
        }
        if (streamHandler != null) {
            streamHandler.removeCallbacksAndMessages(null);
        }
        // Quitting the stream thread drops any pending five-minute upload; its queue was already
        // cleared on the line above.
        if (streamThread != null) {
            streamThread.quit();
        }
        // Removes a pending background timeout, so it cannot finish the activity after this
        // fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        AppUtils.unregisterAppStatusChangedListener(this);
        releasePresenters();
    }

    @Override
    public void onAnchorBack() {
    }

    @Override
    public void onAnchorLeave(boolean selfLeave, String text, boolean selfLeaveByNotify) {
    }

    @Override
    public void endJoinLive() {
        LiveRoomLogger.getInstance().logMessage("pk_log:连麦被结束，是否会进endJoinLive" + isActorToActorLm);
        // The link state is cleared first, before any branch can return early.
        lmStateChange(false);
        // The base-class end is skipped for anchor-to-anchor links, which are ended by command
        // below instead.
        if (!isActorToActorLm) {
            super.endJoinLive();
        }
        // Without an activity, only the state change and base cleanup above take effect.
        if (baseLiveActivity == null) {
            return;
        }
        if (isInviting) {
            if (isActorToActorLm) {
                isActorToActorLm = false;
                LmActorToActorRequestBean lmActorToActorRequestBean = new LmActorToActorRequestBean();
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setType(22);
                roomMessage.setTargetUserId(invitingUserId);
                lmActorToActorRequestBean.setMessageContent(new Gson().toJson(roomMessage));
                lmActorToActorRequestBean.setActorId("" + YzUserManager.getUid());
                lmActorToActorRequestBean.setUserId(invitingUserId);
                lmPresenter.sendAnchorToAnchorLmCustomCommand(lmActorToActorRequestBean);
                baseLiveActivity.onLmEnd();
                hideLmRoot();
                if (baseLiveActivity.getLayerFragment() != null) {
                    baseLiveActivity.getLayerFragment().setPkIconVisible(true);
                }
            } else {
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setType(22);
                roomMessage.setTargetUserId(invitingUserId);
                // For a viewer invite, the UI is reset only after the IM message has been sent.
                // The activity is read again inside the callback because it may have gone away in
                // the meantime.
                sendImMessage(roomMessage, new RoomContract.SendMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        BaseLiveActivity baseLiveActivity = LivePublishFragment.this.baseLiveActivity;
                        if (baseLiveActivity == null) {
                            return;
                        }
                        ((LivePublishActivity) baseLiveActivity).onLmEnd();
                        hideLmRoot();
                        if (LivePublishFragment.this.baseLiveActivity.getLayerFragment() != null) {
                            LivePublishFragment.this.baseLiveActivity.getLayerFragment().setPkIconVisible(true);
                        }
                    }
                });
            }
        } else {
            if (mZegoLiveRoom != null && hasJoinedUsers.size() > 0) {

                if (isActorToActorLm) {
                    isActorToActorLm = false;
                    LmActorToActorRequestBean lmActorToActorRequestBean = new LmActorToActorRequestBean();
                    RoomMessage roomMessage = new RoomMessage();
                    roomMessage.setType(23);
                    roomMessage.setTargetUserId(mPlayStreamID);
                    lmActorToActorRequestBean.setMessageContent(new Gson().toJson(roomMessage));
                    lmActorToActorRequestBean.setActorId("" + YzUserManager.getUid());
                    lmActorToActorRequestBean.setUserId(mPlayStreamID);
                    lmPresenter.sendAnchorToAnchorLmCustomCommand(lmActorToActorRequestBean);
                    // The extra info records that the anchor link is off, together with the stream
                    // ID of the first linked user, and is pushed to the stream before playback
                    // stops.
                    if (mapUrls != null) {
                        mapUrls.put("key_actor_to_actor_lm", "0");
                        mapUrls.put("key_actor_to_actor_lm_stream", hasJoinedUsers.get(0).getStreamId());
                        Gson gson = new Gson();
                        String jsonMsg = gson.toJson(mapUrls);
                        LiveRoomLogger.getInstance().logMessage("pk_log:主动结束了连麦" + gson.toJson(mapUrls));
                        mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
                    }
                    stopPlay(mPlayStreamID);
                } else {
                    // Asks the SDK to end the first linked user's join; everything else waits for
                    // the callback.
                    mZegoLiveRoom.endJoinLive(hasJoinedUsers.get(0).getStreamId(), new IZegoEndJoinLiveCallback() {
                        @Override
                        public void onEndJoinLive(int errorCode, String roomID) {
                            if (baseLiveActivity == null) {
                                return;
                            }
                            // The list may already be empty by the time the callback runs, for
                            // example after doLogoutIfJoined cleared it; then nothing more
                            // happens.
                            if (hasJoinedUsers.isEmpty()) return;
                            baseLiveActivity.onLmEnd();
                            hideLmRoot();
                            if (baseLiveActivity.getLayerFragment() != null) {
                                baseLiveActivity.getLayerFragment().setPkIconVisible(true);
                            }
                            LmUser lmUser = hasJoinedUsers.get(0);
                            // The system notice uses MysteryPrivilege.getMysteryName() for
                            // privileged users and the user name otherwise. lmEnd then reports the
                            // user's stream ID followed by the anchor's uid, and the list is
                            // cleared.
                            sendSysMessage(new StringBuilder().append(lmUser.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : lmUser.getUserName())
                                    .append("的连麦直播已结束").toString());
                            lmPresenter.lmEnd(new LmEndRequestBean(lmUser.getStreamId(), "" + YzUserManager.getUid()));
                            hasJoinedUsers.clear();
                        }
                    });
                }

            } else {
                baseLiveActivity.onLmEnd();
                hideLmRoot();
                if (baseLiveActivity.getLayerFragment() != null) {
                    baseLiveActivity.getLayerFragment().setPkIconVisible(true);
                }
            }
        }
    }

    @Override
    public void onBackground(Activity activity) {
        LogUtils.e("zyfff0731", "onBackground");
        if (!isBackgoundInvoked) {
            baseLiveActivity.setAnchorOnBackground(true);
            isBackgoundInvoked = true;
            isForgroundInvoked = false;
            doDisableCamera();
            if (!mainHandler.hasMessages(MSG_BACKGROUND_TIMEOUT)) {
                Message message = mainHandler.obtainMessage(MSG_BACKGROUND_TIMEOUT);
                mainHandler.sendMessageDelayed(message, 180 * 1000);
            }
        }
    }

    @Override
    public void onForeground(Activity activity) {
        LogUtils.e("zyfff0731", "onForeground");
        if (!isForgroundInvoked) {
            baseLiveActivity.setAnchorOnBackground(false);
            isForgroundInvoked = true;
            isBackgoundInvoked = false;
            doEnableCamera();
            if (mainHandler.hasMessages(MSG_BACKGROUND_TIMEOUT))
                mainHandler.removeMessages(MSG_BACKGROUND_TIMEOUT);
        }
    }

    @Override
    public void onSendCommandSuccess(RoomMessage roomMessage) {

    }

    @Override
    public void onSendCommandFail(RoomMessage roomMessage, String type) {

    }

    @Override
    public void onLmApplyCancelFail() {

    }

    /**
     * Message codes for the stream log thread: 1111 writes one quality line and 2222 zips and
     * uploads the collected log.
     */
    private static final int MSG_LOG_QUALITY = 1111;
    private static final int MSG_LOG_TIMER = 2222;
    /**
     * The stream log thread is created lazily on the first publish quality update and quit in
     * onDestroyView.
     */
    private HandlerThread streamThread;
    private Handler streamHandler;

    @Override
    public void handlePlayQualityUpdate(String streamID, int quality, double vnetFps, double vkbps) {
        streamID = streamID.split("\\?")[0];
        super.handlePlayQualityUpdate(streamID, quality, vnetFps, vkbps);
        if (baseLiveActivity != null) {
            baseLiveActivity.updateQuality(streamID, vnetFps, vkbps);
        }
        YzLogUtils.error("ccc0918", "拉流质量更新 streamId = " + streamID + ", videoFPS = " + vnetFps + ", videoBitrate = " + vkbps);
    }

    @Override
    public void handlePublishQualityUpdate(String streamID, int quality, double vnetFps, double vkbps) {
        streamID = streamID.split("\\?")[0];
        super.handlePublishQualityUpdate(streamID, quality, vnetFps, vkbps);
        if (baseLiveActivity != null) {
            baseLiveActivity.updateQuality(streamID, vnetFps, vkbps);
        }
        YzLogUtils.error("ccc0918", "推流质量更新 streamId = " + streamID + ", videoFPS = " + vnetFps + ", videoBitrate = " + vkbps);
    }

    @Override
    public void handlePublishSucc(String streamID, HashMap<String, Object> streamInfo) {
        super.handlePublishSucc(streamID, streamInfo);
        LogUtils.d("handlePublishSucc  推流成功");
        String lat = AppCache.getLatitude() == 0.0 ? null : String.valueOf(AppCache.getLatitude());
        String lon = AppCache.getLongitude() != 0.0 ? String.valueOf(AppCache.getLongitude()) : null;
        updateLiveInfoPresenter.updateLiveInfo(new UpdateLiveInfoRequestBean(mRoomID, AppCache.getDeviceInfo(), lat, lon));//请求更新主播信息

    }

    @Override
    public void handlePublishStop(int stage, String streamID, boolean stoppedByHost) {
        super.handlePublishStop(stage, streamID, stoppedByHost);
        if (stoppedByHost) {
            baseLiveActivity.showFinishAnchor(roomInfo);
        }
    }

    private void initStreamThread() {
        // Creates the thread and handler only once; later calls find them already set and reuse
        // them.
        if (streamThread != null || streamHandler != null) return;
        streamThread = new HandlerThread("stream");
        streamThread.start();

        streamHandler = new Handler(streamThread.getLooper()) {
            // Start of the current log window. Quality lines are written under this time, and the
            // timer message uploads the window before moving the start to now.
            long lastTime = System.currentTimeMillis();

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_LOG_QUALITY:
                        String line = (String) msg.obj;
                        if (!TextUtils.isEmpty(line)) {
                            LiveStreamLogger.writeLog(lastTime, line);
                        }
                        break;
                    case MSG_LOG_TIMER:
                        LiveStreamLogger.zipAndUpload(lastTime);
                        lastTime = System.currentTimeMillis();
                        break;
                }
            }
        };
    }

    private void logPublishQuality(ZegoPublishStreamQuality quality) {
        // Each quality update becomes one log line posted to the stream thread, so file work
        // happens off the calling thread. The upload timer is armed only when none is pending, so
        // uploads run every 5 * 60 * 1000 = 300000 ms while updates keep coming.
        initStreamThread();
        String line = LiveStreamLogger.buildLogLine(mRoomID, quality.vkbps, quality.vnetFps,
                quality.rtt, quality.pktLostRate, quality.quality);
        Message message = streamHandler.obtainMessage(MSG_LOG_QUALITY, line);
        streamHandler.sendMessage(message);

        if (!streamHandler.hasMessages(MSG_LOG_TIMER)) {
            LogUtils.d("hhr", "开始倒计时五分钟...");
            message = streamHandler.obtainMessage(MSG_LOG_TIMER);
            streamHandler.sendMessageDelayed(message, 5 * 60 * 1000);
        }

    }

    @Override
    public void toExchangeView() {
        if (isInviting) return;//议播时不做切换
        TextureView mPlayTextureView = getPlayTextureView();
        if (mPlayTextureView != null && mPlayTextureView.getVisibility() == View.VISIBLE) {
            if (isCurrentHostMode()) {
                mZegoLiveRoom.setPreviewView(mPlayTextureView);
                mZegoLiveRoom.updatePlayView(mPlayStreamID, getPublishTextureView());
            } else {
                mZegoLiveRoom.setPreviewView(getPublishTextureView());
                mZegoLiveRoom.updatePlayView(mPlayStreamID, mPlayTextureView);
            }
            exchangeCover();
            // The label is cleared in host mode. Otherwise it shows
            // MysteryPrivilege.getMysteryName() when lmLevelPrivilegeOpen is set, and lmName if
            // not.
            setLmTextHint(isCurrentHostMode() ? null : lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
            isTextureViewExchanged = isCurrentHostMode();
        }
    }

    @Override
    public void showLmUserInfo() {
        baseLiveActivity.loadUserInfo(mPlayStreamID, true);
    }

    /**
     * Plays another stream over RTMP. With no URL given, one is built from this anchor's push
     * address by replacing "<own uid>?" with "<streamId>?"; for uid 100 and stream 200, "100?"
     * becomes "200?". In the online environment "publish" also becomes "live-rtmp"; elsewhere the
     * host gains an "rtmp." prefix. A comma-separated value such as "a,b" yields two candidate
     * URLs.
     */
    public void startPlayRtmp(String streamId, String rtmpUrl) {
        YzLogUtils.log("rtmplog--->" + rtmpUrl);
        YzLogUtils.log("rtmplog--->" + mPublishAddress);
        if (TextUtils.isEmpty(rtmpUrl)) {

            if (BaseApplication.isOnlineEnv()) {
                rtmpUrl = mPublishAddress.replace("publish", "live-rtmp").replace(YzUserManager.getUid() + "?", streamId + "?");
            } else {
                rtmpUrl = mPublishAddress.replace("rtmp://", "rtmp://rtmp.").replace(YzUserManager.getUid() + "?", streamId + "?");
            }
        }
        ZegoStreamExtraPlayInfo zegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
        if (rtmpUrl.contains(",")) {
            zegoStreamExtraPlayInfo.rtmpUrls = rtmpUrl.split(",");
        } else {
            zegoStreamExtraPlayInfo.rtmpUrls = new String[]{rtmpUrl};
        }
        showLmRoot();
        // In host mode the partner fills the publish view and the preview moves to the small play
        // view, so isTextureViewExchanged is set. Otherwise the partner plays in the small view
        // behind a placeholder cover.
        if (isCurrentHostMode()) {
            hideSmallCover();
            showFullCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
            mZegoLiveRoom.setPreviewView(getPlayTextureView());
            mZegoLiveRoom.startPlayingStream(streamId, getPublishTextureView(), zegoStreamExtraPlayInfo);
            isTextureViewExchanged = true;
        } else {
            showSmallCover(getResources().getString(R.string.huamian_zhunbeizhong), lmAvatar);
            mZegoLiveRoom.startPlayingStream(streamId, getPlayTextureView(), zegoStreamExtraPlayInfo);
        }
        mZegoLiveRoom.setViewMode(1, streamId);
    }

    @Override
    public void startPlay(String streamId) {
        if (TextUtils.isEmpty(streamId)) return;
        if (isStreamExisted(streamId, false)) {// 已存在,不能播
            return;
        }
        mPlayStreamID = streamId;
        baseLiveActivity.recordLog("YzTv: startPk play stream(" + streamId + ")");
        initPlayConfigs(streamId);
        onLmApplyAgreed();
        GetAnchorRtmpUrlUtils.requestRtmpUrl(streamId, this, rtmpUrl -> startPlayRtmp(streamId, rtmpUrl));
    }

    @Override
    public void onLmEndFail() {
        isActorInvitedByActor = false;
    }

    @Override
    public void onLmEndSuccess(LmEndResponseBean lmEndResponseBean) {
        String userName = isActorInvitedByActor ? lmEndResponseBean.getUserNickName() : lmEndResponseBean.getActorNickName();
        String userAvatar = isActorInvitedByActor ? lmEndResponseBean.getUserHeaderImage() : lmEndResponseBean.getActorHeaderImage();
        String time = LiveTimeUtils.formatDuration(lmEndResponseBean.getLiveTime());
        String gold = (isActorInvitedByActor ? lmEndResponseBean.getUserReceiveCoins() : lmEndResponseBean.getReceiveCoins()) + "";
        String num = (isActorInvitedByActor ? lmEndResponseBean.getUserAddFans() : lmEndResponseBean.getAddFans()) + "";
        LmEndFragment lmEndFragment = new LmEndFragment();
        lmEndFragment.setAvatarUrl(userAvatar);
        lmEndFragment.setGoldNum(gold);
        lmEndFragment.setNewFans(num);
        lmEndFragment.setShareText(userName);
        lmEndFragment.setLiveTime(time);
        lmEndFragment.setShareTitle(mRoomID);//房间号
        lmEndFragment.show(getChildFragmentManager(), "livepublishfragment");
        isActorInvitedByActor = false;
    }

    @Override
    public void onLmUserLeave(String text, boolean selfLeave) {
        if (selfLeave) {
            endJoinLive();
            return;
        }
        if (isLmUserBackGround) {
            return;
        }
        if (isCurrentHostMode()) {
            showFullCover(text, lmAvatar);
        } else {
            showSmallCover(text, lmAvatar);
        }
    }

    @Override
    public void onLmUserBack(boolean selfBack) {
        if (isLmUserBackGround && !selfBack) {
            return;
        }
        if (baseLiveActivity == null) return;
        if (isCurrentHostMode()) {
            hideFullCover();
        } else {
            hideLmCover();
            setLmTextHint(lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : lmName);
        }
    }

    public void stopPlay(String stream) {
        // Stops one linked stream. If the views were swapped, the preview first returns to the
        // publish view. Any text and avatar the small cover showed, at index 0 and 1, move to the
        // full cover; otherwise the full cover is hidden. onLmPlayStop closes the link before the
        // SDK stops playing.
        LogUtils.d("stopPlay........isTextureViewExchanged=" + isTextureViewExchanged);
        if (TextUtils.isEmpty(stream)) return;
        if (isTextureViewExchanged) {
            mZegoLiveRoom.setPreviewView(getPublishTextureView());
            isTextureViewExchanged = false;
            if (isSmallCoverShow()) {
                Object[] info = getSmallCoverInfo();
                showFullCover((String) info[0], info[1]);
            } else {
                hideFullCover();
            }
        }
        onLmPlayStop(1, stream);
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: stop play stream(" + stream + ")");
        }
        mZegoLiveRoom.stopPlayingStream(stream);
    }

    /**
     * Switches the layer fragment's heartbeat on or off along with the network state.
     */
    private void setLmLayerVisible(boolean visible) {
        if (baseLiveActivity == null) return;
        if (baseLiveActivity.getLayerFragment() != null) {
            baseLiveActivity.getLayerFragment().setHeartBeatEnabled(visible);
        }
    }

    /**
     * Passes a gift message's PK value to the layer. Messages without gift content are skipped.
     */
    private void updatePkValue(RoomMessage roomMessage) {
        if (roomMessage.getGiftContent() == null) {
            return;
        }
        baseLiveActivity.getLayerFragment().updatePkValue(roomMessage.getGiftContent().getPkValue());
    }

    /**
     * Shows PK prop effects for a gift aimed at another anchor and forwards the message over IM.
     * Gifts whose actor ID equals this room are dropped, and so are gifts with empty IDs or that
     * GiftUtils cannot turn into a prop list.
     */
    private void sendPkPropMessage(RoomMessage roomMessage) {
        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
        if (layerFragment != null) {
            SendGiftBean giftContent = roomMessage.getGiftContent();
            if (!TextUtils.isEmpty(giftContent.getActorId()) && !TextUtils.isEmpty(mRoomID)) {
                if (giftContent.getActorId().equals(mRoomID)) {
                    return;
                }
                List<PKPropUseBean> propUseList = GiftUtils.toPkPropUseList(giftContent);
                if (propUseList != null) {
                    layerFragment.showPkPropUse(propUseList);
                    sendImMessage(roomMessage);
                }
            }
        }
    }

    /**
     * Asks the anchor, in a dialog that cannot be cancelled, whether to accept a viewer's join
     * request. Allow adds the user to hasJoinedUsers unless that stream is already there, posts a
     * welcome notice and answers with 0. Deny answers with 1.
     */
    public void showJoinLiveRequestDialog(int requestId, String streamId, String userName, String extData) {
        if (baseLiveActivity != null) {
            baseLiveActivity.getLayerFragment();
        }
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog(getString(R.string.someone_is_requesting_to_broadcast, userName));
        }
        final int requestIdFinal = requestId;
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.someone_is_requesting_to_broadcast_allow, userName))
                .setPositiveButton(getString(R.string.Allow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isContainsLmUser(streamId)) {
                            LmUser lmUser = new LmUser();
                            lmUser.setStreamId(streamId);
                            lmUser.setUserName(userName);
                            lmUser.setStreamId(streamId);
                            hasJoinedUsers.add(lmUser);
                        }
                        sendSysMessage(getResources().getString(R.string.welcom) + userName + getResources().getString(R.string.into_liamami));
                        mZegoLiveRoom.respondJoinLiveReq(requestId, 0);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(getString(R.string.Deny), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mZegoLiveRoom.respondJoinLiveReq(requestIdFinal, 1);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each entry with roomRole 1 and updateFlag 2 opens the anchor-exit dialog, so several
     * matching entries open several dialogs.
     */
    public void onUserStateUpdate(ZegoUserState[] zegoUserStates, int flag) {
        if (zegoUserStates != null) {
            for (ZegoUserState s : zegoUserStates) {
                if (s.roomRole == 1 && s.updateFlag == 2) {
                    AnchorExitDialog(getString(R.string.dialog_stop_live_title), getString(R.string.dialog_anchor_stop_live));
                }
            }
        }
    }

    /**
     * Starts playback for every added stream; startPlay skips the ones already present. Without an
     * activity nothing is played.
     */
    public void onStreamAdded(ZegoStreamInfo[] zegoStreamInfos, String extendedData) {
        if (baseLiveActivity == null) return;
        if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
            for (int i = 0; i < zegoStreamInfos.length; i++) {
                baseLiveActivity.recordLog(zegoStreamInfos[i].userName + ": added stream(" + zegoStreamInfos[i].streamID + ")");
                startPlay(zegoStreamInfos[i].streamID);
            }
        }
    }

    /**
     * Stops playback for every deleted stream; each stop also runs the link-end handling in
     * onLmPlayStop.
     */
    public void onStreamDeleted(ZegoStreamInfo[] zegoStreamInfos, String extendedData) {
        if (baseLiveActivity == null) return;
        if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
            for (int i = 0; i < zegoStreamInfos.length; i++) {
                baseLiveActivity.recordLog(zegoStreamInfos[i].userName + ": deleted stream(" + zegoStreamInfos[i].streamID + ")");
                stopPlay(zegoStreamInfos[i].streamID);
            }
        }
    }

    /**
     * Called after a successful Zego login: marks the login, sets the publish title from the user
     * name, fetches the publish stream ID and starts publishing.
     */
    public void onLoginRoomSuccess(ZegoStreamInfo[] zegoStreamInfos) {

        isZegoLogined = true;
        mPublishTitle = YzUserManager.getUsername() + " is coming";
        mGetPublishStreamID = ZegoRoomUtil.getPublishStreamID();
        startPublish();
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onLoginRoom success(" + mRoomID + "), streamCounts:" + zegoStreamInfos.length);
        }
    }

    /**
     * Error 1049578 shows the kicked toast and any other code the general one; both end with a
     * direct logout.
     */
    public void onLoginRoomFail(int errorCode) {
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onLoginRoom fail(" + mRoomID + "), errorCode:" + errorCode);
        }
        if (errorCode == 1049578) {
            ToastUtils.toastRes(R.string.enter_room_failed_kick);
        } else {
            ToastUtils.toastRes(R.string.enter_room_failed);
        }
        logout(true);
    }

    /**
     * Called from stopPlay. It ends the link bookkeeping if users are linked, releases the view
     * and decrements joinLiveCount, balancing the increment in onLmApplyAgreed.
     */
    public void onLmPlayStop(int sid, String streamID) {
        doLogoutIfJoined();
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("YzTv: onPlayStop(" + streamID + ") --stateCode:" + sid);
        }
        releaseLiveView(streamID, false);
        joinLiveCount--;
    }

    //连麦画面停止后结束连麦并上报
    private void doLogoutIfJoined() {
        // Only the first linked user is reported. The ID order in LmEndRequestBean depends on who
        // invited whom: the anchor's own uid comes first when another anchor sent the invite, and
        // the partner's stream ID comes first otherwise.
        if (mZegoLiveRoom != null && baseLiveActivity != null && hasJoinedUsers.size() > 0) {
            baseLiveActivity.onLmEnd();
            hideLmRoot();
            if (baseLiveActivity.getLayerFragment() != null) {
                baseLiveActivity.getLayerFragment().setPkIconVisible(true);
            }
            lmStateChange(false);
            sendSysMessage(hasJoinedUsers.get(0).getUserName() + getResources().getString(R.string.lianmai_zhibo_jieshu));
            if (isActorInvitedByActor) {
                lmPresenter.lmEnd(new LmEndRequestBean("" + YzUserManager.getUid(), hasJoinedUsers.get(0).getStreamId()));
            } else {
                lmPresenter.lmEnd(new LmEndRequestBean(hasJoinedUsers.get(0).getStreamId(), "" + YzUserManager.getUid()));
            }
            hasJoinedUsers.clear();
        }
    }

    @Subscribe
    public void onStartPKEvent(StartPKEvent startPKEvent) {
    }

    @Subscribe
    public void onChangeLiveModeEvent(ResourceDownloadedEvent resourceDownloadedEvent) {
        YzLogUtils.log("solog:收到下載完成通知LivePublishFragment" + resourceDownloadedEvent.getResourceType().name());
        switch (resourceDownloadedEvent.getResourceType()) {
            case BYTE_DANCE_RES:
                if (ResUnZipPresenter.getInstance().isUnzipped()) {
                    if (mIsPublishing || isZegoLogined) {
                        ZegoApiManager.getInstance().openAdvancedFunctions(Utils.getApp());
                        mZegoLiveRoom.stopPublishing();
                        mZegoLiveRoom.stopPreview();
                        mZegoLiveRoom.setPreviewView(null);
                        ZegoApiManager.getInstance().setCurrentLiveType(0);
                        ZegoApiManager.getInstance().checkReInitSdk(1);
                        mPublishStreamID = null;
                        loginZegoRoom();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loginZegoRoom() {
        // Joins the Zego room with role 1 and the current publish title. errCode 0 counts as
        // success; any other code goes to onLoginRoomFail, which logs out.
        mZegoLiveRoom.loginRoom(mRoomID, mPublishTitle, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errCode, ZegoStreamInfo[] zegoStreamInfos) {
                YzLogUtils.log("solog:登录既构" + errCode + "房间号" + mRoomID);
                if (errCode == 0) {
                    LiveRoomLogger.getInstance().logMessage("主播:" + YzUserManager.getUid() + ",登录即构房间成功,房间ID:" + mRoomID);
                    onLoginRoomSuccess(zegoStreamInfos);
                } else {
                    LiveRoomLogger.getInstance().logMessage("主播:" + YzUserManager.getUid() + ",登录即构房间失败,房间ID:" + mRoomID + ",code:" + errCode);
                    onLoginRoomFail(errCode);
                }

            }
        });
    }

    @Override
    public void sendMessage(String content) {
        sendMessageInternal(content);
    }

    /**
     * Content is a JSON RoomMessage. It is parsed with Gson, filled with this user's info and sent
     * over IM. Empty content only shows a toast.
     */
    public void sendMessageInternal(String content) {
        if (TextUtils.isEmpty(content)) {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.message_can_not_be_empty));
            return;
        }
        RoomMessage roomMessage = new Gson().fromJson(content, RoomMessage.class);
        LiveRoomMessageHelper.fillUserInfo(roomMessage);
        sendImMessage(roomMessage);
    }

    public void stopPublishInternal() {
        stopPublish();
    }

    /**
     * Sends the PK run-away message first, which does nothing when no PK runs, then logs out
     * directly.
     */
    private void logoutOnFail() {
        sendPkRunAwayMessage();
        logout(true);
    }

    /**
     * Shown for a network kick-out. Publishing again dismisses the dialog and calls startPublish;
     * stopping announces the PK run-away and logs out.
     */
    private void showNetErrorDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.live_actor_net_error)
                .setPositiveButton(R.string.live_publish_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPublish();
                    }
                })
                .setNegativeButton(R.string.live_stop_publish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutOnFail();
                    }
                })
                .show();
    }

    /**
     * Configures the camera preview before publishing and stops any running preview first. The
     * resolution is swapped when its orientation disagrees with the screen: at rotation 0 a
     * 1280x720 encode becomes 720x1280 for both encode and capture, while at rotation 1 a 1280x720
     * encode stays as it is.
     */
    private void configPreview() {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.setPreviewView(null);
        }
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        mZegoLiveRoom.setAppOrientation(rotation);
        ZegoAvConfig zegoAvConfig = ZegoApiManager.getInstance().getZegoAvConfig();
        int encodeWidth = zegoAvConfig.getVideoEncodeResolutionWidth();
        int encodeHeight = zegoAvConfig.getVideoEncodeResolutionHeight();
        //分辨率宽高方向与屏幕方向不一致时交换宽高
        if ((rotation == 0 || rotation == 2) && encodeWidth > encodeHeight
                || (rotation == 1 || rotation == 3) && encodeHeight > encodeWidth) {
            zegoAvConfig.setVideoEncodeResolution(encodeHeight, encodeWidth);
            zegoAvConfig.setVideoCaptureResolution(encodeHeight, encodeWidth);
        }
        ZegoApiManager.getInstance().setZegoConfig(zegoAvConfig);
        mZegoLiveRoom.enableMic(true);
        mZegoLiveRoom.enableCamera(true);
        textureView.setVisibility(View.VISIBLE);
        // Any custom video renderer is released, so the SDK draws the preview directly into
        // textureView.
        if (videoRenderer != null) {
            videoRenderer.uninit();
            videoRenderer = null;
        }
        mZegoLiveRoom.setPreviewView(textureView);
        mZegoLiveRoom.startPreview();
        mZegoLiveRoom.setPreviewViewMode(1);
        mZegoLiveRoom.setFrontCam(mEnableFrontCam);
        mZegoLiveRoom.enableTorch(mEnableTorch);
        // Mirror mode: the front camera uses 1 with mirroring on or 0 with it off, and the back
        // camera always uses 2.
        mZegoLiveRoom.setVideoMirrorMode(mEnableFrontCam ? (mEnableMirror ? 1 : 0) : 2, 0);
        mZegoLiveRoom.enableBeautifying(0);
    }

    /**
     * Counts one more linked stream, tells the activity and hides the PK icon for the duration of
     * the link.
     */
    public void onLmApplyAgreed() {
        if (baseLiveActivity == null) {
            return;
        }
        joinLiveCount++;
        baseLiveActivity.onLmApplyAgree();
        baseLiveActivity.getLayerFragment().setPkIconVisible(false);
    }

    @Override
    public TextureView getPlayTextureView() {
        return baseLiveActivity.getLmTextureView();
    }

    @Override
    public void doEnableCamera() {
        super.doEnableCamera();
        mZegoLiveRoom.enableCamera(true);
        mZegoLiveRoom.resumeModule(12);
        if (mapUrls != null) {
            mapUrls.put("key_leave_state", "0");
            if (mPlayStreamID != null) {
                LmActorToActorRequestBean lmActorToActorRequestBean = new LmActorToActorRequestBean();
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setType(27);
                roomMessage.setMsg("0");
                roomMessage.setTargetUserId(mPlayStreamID);
                lmActorToActorRequestBean.setMessageContent(new Gson().toJson(roomMessage));
                lmActorToActorRequestBean.setActorId("" + YzUserManager.getUid());
                lmActorToActorRequestBean.setUserId(mPlayStreamID);
                lmPresenter.sendAnchorToAnchorLmCustomCommand(lmActorToActorRequestBean);
            }
            Gson gson = new Gson();
            String jsonMsg = gson.toJson(mapUrls);
            mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
        }
    }

    @Override
    public void doDisableCamera() {
        super.doDisableCamera();
        mZegoLiveRoom.enableCamera(false);
        mZegoLiveRoom.pauseModule(12);
        if (mapUrls != null) {
            mapUrls.put("key_leave_state", "1");
            if (mPlayStreamID != null) {
                LmActorToActorRequestBean lmActorToActorRequestBean = new LmActorToActorRequestBean();
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setType(27);
                roomMessage.setMsg("1");
                roomMessage.setTargetUserId(mPlayStreamID);
                lmActorToActorRequestBean.setMessageContent(new Gson().toJson(roomMessage));
                lmActorToActorRequestBean.setActorId("" + YzUserManager.getUid());
                lmActorToActorRequestBean.setUserId(mPlayStreamID);
                lmPresenter.sendAnchorToAnchorLmCustomCommand(lmActorToActorRequestBean);
            }
            Gson gson = new Gson();
            String jsonMsg = gson.toJson(mapUrls);
            mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void doStopPublish() {
        super.doStopPublish();
        // Publishing stops only when NetworkUtils.isConnected() holds.
        if (NetworkUtils.isConnected()) {
            stopPublish();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void doStartPublish() {
        super.doStartPublish();
        // Publishing starts only when NetworkUtils.isConnected() holds.
        if (NetworkUtils.isConnected()) {
            startPublish();
        }
    }

    @Override
    public void dealMessage(String body) {
        LiveRoomMessageHelper.handleRoomMessage(baseLiveActivity, body, mRoomID, new LiveRoomMessageHelper.DealMessageListener() {
            @Override
            public void lmLeave(RoomMessage roomMessage) {
                // Acts only on messages whose target is this anchor's uid. msg "1" marks the
                // partner as away and "0" as back; each is also written as
                // key_actor_to_actor_lm_leave_state into the extra info. Nothing happens until
                // mapUrls exists.
                if (YzUserManager.getUid() == Long.valueOf(roomMessage.getTargetUserId())) {
                    if (roomMessage.getMsg().equals("1")) {//对方离开
                        if (mapUrls != null) {
                            mapUrls.put("key_actor_to_actor_lm_leave_state", "1");
                            Gson gson = new Gson();
                            String jsonMsg = gson.toJson(mapUrls);
                            mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
                            onLmUserLeave(getResources().getString(R.string.duifang_likai_room));
                            isLmUserBackGround = true;
                        }
                    } else if (roomMessage.getMsg().equals("0")) {//对方返回
                        if (mapUrls != null) {
                            mapUrls.put("key_actor_to_actor_lm_leave_state", "0");
                            Gson gson = new Gson();
                            String jsonMsg = gson.toJson(mapUrls);
                            mZegoLiveRoom.updateStreamExtraInfo(jsonMsg);
                            onLmUserBack(true);
                            isLmUserBackGround = false;
                        }
                    }
                }
            }

            @Override
            public void lmReply(RoomMessage roomMessage) {
                if (YzUserManager.getUid() != Long.valueOf(roomMessage.getTargetUserId()))
                    return;//不是我的连麦回复，不接，
                if (roomMessage.getStreamId().equals("-1")) {//拒绝连麦邀请

                    new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.hint)).setMessage(getString(R.string.your_invite_has_been_denied))
                            .setPositiveButton(getString(R.string.got_it), (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                            }).create().show();
                    lmAvatar = "";
                    lmName = "";
                    lmLevelPrivilegeOpen = false;
                    lmStateChange(false);
                    baseLiveActivity.addMessage(MessageBean.createSystemMsg(roomMessage.getUserName() + getResources().getString(R.string.beiquxiao_yaoqing)));
                } else {//同意连麦邀请
                    lmStateChange(true);
                    setLmAvatar(roomMessage.getHeaderImageOriginal());
                    setLmName(roomMessage.getUserName());
                    LmUser lmUser = new LmUser(roomMessage.getStreamId(),roomMessage.getStreamId(), roomMessage.getUserName(), roomMessage.getHeaderImageOriginal());
                    handleLmActorPlay(lmUser);
                }
                LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
                if (layerFragment != null) {
                    layerFragment.dismissLmAnchorFragment();
                }
            }

            @Override
            public void lmEnd() {
                // Ends the link only while key_actor_to_actor_lm holds "1", meaning this anchor
                // has an anchor-to-anchor link marked active.
                if (("1").equals(mapUrls.get("key_actor_to_actor_lm"))) {
                    endJoinLive();
                }
            }

            @Override
            public void logOut(LivePublishExceptionUtils.LivePublishExceptionEnum livePublishExceptionEnum) {
                LivePublishExceptionUtils.reportException(mRoomID, livePublishExceptionEnum);
                if (livePublishExceptionEnum == LivePublishExceptionUtils.LivePublishExceptionEnum.NETWORK_ERROR_KICK_OUT) {
                    showNetErrorDialog();
                } else {
                    logoutOnFail();
                }
            }

            @Override
            public void kickOut() {

            }
        }, true);
    }

}
