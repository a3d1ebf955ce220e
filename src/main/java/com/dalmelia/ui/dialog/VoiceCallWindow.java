/*
 * Shows an incoming voice-call popup for one call, fills it with the other user's profile fetched
 * through the presenter, and lets the user answer or hang up. The constructor registers with the
 * default EventBus, records the call in CallUtils, inflates the layout and requests the profile;
 * the profile callback then starts a countdown that closes the popup when it runs out. Answering
 * checks permissions, then the coin balance, then whether the downloaded library is enabled before
 * routing to the talk screen. Closing goes through the overridden dismiss, which sets the
 * dismissed flag, stops the timer, clears the connected flag in CallUtils and unregisters from
 * EventBus.
 */
package com.dalmelia.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dalmelia.msg.chatroom.video.DeclineReqTask;
import com.dalmelia.msg.sender.MsgSender;
import com.dalmelia.util.ChatUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.event.AcceptedNotifyEvent;
import com.yz.live.basicres.event.DeclineVoiceCallEvent;
import com.yz.live.basicres.event.ImChatCallDeclineEvent;
import com.yz.live.basicres.event.ImChatCallEvent;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音通话弹窗
 */
public class VoiceCallWindow extends PopupWindow implements CommonContract.VoicePairView {

    public View contentView;
    public Context context;
    /**
     * Identifies this call: incoming events are matched against it, and it is passed on to decline
     * requests and to the talk route.
     */
    public long callId;
    public long calleeId;
    /**
     * A value of 1 gives a 10-second timeout and skips the chat record on hang-up; any other value
     * gives 60 seconds and saves that record.
     */
    public int callType;
    public Listener listener;
    public VoicePairPresenterImpl presenter;
    public CountDownTimer countDownTimer;
    public Vibrator vibrator;
    /**
     * Set by dismiss so that a profile response arriving after the popup closed neither touches
     * the views nor starts a timer.
     */
    private boolean dismissed;

    public RoundedImageView avatarImg;
    public TextView nickTv;
    public TextView genderTv;
    public TextView heightTv, jobTv;

    public VoiceCallWindow(Context context, long callId, long calleeId, int callType, Listener listener) {
        this.context = context;
        this.callId = callId;
        this.calleeId = calleeId;
        this.callType = callType;
        this.listener = listener;
        EventBus.getDefault().register(this);
        // initViews must run before initPresenter, because the profile callback writes into the
        // views that initViews looks up.
        initViews();
        initPresenter();
        setAnimationStyle(R.style.common_dialog_top);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VoiceCallWindow create(Context context, long callId, long calleeId, int callType, Listener listener) {
        return new VoiceCallWindow(context, callId, calleeId, callType, listener);
    }

    @Override
    public void OnGetMemberInfoSuccess(CallUserBean response) {
        // The profile request can finish after the user hung up or after an event already closed
        // the popup.
        if (dismissed) {
            return;
        }
        GlideApp.with(context).load(response.getHeaderImageOriginal()).placeholder(com.yz.live.basicres.R.mipmap.ic_default_header).into(avatarImg);
        nickTv.setText(response.getNickName());
        // Only "M" picks the first label; any other value shows the second.
        if (response.getGender().equals("M")) {
            genderTv.setText("男");
        } else {
            genderTv.setText("女");
        }
        CallUserBean.MemberBaseInfoVoBean baseInfoVoBean = response.getMemberBaseInfoVo();
        // A height of 0 or less hides the field; for example 170 shows as "170cm".
        if (baseInfoVoBean.getHeight() > 0) {
            heightTv.setVisibility(View.VISIBLE);
            heightTv.setText(baseInfoVoBean.getHeight() + "cm");
        } else {
            heightTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baseInfoVoBean.getProfession())) {
            jobTv.setVisibility(View.VISIBLE);
            jobTv.setText(baseInfoVoBean.getProfession());
        } else {
            jobTv.setVisibility(View.GONE);
        }

        // The timeout starts only once the profile has arrived: callType 1 gives 10,000 ms and any
        // other type 60,000 ms. It ticks each second, but only onFinish acts, showing a toast and
        // dismissing.
        countDownTimer = new CountDownTimer(callType == 1 ? 10 * 1000 : 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtils.showToast(callType == 1 ? "对方已取消" : "对方已取消通话");
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // The flag is set before anything else so that callbacks arriving during the rest of
        // dismiss are already ignored.
        dismissed = true;
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Undoes the connected flag set in showAtBottom.
        CallUtils.setConnected(false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveAcceptedNotifyEvent(AcceptedNotifyEvent event) {
      LiveRoomLogger.getInstance().logMessage( "语音日志。收到AcceptedNotify4444" + event.getCallId() + " AcceptedNotifyEvent " + callId);
        // Only the event for this call closes the popup; events for other call ids are only
        // logged.
        if (event.getCallId() == callId) {
            ToastUtils.showToast("对方已取消");
            dismiss();
        }
    }

    @Subscribe
    public void onReceiveDeclineVoiceCall(DeclineVoiceCallEvent event) {
        // Reacts to any DeclineVoiceCallEvent regardless of call id, sending a decline with code 1
        // before closing.
        IMClient.getInstance().sendTask(new DeclineReqTask(calleeId, YzUserManager.getUid(), callId, 1));
        dismiss();
    }

    @Subscribe
    public void onReceiveImChatCallDeclineEvent(ImChatCallDeclineEvent event) {
        if (event.getCallId() == callId) {
            ToastUtils.showToast("对方已取消");
            dismiss();
        }
    }

    private void checkCoinsAndAnswer() {
        HashMap trackPointMap = new HashMap(2);
        if (callType == 1) {
            trackPointMap.put("user_id", String.valueOf(YzUserManager.getUid()));
            trackPointMap.put("calleeId", String.valueOf(YzUserManager.getUid()));
        }
        // Users whose authAccess is not "Y", while the channel type is 0 or below, need a charge
        // coin balance of at least AppCache.getRoomType(). For example, a balance of 5 against a
        // room type of 10 calls onGoCoinsListener and dismisses, while a balance of 10 goes on to
        // enterCallRoom.
        if (!YzUserManager.getUserInfo().getAuthAccess().equals("Y") && AppCache.getChannelType() <= 0) {
            if (YzUserManager.getChargeCoinBalance() < AppCache.getRoomType() && AppCache.getChannelType() <= 0) {
                if (listener != null) {
                    listener.onGoCoinsListener();
                    if (callType == 1) {
                        trackPointMap.put("recharge", "匹配接听余额不足");
                    }
                }
                dismiss();
            } else {
                enterCallRoom();
            }
        } else {
            enterCallRoom();
        }
    }
    private void enterCallRoom() {
        // When the library is not enabled yet, the popup stays open so the user can press answer
        // again later.
        if (MySoDownLoadHelper.isEnabled()) {
            RouteHelper.startO2oTalkWithPermission(context, callType, calleeId, callId);
            dismiss();
        } else {
            ToastUtils.showToast("资源下载中，请稍后");
        }
    }

    private void initViews() {
        // Call state is stored in CallUtils before the layout is built, so it exists even if
        // inflation or the profile request fails.
        CallUtils.startSession(callId);
        CallUtils.setCallState(callType);
        CallUtils.setHostId(calleeId);
        contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_voice_call, null);
        setContentView(contentView);
        // The popup takes the full screen width, and its height wraps the content.
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);

        avatarImg = contentView.findViewById(R.id.iv_avatar);
        nickTv = contentView.findViewById(R.id.nick_tv);
        genderTv = contentView.findViewById(R.id.gender_tv);
        heightTv = contentView.findViewById(R.id.height_tv);
        jobTv = contentView.findViewById(R.id.job_tv);
        contentView.findViewById(com.yz.live.basicres.R.id.answer_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering goes straight ahead only if RECORD_AUDIO and WRITE_EXTERNAL_STORAGE
                // are both granted; otherwise the permissions are requested first.
                if (PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO) &&
                        PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkCoinsAndAnswer();
                } else {
                    requestCallPermissions();
                }
            }
        });
        contentView.findViewById(com.yz.live.basicres.R.id.hangup_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hang-up sends a decline with code 3. For any callType other than 1, it also
                // saves a declined chat entry for calleeId and posts the same event on EventBus
                // before closing.
                IMClient.getInstance().sendTask(new DeclineReqTask(calleeId, YzUserManager.getUid(), callId, 3));
                if (callType != 1) {
                    Map<String, String> ext = new HashMap<>();
                    ext.put("type", "call");
                    ImChatCallEvent callEvent = new ImChatCallEvent("已拒绝", calleeId, ext, true, MsgSender.nextSn());
                    ChatUtil.saveChat(callEvent.getImChatBean());
                    EventBus.getDefault().post(callEvent);
                }
                dismiss();
            }
        });
    }

    private void initPresenter() {
        presenter = new VoicePairPresenterImpl();
        presenter.attachView(this);
        // The result comes back through OnGetMemberInfoSuccess, which fills the views and starts
        // the timeout.
        presenter.getMemberInfo(calleeId, 4);
    }

    private void requestCallPermissions() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Precondition: context must be a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        QCompatUtils.requestPermissions((FragmentActivity) context, new QCompatUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                checkCoinsAndAnswer();
            }

            @Override
            public void onDenied() {
                // When permission is denied, the popup stays open, so the user can try answering
                // again.
                ToastUtils.showToast("该功能需要录音权限和存储权限");
            }
        }, permissions);
    }

    /**
     * Outside entry point for answering; unlike the answer button, it skips the permission check.
     */
    public void onAnswerClick() {
        checkCoinsAndAnswer();
    }

    public void showAtBottom(View view) {
        // Positioned with Gravity.TOP, offset BarUtils.getStatusBarHeight() down from the top edge.
        showAtLocation(view, Gravity.TOP, 0, BarUtils.getStatusBarHeight());
        // Marks the call as connected in CallUtils; dismiss resets this flag.
        CallUtils.setConnected(true);
    }

    /**
     * Called when the coin balance is too low to answer, just before the popup is dismissed.
     */
    public interface Listener {
        void onGoCoinsListener();
    }
}
