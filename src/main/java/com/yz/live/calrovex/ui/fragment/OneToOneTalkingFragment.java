/*
 * Shows the in-call screen for a one-to-one voice call. It reads the caller, callee and call ids
 * from the arguments and treats whichever id is not the current user as the peer. The peer's
 * profile is loaded through VoicePairPresenterImpl into the avatar, background, height,
 * profession, gender and age badge, and hobby tags. A 250 ms timer on the main thread keeps the
 * elapsed-time label current until the view is destroyed. Mute and speaker toggles pass their
 * state to the host's CallBack, decline sends a DeclineReqTask and finishes the activity, and a
 * RechargeSuccessEvent reloads the balance.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.dalmelia.msg.chatroom.video.DeclineReqTask;
import com.dalmelia.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;
import com.zhy.view.flowlayout.FlowLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for both presenters it creates, so profile results arrive in
 * OnGetMemberInfoSuccess and balance results in onGetBalanceSuccess.
 */
public class OneToOneTalkingFragment extends BaseFragment implements CommonContract.VoicePairView, CommonContract.BalanceView {

    public ImageView bgImage;
    public RelativeLayout rechargeLayout;
    public TextView goRechargeView;
    public RelativeLayout talkInfoLayout;
    public RoundedImageView userHeadView;
    public RoundedImageView anchorHeadView;
    public TextView nameView;
    public TextView heightView;
    public TextView sexAgeView;
    public TextView professionView;

    public ConstraintLayout actionLayout;

    public TextView muteView;
    public TextView declineView;
    public TextView voiceView;
    public TextView talkTimeView;

    public FlowLayout hobbyLayout;

    /**
     * Caller, callee and call ids come from the "callerId", "callee Id"-style argument keys read
     * in initArguments, and stay 0 when a key or the whole Bundle is missing.
     */
    public long callerUserId;

    public long calleeUserId;

    public long callId;

    public long peerUserId; //对方id

    /**
     * Stays null until the host calls setCallBack; while it is null the mute and speaker buttons
     * ignore clicks.
     */
    public CallBack callBack;

    /**
     * Set once in initListeners just before the timer starts, so the shown duration counts from
     * when the view was initialised.
     */
    public long startTime;

    /**
     * Last duration string written to the label, compared on each tick to skip redundant setText
     * calls.
     */
    public String timeText;

    public BalancePresenterImpl balancePresenter;

    public VoicePairPresenterImpl voicePairPresenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_one_to_one_talking;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.view_status);
        mImmersionBar.statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onInitView() {
        // Order matters: views must be bound before listeners use them, and presenters must exist
        // before initListeners calls voicePairPresenter.getMemberInfo.
        initArguments();
        initViews();
        initPresenters();
        initListeners();
    }

    private void initListeners() {
        declineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same decline request as declineCall(), then closes the host activity
                // if the fragment is still attached.
                IMClient.getInstance().sendTask(new DeclineReqTask(callerUserId, calleeUserId, callId, 2));
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Loads the signed-in user's own avatar, from YzUserManager, into anchorHeadView; the
        // peer's avatar goes into userHeadView later.
        GlideApp.with(this).load(YzUserManager.getUserInfo().getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(anchorHeadView);
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The selected state is flipped first, so the label and the callback both see
                    // the new value: an unselected button becomes selected and calls
                    // setMute(true).
                    muteView.setSelected(!muteView.isSelected());
                    muteView.setText(muteView.isSelected() ? getResources().getString(R.string.yi_close_lianmai) : getResources().getString(R.string.yi_kaiqi_lianmai));
                    callBack.setMute(muteView.isSelected());
                }
            }
        });
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    voiceView.setSelected(!voiceView.isSelected());
                    voiceView.setText(voiceView.isSelected() ? getResources().getString(R.string.yangshengqi_close) : getResources().getString(R.string.yangshengqi_kaiqi));
                    callBack.setVoice(voiceView.isSelected());
                }
            }
        });
        // Requests the peer's profile; the result is rendered in OnGetMemberInfoSuccess.
        voicePairPresenter.getMemberInfo(peerUserId, 4);
        startTime = System.currentTimeMillis();
        // Ticks every 250 ms, and elapsed time is truncated to whole seconds, e.g. 61,900 ms gives
        // 61 s. The label therefore changes about once a second. bindUntilEvent disposes the
        // stream at DESTROY_VIEW, so no tick touches a destroyed view.
        Observable.interval(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                           @Override
                           public void accept(Long aLong) throws Throwable {
                               String timeStr = TimeUtil.formatDuration((System.currentTimeMillis() - startTime) / 1000);
                               if (!ObjectUtils.equals(timeStr, timeText)) {
                                   timeText = timeStr;
                                   talkTimeView.setText(getResources().getString(R.string.tonghua) + timeText);
                               }
                           }
                       }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {

                            }
                        }
                );

        goRechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "/user/myCoins" route through ARouter so the user can top up.
                ARouter.getInstance().build("/user/myCoins")
                        .navigation(requireContext());
            }
        });
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            calleeUserId = arguments.getLong("calleeId", 0);
            callerUserId = arguments.getLong("callerId", 0);
            callId = arguments.getLong("callId", 0);
            // The peer is the other party: with uid 10, caller 10 and callee 20 the peer is 20,
            // while with uid 20 it is 10.
            peerUserId = YzUserManager.getUid() == callerUserId ? calleeUserId : callerUserId;

            // Analytics events are sent only when a positive callee id was passed.
            if (calleeUserId > 0) {
                Map<String, String> map = new HashMap<String, String>(2);
                map.put("user_id", YzUserManager.getUid() + "");
                map.put("calleeId", calleeUserId + "");
                MobclickAgent.onEvent(BaseApplication.getInstance(), "f_yy_006", map);

                // Assumes the host is OneToOneTalkActivity; the second event is sent only when its
                // business type is 0.
                int from = ((OneToOneTalkActivity) getActivity()).getBusinessType();
                if (from == 0) {
                    Map<String, String> map1 = new HashMap<String, String>(2);
                    map1.put("user_id", YzUserManager.getUid() + "");
                    map1.put("calleeId", calleeUserId + "");
                    MobclickAgent.onEvent(BaseApplication.getInstance(), "f_yy_009", map1);
                }
            }
        }
    }

    private void initPresenters() {
        voicePairPresenter = new VoicePairPresenterImpl();
        // Attaching this fragment routes each presenter's callbacks back to the overrides below.
        voicePairPresenter.attachView(this);
        balancePresenter = new BalancePresenterImpl();
        balancePresenter.attachView(this);
    }

    /**
     * Each cast must match the widget type declared in fragment_one_to_one_talking for that id.
     */
    private void initViews() {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_recharge);
        goRechargeView = (TextView) findViewById(R.id.tv_go_recharge);
        talkInfoLayout = (RelativeLayout) findViewById(R.id.rl_talk_info);
        userHeadView = (RoundedImageView) findViewById(R.id.iv_user_head);
        anchorHeadView = (RoundedImageView) findViewById(R.id.iv_anchor_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        heightView = (TextView) findViewById(R.id.tv_height);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        professionView = (TextView) findViewById(R.id.tv_zhiye);
        actionLayout = (ConstraintLayout) findViewById(R.id.rl_action);
        muteView = (TextView) findViewById(R.id.tv_mute);
        declineView = (TextView) findViewById(R.id.tv_decline);
        voiceView = (TextView) findViewById(R.id.tv_voice);
        talkTimeView = (TextView) findViewById(R.id.tv_talk_time);
        hobbyLayout = (FlowLayout) findViewById(R.id.flow_hobby);
    }

    @Subscribe
    public void onReceiveRechargeSuccessEvent(RechargeSuccessEvent event) {
        // The event can arrive before onInitView has created the presenter, so a null presenter
        // means the reload is skipped.
        if (balancePresenter != null) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    @Override
    public void OnGetMemberInfoSuccess(CallUserBean callUserBean) {
        // A null profile leaves every view unchanged.
        if (callUserBean != null) {
            GlideApp.with(this).load(callUserBean.getHeaderImageOriginal())
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(userHeadView);
            nameView.setText(callUserBean.getNickName());
            GlideApp.with(this).load(callUserBean.getHeaderImageOriginal())
                    .placeholder(R.color.common_color_462b5d)
                    .error(R.color.common_color_462b5d)
                    .into(bgImage);
            // A height of 0 is shown as the "baomi" string; the same applies to a null profession
            // below.
            if (callUserBean.getMemberBaseInfoVo().getHeight() == 0) {
                heightView.setText("#" + getResources().getString(R.string.baomi));
            } else {
                heightView.setText("#" + callUserBean.getMemberBaseInfoVo().getHeight());
            }

            if (callUserBean.getMemberBaseInfoVo().getProfession() == null) {
                professionView.setText("#" + getResources().getString(R.string.baomi));
            } else {
                professionView.setText("#" + callUserBean.getMemberBaseInfoVo().getProfession() + "");
            }

            // Only the exact value "M" gets the male style; any other gender, including null, gets
            // the female style.
            if ("M".equals(callUserBean.getGender())) {
                sexAgeView.setBackgroundResource(R.drawable.common_shape_male_bg);
                Drawable drawable = getResources().getDrawable(R.drawable.part_ico_male1);
                // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to
                // its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                sexAgeView.setCompoundDrawables(drawable, null, null, null);
            } else {
                sexAgeView.setBackgroundResource(R.drawable.common_shape_female_bg);
                Drawable drawable = getResources().getDrawable(R.drawable.part_ico_female2);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                sexAgeView.setCompoundDrawables(drawable, null, null, null);
            }
            // The birthday is parsed with the "yyyy-MM-dd HH:mm:ss" pattern; when getAge returns
            // -1 the age text is left as it was.
            int age = DateUtils.getAge(callUserBean.getMemberBaseInfoVo().getBirthDay(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            if (age != -1) {
                sexAgeView.setText(String.valueOf(age));
            }
            List<HobbyBean> userHobbyListAll = callUserBean.getUserHobbyListAll();
            // Clearing first keeps a repeated callback from duplicating tags.
            hobbyLayout.removeAllViews();
            if (userHobbyListAll != null && userHobbyListAll.size() > 0) {
                for (HobbyBean hobbyBean : userHobbyListAll) {
                    // Inflated with the flow layout as parent but not attached, so layout params
                    // apply and addView attaches each tag once.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.live_item_call_hoppy, hobbyLayout, false);
                    TextView hobbyNameView = (TextView) view.findViewById(R.id.tv_hobby);
                    hobbyNameView.setText(hobbyBean.getName());
                    hobbyLayout.addView(view);
                }
            }
        }
    }

    public void hideRecharge() {
        if (rechargeLayout != null) {
            rechargeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the host end the call the same way the decline button does.
     */
    public void declineCall() {
        IMClient.getInstance().sendTask(new DeclineReqTask(callerUserId, calleeUserId, callId, 2));
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean balanceResponseBean) {
        // The balance is cached first. The bar is hidden only when AppCache.getRoomType() is at
        // most the balance: room type 100 with balance 120 hides it, while balance 80 leaves it
        // unchanged.
        YzUserManager.saveChargeCoinBalance(balanceResponseBean.getChargeCoinBalance());
        if (rechargeLayout != null && AppCache.getRoomType() <= balanceResponseBean.getChargeCoinBalance()) {
            rechargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The host must call this for the mute and speaker buttons to have any effect.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host to apply mute and speaker changes to the actual call.
     */
    public interface CallBack {
        void setMute(boolean mute);

        void setVoice(boolean on);
    }

}
