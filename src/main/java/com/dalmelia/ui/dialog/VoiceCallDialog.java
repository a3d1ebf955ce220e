/*
 * Shows an incoming-call dialog at the top of the screen that back press and outside taps can't
 * cancel, built from a call id, caller id and call type in the arguments. On creation a presenter
 * loads the caller's profile, and its success callback fills the views and starts an auto-dismiss
 * timer. Answering goes through a permission check, then an auth or balance gate, then routing
 * into the call room. Hanging up sends a decline task and, except for type 1, saves and posts a
 * call chat record. A decline event carrying the same call id also closes the dialog.
 */
package com.dalmelia.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalmelia.msg.chatroom.video.DeclineReqTask;
import com.dalmelia.msg.sender.MsgSender;
import com.dalmelia.util.ChatUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.event.ImChatCallDeclineEvent;
import com.yz.live.basicres.event.ImChatCallEvent;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceCallDialog extends BaseDialogFragmentV2 implements CommonContract.VoicePairView {

    /**
     * These ButterKnife-bound views are filled only in OnGetMemberInfoSuccess.
     */
    @BindView(2531)
    public RoundedImageView avatarImg;
    @BindView(2628)
    public TextView nickTv;
    @BindView(2478)
    public TextView genderTv;
    @BindView(2494)
    public TextView heightTv;
    @BindView(2569)
    public TextView jobTv;
    public VoicePairPresenterImpl presenter;
    /**
     * Created only when member info arrives, and cancelled and cleared in onDestroyView.
     */
    public CountDownTimer countDownTimer;
    public long callId;
    public long callerId;
    /**
     * Type 1 selects the 10 s timer and the extra params, and skips the decline chat record.
     */
    public int callType;
    public Listener listener;

    @Override
    public void parseArguments(Bundle bundle) {
        // Missing keys leave callId and callerId at 0 and the type at 0, which is not 1.
        callId = bundle.getLong("callId", 0);
        callerId = bundle.getLong("callerId", 0);
        callType = bundle.getInt("type", 0);
    }

    @Override
    public int getWidth() {
        // For example, a 1080 px screen at a density where 32dp is 96 px gives 984.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_voice_call;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonFromTopDialogStyle;
    }

    public VoiceCallDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View view) {
        // The view is attached before getMemberInfo is called, so the success callback has a view
        // to reach.
        presenter = new VoicePairPresenterImpl();
        presenter.attachView(this);
        view.findViewById(R.id.answer_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both permissions already held it goes straight on. Otherwise the request
                // callback reruns the same checkBalanceAndConnect once the grant is done.
                if (PermissionX.isGranted(getContext(), Manifest.permission.RECORD_AUDIO)
                        && PermissionX.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkBalanceAndConnect();
                } else {
                    requestAudioPermissions();
                }
            }
        });
        view.findViewById(R.id.hangup_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline request goes out before any local record or dismissal.
                IMClient.getInstance().sendTask(new DeclineReqTask(callerId, YzUserManager.getUid(), callId, 3));
                if (callType != 1) {//语音通话被拒绝发站内信
                    Map<String, String> extra = new HashMap<>();
                    extra.put("type", "call");
                    // Uses MsgSender.nextSn() as the record's sequence number, and saves the chat
                    // before posting the event.
                    ImChatCallEvent imChatCallEvent = new ImChatCallEvent("已拒绝", callerId, extra, true, MsgSender.nextSn());
                    ChatUtil.saveChat(imChatCallEvent.getImChatBean());
                    EventBus.getDefault().post(imChatCallEvent);
                }
                dismissAllowingStateLoss();
            }
        });
        // The result arrives in OnGetMemberInfoSuccess, and the countdown starts only there, so a
        // failed fetch leaves no auto-dismiss.
        presenter.getMemberInfo(callerId, 4);
    }

    private void enterCallRoom() {
        // When isEnabled is false only a toast shows and the dialog stays open, so the user can
        // tap answer again later.
        if (MySoDownLoadHelper.isEnabled()) {
            RouteHelper.startO2oTalkWithPermission(getContext(), callType, callerId, callId);
            dismissAllowingStateLoss();
        } else {
            ToastUtils.showToast("资源下载中，请稍后");
        }
    }

    private void checkBalanceAndConnect() {
        Map<String, String> param = new HashMap<>(2);
        if (callType == 1) {
            param.put("user_id", String.valueOf(YzUserManager.getUid()));
            param.put("calleeId", String.valueOf(YzUserManager.getUid()));
        }
        // An auth value of "Y" or a positive channel type skips the balance check.
        if (YzUserManager.getUserInfo().getAuthAccess().equals("Y") || AppCache.getChannelType() > 0) {//是否认证通过
            enterCallRoom();
        } else {
            // For example, balance 50, room type 100 and channel type 0 route to the coin listener
            // and close the dialog without entering.
            if (YzUserManager.getChargeCoinBalance() < AppCache.getRoomType() && AppCache.getChannelType() <= 0) {
                if (listener != null) {
                    listener.onGoCoinsListener();
                    if (callType == 1) {
                        param.put("recharge", "匹配接听余额不足");
                    }
                }
                dismissAllowingStateLoss();
            } else {
                enterCallRoom();
            }
        }

    }

    private void requestAudioPermissions() {
        QCompatUtils.requestPermissions(this, () -> checkBalanceAndConnect(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void OnGetMemberInfoSuccess(CallUserBean callUserBean) {
        // The profile can arrive after the view is gone, and the ButterKnife views and Glide both
        // need it.
        if (getView() == null || getContext() == null) {
            return;
        }
        GlideApp.with(getContext()).load(callUserBean.getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).into(avatarImg);
        nickTv.setText(callUserBean.getNickName());
        // Any value other than "M", including an empty one, shows the other label.
        if (callUserBean.getGender().equals("M")) {
            genderTv.setText("男");
        } else {
            genderTv.setText("女");
        }
        CallUserBean.MemberBaseInfoVoBean memberBaseInfoVo = callUserBean.getMemberBaseInfoVo();
        heightTv.setText(memberBaseInfoVo.getHeight() + "cm");
        jobTv.setText(memberBaseInfoVo.getProfession());
        // 10000 ms for type 1 and 60000 ms otherwise. onTick does nothing, and only onFinish
        // matters.
        countDownTimer = new CountDownTimer(callType == 1 ? 10000 : 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void applyWindowAttributes() {
        // The super call runs first, so these two settings apply after the base window setup.
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != countDownTimer) {
            // Cancelling keeps onFinish from dismissing after the view is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe
    public void onReceiveImChatCallDeclineEvent(ImChatCallDeclineEvent event) {
        // A decline for a different call leaves this dialog open.
        if (event.getCallId() == callId) {
            dismiss();
        }
    }

    /**
     * Called from checkBalanceAndConnect when the balance is short, just before the dialog closes.
     */
    public interface Listener {
        public void onGoCoinsListener();
    }
}
