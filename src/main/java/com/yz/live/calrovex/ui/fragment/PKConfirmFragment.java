/*
 * Shows a confirmation sheet for a PK request and sends the user's answer over the IM client as a
 * CRPKAnswerTask. onInitView reads a PKContentBean and a sponsor flag from the arguments, then
 * picks the title, buttons and images by pkType: 2 is a friend invitation, 4 a final-round match
 * that fetches its round number, and any other value a normal match. A 10-second countdown then
 * runs. At zero it may click agree automatically, then starts a second 10-second countdown that
 * reports the disagree button's id to the listener when it ends. The listener and the agreed flag
 * are shared between the click handlers and both countdowns.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.pk.CRPKAnswerTask;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.PKStarFinalRoundBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.StartPKEvent;
import com.yz.live.calrovex.presenter.PKCommandPresenterImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pb_msg_pk_room.PkRoom;

public class PKConfirmFragment extends BaseFragment implements LiveApiContract.PKCommandView {

    @BindView(4325)
    public LinearLayout llPkName;
    @BindView(5292)
    public TextView tvTime;
    @BindView(5158)
    public TextView tvPkName;
    @BindView(5161)
    public TextView tvPkTopic;
    @BindView(4875)
    public TextView tvAgree;
    @BindView(5299)
    public TextView tvTitle;
    @BindView(4964)
    public TextView tvDisagree;
    @BindView(4074)
    public ImageView ivPkSumit;
    @BindView(5159)
    public TextView tvPkNameTitle;
    @BindView(5388)
    public View divideView;
    /**
     * Null when the fragment is created without arguments; then no click handlers are set and only
     * the countdowns run.
     */
    public PKContentBean contentBean;
    public boolean sponsor; // 是否是发起方
    public static String TAG = "PKConfirmFragment";
    /**
     * Holds the subscription of the first countdown, taken from onSubscribe.
     */
    public Disposable disposable;
    /**
     * Defaults to false. Then, for any pkType other than 2, agreeing only sends the answer task;
     * it posts no StartPKEvent and does not notify clickListener.
     */
    public boolean needsStartEvent;
    /**
     * Set on the first agree, whether by a tap or by the automatic click, so later agree clicks
     * return early.
     */
    public boolean agreed; // 是否同意
    public PkLaunchDialogFragment.PKClickListener clickListener;
    public PKCommandPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.bottom_sheet_pk_confirm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both countdowns check clickListener for null, so after destroy they no longer call it.
        clickListener = null;
    }

    @Override
    public void onInitView() {
        ivPkSumit.setImageResource(LanguageUtil.isChinese() ? R.drawable.pk_img_peak_big : R.drawable.pk_img_peak_big_en);
        // The presenter reports send results back through onSendCommandFail and
        // onSendCommandSuccess.
        presenter = new PKCommandPresenterImpl();
        presenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            contentBean = bundle.getParcelable("pkContentBean");
            // The key must match the one written in newInstance, including its spelling.
            sponsor = bundle.getBoolean("isSponser", false);
            if (contentBean != null) {
                // Types 1, 3 and 4 hide the opponent-name row and the divider. Any other value
                // shows them, a null pkType included. For example, pkType 2 shows the target's
                // user name.
                if (contentBean.getPkType() != null && (contentBean.getPkType() == 1 || contentBean.getPkType() == 3 || contentBean.getPkType() == 4)) {
                    llPkName.setVisibility(View.GONE);
                    divideView.setVisibility(View.GONE);
                } else {
                    llPkName.setVisibility(View.VISIBLE);
                    divideView.setVisibility(View.VISIBLE);
                    tvPkName.setText(contentBean.getTargetUserName());
                }
                tvPkTopic.setText(contentBean.getPkTopic());
                // Both buttons are disabled before the agreed check, so a repeated click leaves
                // them disabled and sends nothing more. The AGREE task is sent on every first
                // agree, whatever the type.
                tvAgree.setOnClickListener(v -> {
                    tvDisagree.setEnabled(false);
                    tvAgree.setEnabled(false);
                    if (agreed) {
                        return;
                    }
                    agreed = true;
                    tvAgree.setText(getResources().getString(R.string.dengdai_queren)); //dengdai_queren
                    tvDisagree.setVisibility(View.GONE);
                    // A friend invitation (type 2) always posts StartPKEvent. Other types post it,
                    // and notify the listener, only when needsStartEvent is set.
                    if (Integer.valueOf(2).equals(contentBean.getPkType())) {
                        EventBus.getDefault().post(new StartPKEvent());
                    } else {
                        if (needsStartEvent) {
                            EventBus.getDefault().post(new StartPKEvent());
                            if (clickListener != null) {
                                clickListener.onClick(tvAgree.getId());
                            }
                        }
                    }
                    IMClient.getInstance().sendTask(new CRPKAnswerTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(contentBean.getTargetUserId()), PkRoom.ANSWER.AGREE));
                });
                // Refusing is not guarded by the agreed flag; both buttons are disabled first. The
                // toast names the inviter only for type 2. The listener gets the disagree id
                // before the REFUSE task is sent.
                tvDisagree.setOnClickListener(v -> {
                    tvDisagree.setEnabled(false);
                    tvAgree.setEnabled(false);
                    if (Integer.valueOf(2).equals(contentBean.getPkType())) {
                        ToastUtils.showToast(getResources().getString(R.string.jujue_le) + contentBean.getTargetUserName() + getResources().getString(R.string.faqi_yaoqing));
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.pk_quxiao));
                    }
                    if (clickListener != null) {
                        clickListener.onClick(tvDisagree.getId());
                    }
                    IMClient.getInstance().sendTask(new CRPKAnswerTask(YzUserManager.getUid(), FormatUtils.parseLongOrZero(contentBean.getTargetUserId()), PkRoom.ANSWER.REFUSE));
                });
                if (Integer.valueOf(2).equals(contentBean.getPkType())) {  // 好友邀请PK
                    tvPkTopic.setVisibility(View.VISIBLE);
                    ivPkSumit.setVisibility(View.GONE);
                    // The sponsor only waits for the other side, so both buttons stay disabled.
                    // This also stops the countdown from clicking agree for them.
                    if (sponsor) {
                        tvAgree.setEnabled(false);
                        tvDisagree.setEnabled(false);
                        tvTitle.setText(getResources().getString(R.string.faqi_yaoqing_zhandou)); //faqi_yaoqing_zhandou
                        tvAgree.setText(getResources().getString(R.string.dengdai_queren)); //dengdai_queren
                        tvDisagree.setVisibility(View.GONE);
                    } else {
                        tvAgree.setEnabled(true);
                        tvDisagree.setEnabled(true);
                        tvTitle.setText(getResources().getString(R.string.haoyou_yaoqing_zhandou)); //haoyou_yaoqing_zhandou
                        tvAgree.setText(getResources().getString(R.string.tongyi_zhan));//tongyi_zhan
                        tvDisagree.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.valueOf(4).equals(contentBean.getPkType())) { //决赛圈PK
                    // A final-round match cannot be refused from this sheet. The title stays empty
                    // until loadFinalRound returns.
                    tvDisagree.setVisibility(View.GONE);
                    tvPkTopic.setVisibility(View.GONE);
                    ivPkSumit.setVisibility(View.VISIBLE);
                    tvTitle.setText("");
                    tvAgree.setText(getResources().getString(R.string.tongyi_zhan));//tongyi_zhan
                    loadFinalRound();
                } else {
                    ivPkSumit.setVisibility(View.GONE);
                    tvPkTopic.setVisibility(View.VISIBLE);
                    tvAgree.setEnabled(true);
                    tvDisagree.setEnabled(true);
                    tvTitle.setText(getResources().getString(R.string.pipei_zhan)); //pipei_zhan
                    tvAgree.setText(getResources().getString(R.string.tongyi_zhan));//tongyi_zhan
                    tvDisagree.setVisibility(View.VISIBLE);
                }
            }
        }

        // interval starting at 0 with take(11) emits 0 through 10 once a second, so the label
        // counts 10 down to 0. Tick 10 triggers the timeout branch.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(11)
            .compose(SchedulerTransformer.create())
            .compose(new LifeCycleTransformer(this, true))
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    tvTime.setText(10 - aLong + getResources().getString(R.string.zidong_jinru)); //zidong_jinru
                    if (10 - aLong == 0) {
                        // 自动接受
                        if (contentBean != null) {
                            // Either button click disables agree, so the automatic click only
                            // happens when the user has not answered yet. It also needs
                            // clickListener to be set.
                            if (tvAgree.isEnabled()) {
                                // Skips only the case of a type-2 sponsor. For example, pkType 3
                                // with sponsor true still auto-agrees.
                                if ((Integer.valueOf(2).equals(contentBean.getPkType()) && sponsor) == false) {
                                    if (clickListener != null) {
                                        if (null != tvAgree && !agreed) {
                                            tvAgree.performClick();
                                        }
                                    }
                                }
                            }
                        }
                        // Runs at zero in every case, even when contentBean is null or no
                        // automatic click happened.
                        startResponseCountdown();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onSendCommandFail(RoomMessage message, String erroMes) {
        // Re-enables both buttons after a failed send so the user can tap again.
        tvAgree.setEnabled(true);
        tvDisagree.setEnabled(true);
    }

    @Override
    public void onSendCommandSuccess(RoomMessage message) {
        if (contentBean != null && message.getType() != 34) {
            message.getType();
        }
    }

    /**
     * Must be called before the first countdown reaches zero; otherwise no automatic agree happens
     * and the final timeout is not reported.
     */
    public void setClickListener(PkLaunchDialogFragment.PKClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 开始响应倒计时
     */
    private void startResponseCountdown() {
        // Same 11-tick schedule as the first countdown: the label shows 10 down to 0 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(11)
            .compose(SchedulerTransformer.create())
            .compose(new LifeCycleTransformer(this, true))
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(Long aLong) {
                    tvTime.setText(getResources().getString(R.string.diefeng_xiangying) + (10 - aLong) + getResources().getString(R.string.miao));//diefeng_xiangying
                    // When no response arrives in time, the listener receives the disagree
                    // button's id as though the user refused, but no REFUSE task is sent from
                    // here.
                    if (10 - aLong == 0) {
                        // 10秒无反应自动取消
                        ToastUtils.showToast(getResources().getString(R.string.weixiangying_quxiao));//weixiangying_quxiao
                        if (clickListener != null) {
                            clickListener.onClick(tvDisagree.getId());
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The argument keys here are the ones onInitView reads back.
     */
    public static PKConfirmFragment newInstance(PKContentBean contentBean, boolean isSponser) {
        PKConfirmFragment instance = new PKConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pkContentBean", contentBean);
        bundle.putBoolean("isSponser", isSponser);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 决赛圈封号相关
     */
    private void loadFinalRound() {
        // Requests the round number for the user and target pair. When the result arrives, the
        // title shows that number; a null bean leaves the title empty.
        ServiceFactory.createService(LiveApiService.class)
            .getPkStarFinalRound(contentBean.getUserId(), contentBean.getTargetUserId())
            .compose(new RemoteTransformer<>())
            .compose(new LifeCycleTransformer(this))
            .subscribe(new ToastObserver<PKStarFinalRoundBean>() {
                @Override
                public void onCatchNext(PKStarFinalRoundBean bean) {
                    if (bean != null)
                        tvTitle.setText(getResources().getString(R.string.diefeng) + bean.getRoundNum() + "轮PK"); //diefeng
                }

                @Override
                public void onError(ErrorException e) {
                    // Defers to ToastObserver's own error handling; the title stays empty.
                    super.onError(e);
                }
            });
    }

}
