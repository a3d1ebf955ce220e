/*
 * A waiting screen for an outgoing one-to-one call request. On init it starts a 60-second timer
 * that reports timeOut and logs an analytics event. It also loads the callee's profile through
 * VoicePairPresenterImpl, wires the cancel button, and sends a call request through the IM client.
 * The host learns of cancel, timeout, send failure and send success through CallBack, so
 * setCallBack must run before the send result arrives, since those two callbacks use it without a
 * null check. onDestroyView removes pending handler work, which stops the timer.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.video.CallReqTask;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>
 * 1v1询问fragment，包含倒计时，打断通话
 */
public class OneToOneAskFragment extends BaseFragment implements
        CommonContract.VoicePairView {

    @BindView(R2.id.iv_head)
    public ImageView ivHead;
    @BindView(R2.id.iv_bg)
    public ImageView ivBg;
    @BindView(R2.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    @BindView(R2.id.tv_age)
    public TextView tvAge;
    @BindView(R2.id.tv_height)
    public TextView tvHeight;
    @BindView(R2.id.tv_zhiye)
    public TextView tvZhiYe;

    /**
     * Attached in onInitView; profile results come back through OnGetMemberInfoSuccess or
     * onGetMemberInfoFailed.
     */
    public VoicePairPresenterImpl presenter;
    public CallBack callBack;

    // 接听方id
    public long calleeId;

    /**
     * Used only for the timeout; onDestroyView clears and nulls it.
     */
    public Handler handler = new Handler();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_one_to_one_ask;
    }

    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @Override
    public void onInitView() {
        // 60*1000 is 60000 ms; timeOut fires then unless onDestroyView has already removed the
        // callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.timeOut();
                }
            }
        },60*1000);

        // Sized for the two entries: the user id and the channel type, stored under the keys
        // shown.
        HashMap<String, String> key_value = new HashMap<>(2);
        key_value.put("user_id", String.valueOf(YzUserManager.getUid()));
        key_value.put("freeTime", String.valueOf(AppCache.getChannelType()));
        MobclickAgent.onEvent(BaseApplication.getInstance(), "f_yy_008", key_value);
        // Defaults to 0 when the argument is missing.
        calleeId = getArguments().getLong("calleeId", 0);
        presenter = new VoicePairPresenterImpl();
        presenter.attachView(this);
        presenter.getMemberInfo(calleeId, 4);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.cancelAsk();
                }
            }
        });
        // The request targets calleeId. On error it shows the server's attach text if present,
        // otherwise the message mapped from errCode if any, then reports callError.
        IMClient.getInstance().sendTask(new CallReqTask(calleeId, 0).setResultCallback(new ISendResult() {
            @Override
            public void onError(int errCode, long msgSeq, String attach) {
                if (!TextUtils.isEmpty(attach)) {
                    ToastUtils.showToast(attach);
                } else {
                    String text = OneToOneTalkActivity.getErrorMessage(errCode);
                    if (!TextUtils.isEmpty(text)) {
                        ToastUtils.showToast(text);
                    }
                }
                callBack.callError();
            }

            @Override
            public void onSuccess(Object data, long msgSeq) {
                // A successful send hands over to the host to start the heartbeat.
                callBack.startHeartBeat();
            }
        }));
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the viewStatus placeholder to the status bar height and switches to dark status-bar
        // icons.
        mImmersionBar.statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void OnGetMemberInfoSuccess(CallUserBean user) {
        if (null != user) {

            // The same image URL fills both the avatar and the background, each with its own
            // placeholder and error image.
            String imgUrl = user.getHeaderImageOriginal();

            GlideApp.with(this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(ivHead);

            GlideApp.with(this)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_match_bottom)
                    .error(R.drawable.ic_match_bottom)
                    .into(ivBg);

            tvName.setText(user.getNickName());
            // When birthDay is empty, tvAge is left unchanged. Otherwise it is parsed as
            // yyyy-MM-dd HH:mm:ss: a result of -1 shows a toast, and 25 shows "25岁".
            int age = 0;
            CallUserBean.MemberBaseInfoVoBean userInfo = user.getMemberBaseInfoVo();
            String birthDay = userInfo.getBirthDay();
            if (!TextUtils.isEmpty(birthDay)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                age = DateUtils.getAge(birthDay, sdf);
                if (age == -1) {
                    ToastUtils.showToast(getResources().getString(R.string.youwu_nianling));
                } else {
                    tvAge.setText(String.format(Locale.getDefault(), "%d岁", age));
                }
            }

            // For example, a height of 170 displays "170cm".
            tvHeight.setText(userInfo.getHeight() + "cm");
            tvZhiYe.setText(userInfo.getProfession());
        }
    }

    @Override
    public void onGetMemberInfoFailed() {
        YzLogUtils.log("获取拨打对象信息失败");
    }

    /**
     * Implemented by the host to react to cancel, successful request, request failure and the
     * 60-second timeout.
     */
    public interface CallBack {
        void cancelAsk();

        void startHeartBeat();

        void callError();

        void timeOut();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler != null){
            // Passing null removes every pending callback and message, including the timeout
            // runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
