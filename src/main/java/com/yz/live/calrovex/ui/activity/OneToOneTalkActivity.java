/*
 * Runs a one-to-one voice call screen. It reads the call extras, puts one of three fragments
 * (matching, asking or talking) into a single container, and reacts to call signalling through a
 * handler registered with ChatRoomMsgReceiver. Once a call is accepted on either side, it checks
 * permissions and logs into a Zego room named after callId, where it plays the peer's streams and
 * publishes its own audio under the user's uid. A heartbeat is started as the call is set up.
 * Decline and over notices, heartbeat timeouts and back presses lead to finish(), and onDestroy
 * unregisters everything and tears down the Zego session.
 */
package com.yz.live.calrovex.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.video.AcceptReqTask;
import com.dalmelia.msg.chatroom.video.DeclineReqTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.sender.MsgSender;
import com.dalmelia.util.ChatUtil;
import com.permissionx.guolindev.PermissionX;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.EnterSecretEvent;
import com.yz.live.basicres.event.ImChatCallEvent;
import com.yz.live.basicres.event.SecretRoomEvent;
import com.yz.live.basicres.ui.dialog.CommonDialogIKnow;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.basicres.utils.HeartBeatManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.OneToOneAskFragment;
import com.yz.live.calrovex.ui.fragment.OneToOneMatchingFragment;
import com.yz.live.calrovex.ui.fragment.OneToOneTalkingFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pb_msg_call.Call;

import sollelio.ServiceOuterClass;

@Route(path = "/o2o/talk")
public class OneToOneTalkActivity extends BaseActivity {
    /**
     * Nonzero from the intent means this user was invited; otherwise it stays 0 until a CallRsp
     * assigns it. It is used as the Zego room id and in every DeclineReqTask.
     */
    private long callId;
    /**
     * Assigned only in startZegoLogin, so it is null until permissions are granted; the talking
     * callbacks and releasePublish check it for null for that reason.
     */
    private ZegoLiveRoom zegoLiveRoom;
    /**
     * Comes from the intent: 1 starts random matching and 0 starts a direct call to otherId. Any
     * other value with callId 0 shows no fragment. It is also passed to the heartbeat and to
     * CallUtils.setCallState.
     */
    private int businessType;
    /**
     * Last fragment put into fl_container; onBackPressed, isInCall and the decline handler branch
     * on its type.
     */
    private Fragment currentFragment;
    /**
     * Peer uid from the intent; in random matching it stays 0 until the first acceptReq fills it.
     * releasePublish stops the stream whose id is this value.
     */
    private long otherId;
    private long callerId;
    private long calleeId;
    /**
     * Receives call signalling for the life of the activity; added in initViews and removed in
     * onDestroy.
     */
    private ICallHandler callHandler = new ICallHandler() {
        @Override
        public void onReceiveAcceptReq(long acceptorId) {
            // In random matching the callee is unknown until someone accepts, so the first
            // acceptor becomes callee and peer; later acceptReqs keep that first id because
            // calleeId is no longer 0.
            if (calleeId == 0) {
                calleeId = acceptorId;
                CallUtils.setGuestId(acceptorId);
                otherId = calleeId;
            }
            LiveRoomLogger.getInstance().logMessage("语音日志：收到acceptReq，展示接听页面");
            showTalkingFragment();
            // The heartbeat is keyed by callerId and businessType; initOrRestart makes a repeat
            // accept restart it rather than add a second one.
            HeartBeatManager.getInstance().initOrRestart(ServiceOuterClass.Service.call, callerId, businessType);
        }

        @Override
        public void onReceiveCallRsp(Call.CallRsp rsp, int code, String msg) {
            // This is the caller's path into the Zego room, while the invited side enters through
            // initCallFlow. In random matching calleeId is still 0 here, so the guest id recorded
            // is 0 until an accept arrives.
            callId = rsp.getCallId();
            CallUtils.startSession(callId);
            CallUtils.setHostId(YzUserManager.getUid());
            CallUtils.setCallState(businessType);
            CallUtils.setGuestId(calleeId);
            checkPermissions();
        }

        @Override
        public void onReceiveDeclineReq(Call.DeclineReq req, long fromId) {
            // While still matching, any decline is ignored so the search keeps running; instanceof
            // is already false for null.
            if (currentFragment != null && currentFragment instanceof OneToOneMatchingFragment) {
                LiveRoomLogger.getInstance().logMessage("语音日志：匹配中，回退");
                return;
            }
            // A decline for some other call id leaves this screen open.
            if (req.getCallId() == callId) {
                HeartBeatManager.getInstance().removeHeartBeat();
                finish();
            }
        }

        @Override
        public void onReceiveNoFreeTimeNotify(Call.NoFreeTimeNotify notify) {
            LiveRoomLogger.getInstance().logMessage("语音日志：" + callId + "收到免费不足提醒");
            // Only shows an informational dialog; the call is not ended here.
            BaseDialogFragmentV2
                    .newBuilder()
                    .putString("content", getResources().getString(R.string.kouqian))
                    .setDialogClass(CommonDialogIKnow.class)
                    .show(getSupportFragmentManager());
        }

        @Override
        public void onReceiveNoMoneyNotify(Call.NoMoneyNotify notify) {
            LiveRoomLogger.getInstance().logMessage("语音日志：onReceiveNoMoneyNotify");
            // The recharge prompt exists only on the talking fragment; on other fragments this
            // notice only logs.
            if (currentFragment instanceof OneToOneTalkingFragment) {
                ((OneToOneTalkingFragment) currentFragment).hideRecharge();
            }
        }

        @Override
        public void onReceiveOverNotify(Call.OverNotify notify) {
            // Both branches toast, stop the heartbeat and finish; they differ only in the log
            // line, so an OverNotify for another call id still closes this screen.
            if (callId == notify.getCallId()) {
                LiveRoomLogger.getInstance().logMessage("语音日志：收到OverNotify关闭页面" + notify.getCallId() + " 消息：" + notify.toString());
                ToastUtils.showToast(getResources().getString(R.string.jieshu));
                HeartBeatManager.getInstance().removeHeartBeat();
                finish();
            } else {
                LiveRoomLogger.getInstance().logMessage("语音日志：收到OverNotify关闭页面：CallId不一致" + callId + " 消息里的CallId" + notify.getCallId() + " 消息：" + notify.toString());
                ToastUtils.showToast(getResources().getString(R.string.jieshu));
                HeartBeatManager.getInstance().removeHeartBeat();
                finish();
            }
        }

        @Override
        public void onReceiveStatsNotify(Call.StatsNotify notify) {

        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_one_to_one_talk_root;
    }

    @Override
    public void initVariables() {
        super.initVariables();
        // Missing extras default to 0, which selects the direct-call caller path with no peer.
        businessType = getIntent().getIntExtra("businessType", 0);
        otherId = getIntent().getLongExtra("otherId", 0);
        callId = getIntent().getLongExtra("callId", 0);
    }

    @Override
    public void initViews() {
        ZegoApiManager.getInstance().checkReInitSdk(3);
        // Callbacks are registered before initCallFlow sends anything, so replies that arrive
        // right after a send are not missed.
        HeartBeatManager.getInstance().setCallBack(heartBeatCallBack);
        ChatRoomMsgReceiver.addGlobalHandler(callHandler);
        initCallFlow();
    }

    /**
     * Picks the user's role from callId and businessType; called from initViews and again from
     * onNewIntent.
     */
    private void initCallFlow() {
        // 被邀请
        if (callId != 0) {
            // Invited: the intent's peer is the caller and this user is the callee. The talking
            // fragment is shown and the permission check runs without waiting for the AcceptReq
            // result.
            callerId = otherId;
            calleeId = YzUserManager.getUid();
            showTalkingFragment();
            IMClient.getInstance().sendTask(new AcceptReqTask(callerId, callId).setResultCallback(new ISendResult() {
                @Override
                public void onError(int code, long seq, String errorMsg) {
                    // Server text wins; otherwise the code is mapped, and an unmapped code gives
                    // an empty string, so no toast appears but the screen still finishes.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(errorMsg);
                    } else {
                        String msg = getErrorMessage(code);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }
                    finish();
                }

                @Override
                public void onSuccess(Object o, long l) {
                    // The heartbeat starts only once the server confirms the accept.
                    HeartBeatManager.getInstance().initOrRestart(ServiceOuterClass.Service.call, callerId, businessType);
                }
            }));
            checkPermissions();
        } else {
            // 主动发起
            // 随机
            if (businessType == 1) {
                // Random matching: only the caller is known; the callee arrives with
                // onReceiveAcceptReq.
                callerId = YzUserManager.getUid();
                showMatchingFragment();
            } else if (businessType == 0) {
                // Direct call: the callee is the intent's peer, and the ask fragment waits for the
                // answer.
                calleeId = otherId;
                callerId = YzUserManager.getUid();
                showAskFragment();
            }
        }
    }

    /**
     * Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must already be granted to log in at once;
     * otherwise a wider set is requested and login waits for the grant.
     */
    private void checkPermissions() {
        if (PermissionX.isGranted(this, Manifest.permission.RECORD_AUDIO) && PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startZegoLogin();
        } else {
            requestPermissions();
        }
    }

    /**
     * Records the session with callerId as host. On the caller side onReceiveCallRsp sets the host
     * to the own uid, which is the same value there.
     */
    private void showTalkingFragment() {
        CallUtils.startSession(callId);
        CallUtils.setCallState(businessType);
        CallUtils.setHostId(callerId);
        CallUtils.setGuestId(calleeId);
        OneToOneTalkingFragment oneToOneTalkingFragment = new OneToOneTalkingFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong("calleeId", calleeId);
        bundle.putLong("callerId", callerId);
        bundle.putLong("callId", callId);
        oneToOneTalkingFragment.setArguments(bundle);
        // Before Zego login zegoLiveRoom is null, so mute and speaker taps do nothing.
        oneToOneTalkingFragment.setCallBack(new OneToOneTalkingFragment.CallBack() {
            @Override
            public void setMute(boolean isMute) {
                if (zegoLiveRoom != null) {
                    // The fragment reports mute state, so the mic flag is its inverse: isMute true
                    // turns the mic off.
                    zegoLiveRoom.enableMic(!isMute);
                }
            }

            @Override
            public void setVoice(boolean isVoice) {
                if (zegoLiveRoom != null) {
                    // isVoice true turns the built-in speaker off.
                    zegoLiveRoom.setBuiltInSpeakerOn(!isVoice);
                }
            }
        });
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_container, oneToOneTalkingFragment);
        // commitAllowingStateLoss lets this run from network callbacks even after the activity
        // state was saved.
        beginTransaction.commitAllowingStateLoss();
        currentFragment = oneToOneTalkingFragment;
    }

    private void showAskFragment() {
        OneToOneAskFragment askFragment = new OneToOneAskFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong("calleeId", calleeId);
        askFragment.setCallBack(new OneToOneAskFragment.CallBack() {
            @Override
            public void cancelAsk() {
                // A decline and a local chat record are produced only when a callee is known; the
                // record is saved locally and also posted on EventBus for listeners.
                if (calleeId != 0) {
                    IMClient.getInstance().sendTask(new DeclineReqTask(callerId, calleeId, callId, 4));
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "call");
                    ImChatCallEvent event = new ImChatCallEvent("已取消",
                            CallUtils.getPeerId(), params, true, MsgSender.nextSn());
                    ChatUtil.saveChat(event.getImChatBean());
                    EventBus.getDefault().post(event);
                }
                finish();
            }

            @Override
            public void callError() {
                if (calleeId != 0) {
                }
                finish();
            }

            @Override
            public void startHeartBeat() {
                // The ask fragment decides when the caller's heartbeat starts.
                HeartBeatManager.getInstance().initOrRestart(ServiceOuterClass.Service.call, callerId, businessType);
            }

            @Override
            public void timeOut() {
                // On timeout the chat record is written before the decline is sent; the toast and
                // finish happen even without a callee.
                if (calleeId != 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "call");
                    ImChatCallEvent event = new ImChatCallEvent(getResources().getString(R.string.wuyingda),
                            CallUtils.getPeerId(), params, true, MsgSender.nextSn());
                    ChatUtil.saveChat(event.getImChatBean());
                    EventBus.getDefault().post(event);
                    IMClient.getInstance().sendTask(new DeclineReqTask(callerId, calleeId, callId, 4));
                }
                ToastUtils.showToast(getResources().getString(R.string.wujieting));
                finish();
            }
        });
        askFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_container, askFragment);
        beginTransaction.commitAllowingStateLoss();
        currentFragment = askFragment;
    }

    private void showMatchingFragment() {
        OneToOneMatchingFragment askFragment = new OneToOneMatchingFragment();
        askFragment.setCallBack(new OneToOneMatchingFragment.CallBack() {
            @Override
            public void cancelMatch() {
                // The decline goes out only if a CallRsp has already set callId, and it is sent
                // with callee 0 because no match exists yet.
                if (callId != 0) {
                    IMClient.getInstance().sendTask(new DeclineReqTask(callerId, 0, callId, 4));
                }
                finish();
            }

            @Override
            public void startHeartBeat() {
                HeartBeatManager.getInstance().initOrRestart(ServiceOuterClass.Service.call, callerId, businessType);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        askFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_container, askFragment);
        beginTransaction.commitAllowingStateLoss();
        currentFragment = askFragment;
    }

    /**
     * Matching and ask mirror their fragments' cancel callbacks (the ask branch takes its record
     * text from yi_cancle). Talking delegates to the fragment's declineCall and does not finish
     * here.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof OneToOneMatchingFragment) {
            if (callId != 0) {
                IMClient.getInstance().sendTask(new DeclineReqTask(callerId, 0, callId, 4));
            }
            finish();
        } else if (currentFragment instanceof OneToOneAskFragment) {
            if (calleeId != 0) {
                IMClient.getInstance().sendTask(new DeclineReqTask(callerId, calleeId, callId, 4));
                Map<String, String> params = new HashMap<>();
                params.put("type", "call");
                ImChatCallEvent event = new ImChatCallEvent(getResources().getString(R.string.yi_cancle),
                        CallUtils.getPeerId(), params, true, MsgSender.nextSn());
                ChatUtil.saveChat(event.getImChatBean());
                EventBus.getDefault().post(event);
            }
            finish();
        } else if (currentFragment instanceof OneToOneTalkingFragment) {
            OneToOneTalkingFragment oneToOneTalkingFragment = (OneToOneTalkingFragment) currentFragment;
            oneToOneTalkingFragment.declineCall();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is removed first so that late signalling cannot act on a destroyed activity;
        // the heartbeat callback is cleared before the heartbeat is removed.
        ChatRoomMsgReceiver.removeGlobalHandler(callHandler);
        HeartBeatManager.getInstance().setCallBack(null);
        HeartBeatManager.getInstance().removeHeartBeat();
        releasePublish();
        // Pairs with the EnterSecretEvent posted in startZegoLogin, telling listeners the room was
        // left.
        SecretRoomEvent topEvent = new SecretRoomEvent();
        EventBus.getDefault().post(topEvent);
    }


    /**
     * Overwrites the three extras and reruns the role choice; callerId, calleeId and the Zego
     * session keep their previous values unless the new flow sets them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        businessType = intent.getIntExtra("businessType", 0);
        otherId = intent.getLongExtra("otherId", 0);
        callId = intent.getLongExtra("callId", 0);
        initCallFlow();
    }

    /**
     * Callbacks and the sound monitor are set up before loginRoom, so stream events from the login
     * are delivered to them.
     */
    public void startZegoLogin() {
        YzLogUtils.log("推流日志：开始登录");
        EnterSecretEvent secretEvent = new EnterSecretEvent();
        EventBus.getDefault().post(secretEvent);
        zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter() {
            @Override
            public void onJoinLiveRequest(final int seq, final String fromUserID, final String fromUserName,
                                          final String roomID) {
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
                if (stateCode == 0) {
                    LiveRoomLogger.getInstance().logMessage("语音日志：小黑屋推流成功了");
                } else {
                    LiveRoomLogger.getInstance().logMessage("语音日志：推流失败了,how to do");
                }
            }
        });
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                if (zegoSoundLevelInfo != null && ("" + callerId).equals(zegoSoundLevelInfo.streamID)) {
                } else if (zegoSoundLevelInfo != null) {
                    if (("" + calleeId).equals(zegoSoundLevelInfo.streamID)) {
                    }
                }

            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                for (int i = 0; i < zegoSoundLevelInfos.length; i++) {
                    ZegoSoundLevelInfo zegoSoundLevelInfo = zegoSoundLevelInfos[i];
                    if (zegoSoundLevelInfo != null && ("" + callerId).equals(zegoSoundLevelInfo.streamID)) {

                    } else if (zegoSoundLevelInfo != null) {
                        if (("" + calleeId).equals(zegoSoundLevelInfo.streamID)) {
                        }
                    }
                }
            }
        });
        // Stopped and cleared again in releasePublish.
        ZegoSoundLevelMonitor.getInstance().start();
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamInfos, String role) {
                if (streamInfos != null && streamInfos.length > 0) {
                    // 2001: streams added, 2002: streams deleted
                    switch (type) {
                        case 2001:
                            playStreams(streamInfos);
                            break;
                        case 2002:
                            stopStreams(streamInfos);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFatalError(int i) {

            }
        });
        zegoLiveRoom.setRoomConfig(true, true);
        // Both parties derive the room id from the shared callId as a decimal string, for example
        // callId 12345 gives room "12345", so they meet in one room.
        zegoLiveRoom.loginRoom("" + callId, getResources().getString(R.string.heiwu), 1,
                (errorCode, streamInfos) -> {
                    if (errorCode == 0) {
                        // 登录成功
                        if (streamInfos != null && streamInfos.length > 0) {
                            playStreams(streamInfos);
                        }
                        // Publishing starts only after a successful login; on failure the result
                        // is only logged and the screen stays open.
                        startPublish();
                        LiveRoomLogger.getInstance().logMessage("语音日志：登录成功" + callId);
                        LiveRoomLogger.getInstance().logMessage(
                                "语音日志：小黑屋ZegoAudioManager:" + YzUserManager.getUid() + ",登录即构房间成功,房间ID:" + callId);
                    } else {
                        //登录到即构失败
                        LiveRoomLogger.getInstance().logMessage(
                                "语音日志：小黑屋ZegoAudioManager:" + YzUserManager.getUid() + ",登录即构房间失败,房间ID:" + callId + ",code:" + errorCode);
                    }
                });
    }


    /**
     * Publishes audio only, with the camera off and the mic on, under the own uid as stream id;
     * the peer plays this stream from its own room events.
     */
    public void startPublish() {
        YzLogUtils.log("语音日志：开始推流");
        zegoLiveRoom.enableTrafficControl(0, true);
        zegoLiveRoom.setAudioChannelCount(2);
        zegoLiveRoom.enableCamera(false);
        zegoLiveRoom.enableMic(true);
        zegoLiveRoom.startPublishing2((YzUserManager.getUid() + ""), null,
                2, null, null, 0);
    }

    /**
     * Zego login is started only from onGranted; this code adds nothing for a denial.
     */
    private void requestPermissions() {
        QCompatUtils.requestPermissions(this,
                new QCompatUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        startZegoLogin();
                    }

                },
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * Pass callId 0 to place a call, or a nonzero callId to accept one; businessType is stored as
     * the proto enum's number.
     */
    public static void start(Context context, Call.BusinessType businessType, long otherId, long callId) {
        Intent starter = new Intent(context, OneToOneTalkActivity.class);
        starter.putExtra("businessType", businessType.getNumber());
        starter.putExtra("otherId", otherId);
        starter.putExtra("callId", callId);
        context.startActivity(starter);
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * The ask and talking states count as in a call; matching and no fragment do not.
     */
    public boolean isInCall() {
        if (currentFragment != null) {
            if (currentFragment instanceof OneToOneTalkingFragment || currentFragment instanceof OneToOneAskFragment) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void stopStreams(ZegoStreamInfo[] streamList) {
        for (ZegoStreamInfo stream : streamList) {
            zegoLiveRoom.stopPlayingStream(stream.streamID);
        }
    }


    /**
     * Runs only if login was attempted: it stops the sound monitor and publishing, stops the
     * peer's stream, detaches callbacks and logs out of the room.
     */
    private void releasePublish() {
        if (null != zegoLiveRoom) {
            ZegoSoundLevelMonitor.getInstance().stop();
            ZegoSoundLevelMonitor.getInstance().setCallback(null);
            /** 停止推流 */
            zegoLiveRoom.stopPublishing();
            // Only the stream whose id is otherId is stopped here; this matches the peer when its
            // stream id is its uid.
            zegoLiveRoom.stopPlayingStream("" + otherId);
            zegoLiveRoom.setZegoRoomCallback(null);
            zegoLiveRoom.setZegoLivePublisherCallback(null);
            zegoLiveRoom.logoutRoom();
        }
    }


    private void playStreams(ZegoStreamInfo[] streamList) {
        for (ZegoStreamInfo stream : streamList) {
            LiveRoomLogger.getInstance().logMessage("语音日志：播放别人的流" + stream.streamID);
            zegoLiveRoom.startPlayingStream(stream.streamID, null);
        }
    }

    /**
     * Static, so it reads resources through Utils.getApp() rather than an activity. Some codes
     * share a message: 1203, 1206 and 1207 all give manglu, and 1208 and 1209 both give wanshan.
     * An unlisted code returns "", and callers then pick a fallback.
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 1200:
                return Utils.getApp().getResources().getString(R.string.wufa_jieting);
            case 1201:
                return Utils.getApp().getResources().getString(R.string.jieshu);
            case 1203:
            case 1206:
            case 1207:
                return Utils.getApp().getResources().getString(R.string.manglu);
            case 1204:
                return Utils.getApp().getResources().getString(R.string.yue);
            case 1205:
                return Utils.getApp().getResources().getString(R.string.renzheng);
            case 1208:
            case 1209:
                return Utils.getApp().getResources().getString(R.string.wanshan);
            case 1202:
                return Utils.getApp().getResources().getString(R.string.caozuo_yichang);
            default:
                return "";
        }
    }

    /**
     * Called when the heartbeat times out. A mapped code gives its message, otherwise
     * duifang_cancle is shown, and the screen always finishes.
     */
    private HeartBeatManager.CallBack heartBeatCallBack = new HeartBeatManager.CallBack() {
        @Override
        public void onTimeOut(int code, String msg) {
            String errorMsg = OneToOneTalkActivity.getErrorMessage(code);
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(errorMsg);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.duifang_cancle));
            }
            finish();
        }
    };

}
