/*
 * Shows a bottom sheet with the outcome of one PK round between the current host and an opponent.
 * parseArguments stores an actor id and a record id, initView binds the views and the back arrow,
 * and onViewReady requests the detail for those ids. On success populateDetail fills both sides
 * with avatar, level, result and PK value, sets the progress split and adds a contribution ranking
 * fragment; only the current actor's score breakdown goes into the info panel. The back arrow
 * dismisses the dialog and then notifies the optional CallBack.
 */
package com.yz.live.calrovex.ui.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.basicres.widget.PkProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.PKDetailActorBean;
import com.yz.live.calrovex.bean.PKDetailResponseBean;
import com.yz.live.calrovex.bean.PKScoreDetailBean;
import com.yz.live.calrovex.ui.fragment.PKLevelRankFragment;
import com.yz.live.calrovex.ui.fragment.PKSpecifiedRoundContributionRankFragment;
import com.yz.live.calrovex.utils.PkUtils;

public class PKDetailDialog extends BaseDialogFragmentV2 {

    /**
     * Argument key for the actor id string; parseArguments falls back to "0" when it is absent.
     */
    public static final String ACTOR_ID = "actor_id";
    /**
     * Argument key for the record id as a long; it falls back to 0 and is sent to the API as
     * decimal text.
     */
    public static final String PK_RECORD_ID = "PK_RECORD_ID";

    public RoundedImageView selfAvatar;
    public ImageView selfWinStateImg;
    public ImageView selfPkLevelImg;
    public TextView selfNameText;
    public RoundedImageView otherAvatar;
    public ImageView otherWinStateImg;
    public ImageView otherPkLevelImg;
    public TextView otherNameText;
    public View pkBgView;
    public PkProgressView progressView;
    public TextView selfProgressText;
    public TextView otherProgressText;


    public CoordinatorLayout contentBg;
    public TextView infoTitleText;
    public LinearLayout stateLayout;
    public TextView stateTitleText;
    public TextView stateScoreText;
    public LinearLayout consecutiveLayout;
    public TextView consecutiveTitleText;
    public TextView consecutiveScoreText;
    public LinearLayout endConsecutiveLayout;
    public TextView endConsecutiveTitleText;
    public TextView endConsecutiveScoreText;
    public LinearLayout cumulationLayout;
    public TextView cumulationTitleText;
    public TextView cumulationScoreText;
    public ArrowView arrowBack;

    public FrameLayout rankListContainer;

    public String actorId;
    public long pkRecordId;
    /**
     * Optional; only used after the back arrow has dismissed the dialog.
     */
    public CallBack callBack;

    @Override
    public int getWidth() {
        // The sheet spans the whole screen width.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_pk_detail;
    }

    @Override
    public void onViewReady() {
        // The request uses the ids parseArguments stored, with pkRecordId turned into text, so 123
        // is sent as "123"; the response passes through RemoteTransformer and a
        // LifeCycleTransformer built from getView() before reaching the observer.
        ServiceFactory.createService(LiveApiService.class).getPkDetail(actorId, pkRecordId + "").compose(new RemoteTransformer<PKDetailResponseBean>())
                .compose(new LifeCycleTransformer<>(getView() ))
                .subscribe(new ToastObserver<PKDetailResponseBean>() {

                    @Override
                    public void onCatchNext(PKDetailResponseBean pkDetailResponseBean) throws Exception {
                        //更新详细数据，包括与对方数据
                        populateDetail(pkDetailResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // super.onError runs first, then the toast joins the localized failure
                        // text with the error's msg field.
                        ToastUtils.showShort(getContext().getResources().getString(R.string.get_data_fail) + e.msg);
                    }

                });
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // Missing keys give "0" and 0 rather than null, so the request never gets a null actor id.
        actorId = bundle.getString(ACTOR_ID, "0");
        pkRecordId = bundle.getLong(PK_RECORD_ID, 0);
    }

    @Override
    public void initView(View view) {
        ((ImageView) view.findViewById(R.id.iv_win_state)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_pk_win : R.drawable.live_ic_pk_win_en);
        arrowBack = view.findViewById(R.id.arrow_back);
        selfAvatar = view.findViewById(R.id.riv_avatar_self);
        // This is the same iv_win_state view whose image was set just above, so it shows the win
        // image until populateDetail replaces it with the real result.
        selfWinStateImg = view.findViewById(R.id.iv_win_state);
        selfNameText = view.findViewById(R.id.tv_self_name);
        selfPkLevelImg = view.findViewById(R.id.iv_self_pk_level);
        otherAvatar = view.findViewById(R.id.riv_avatar_other);
        otherWinStateImg = view.findViewById(R.id.iv_win_state_other);
        otherNameText = view.findViewById(R.id.tv_other_name);
        otherPkLevelImg = view.findViewById(R.id.iv_other_pk_level);
        pkBgView = view.findViewById(R.id.pk_view_bg);
        progressView = view.findViewById(R.id.progress_view);
        selfProgressText = view.findViewById(R.id.tv_self_progress);
        otherProgressText = view.findViewById(R.id.tv_other_progress);

        contentBg = view.findViewById(R.id.cdl_content_bg);
        infoTitleText = view.findViewById(R.id.tv_info_title);
        rankListContainer = view.findViewById(R.id.fl_rank_list);
        stateLayout = view.findViewById(R.id.ll_state);
        stateScoreText = view.findViewById(R.id.tv_state_score);
        stateTitleText = view.findViewById(R.id.tv_state_title);
        consecutiveLayout = view.findViewById(R.id.ll_consecutive);
        consecutiveScoreText = view.findViewById(R.id.tv_consecutive_score);
        consecutiveTitleText = view.findViewById(R.id.tv_consecutive_title);
        endConsecutiveLayout = view.findViewById(R.id.ll_end_consecutive);
        endConsecutiveScoreText = view.findViewById(R.id.tv_end_consecutive_score);
        endConsecutiveTitleText = view.findViewById(R.id.tv_end_consecutive_title);
        cumulationLayout = view.findViewById(R.id.ll_cumulation);
        cumulationScoreText = view.findViewById(R.id.tv_cumulation_score);
        cumulationTitleText = view.findViewById(R.id.tv_cumulation_title);

        // The dialog is dismissed before the callback runs, and the callback is skipped when none
        // was set.
        arrowBack.setOnClickListener(v -> {
            dismiss();
            if (callBack!=null){
                callBack.back();
            }
        });
    }

    @Override
    public int getHeight2() {
        // Fixed height of 427dp, converted to pixels for the device density.
        return SizeUtils.dp2px(427);
    }

    @Override
    public int getGravity() {
        // Anchors the sheet to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    /**
     * Either side of the response may be null; a missing side keeps its laid-out views and counts
     * as 0 toward the progress split.
     */
    private void populateDetail(PKDetailResponseBean pkDetailResponseBean) {
        long selfExp = 0;
        PKDetailActorBean selfDetail = pkDetailResponseBean.getCurrentActor();//当前主播相关PK信息
        if (selfDetail != null) {
            //展示头像
            GlideApp.with(this)
                    .load(selfDetail.getHeaderImageOriginal())
                    .placeholder(R.mipmap.ic_default_header)
                    .into(selfAvatar);
            // ImageView keeps this level and applies it to the level-list drawable set on the next
            // line, so the badge shows the stage PkUtils derives from the total score.
            selfPkLevelImg.setImageLevel(PkUtils.getLevelByExp(selfDetail.getTotalScore()));
            selfPkLevelImg.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_list : R.drawable.live_pk_level_list_en);
            // A pkResult of 0 is a draw, 1 is a win and any other value is a loss. Only the draw
            // and win images have a language variant.
            selfWinStateImg.setImageResource(selfDetail.getPkResult() == 0 ? LanguageUtil.isChinese() ? R.drawable.live_ic_pk_peace : R.drawable.live_ic_pk_peace_en :
                    (selfDetail.getPkResult() == 1 ? (LanguageUtil.isChinese() ? R.drawable.live_ic_pk_win : R.drawable.live_ic_pk_win_en) : R.drawable.live_ic_pk_fail));
            // The name, score breakdown and PK value are filled only for the current actor; the
            // opponent branch below has no breakdown call.
            selfNameText.setText(selfDetail.getNickName());
            populateActorScore(selfDetail);
            selfProgressText.setText(selfDetail.getPkValue() + "");
            // The PK value, not the total score, decides the progress split below.
            selfExp = selfDetail.getPkValue();
        }

        PKDetailActorBean oppositeDetail = pkDetailResponseBean.getOpponent();//对手主播相关PK信息
        long oppositeExp = 0;
        if (oppositeDetail != null) {
            //展示头像
            GlideApp.with(this)
                    .load(oppositeDetail.getHeaderImageOriginal())
                    .placeholder(R.mipmap.ic_default_header)
                    .into(otherAvatar);
            otherPkLevelImg.setImageLevel(PkUtils.getLevelByExp(oppositeDetail.getTotalScore()));
            otherPkLevelImg.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_list : R.drawable.live_pk_level_list_en);
            // Same result codes as for the current actor: 0 a draw, 1 a win, anything else the
            // loss image.
            otherWinStateImg.setImageResource(oppositeDetail.getPkResult() == 0 ? LanguageUtil.isChinese() ? R.drawable.live_ic_pk_peace : R.drawable.live_ic_pk_peace_en :
                    (oppositeDetail.getPkResult() == 1 ? (LanguageUtil.isChinese() ? R.drawable.live_ic_pk_win : R.drawable.live_ic_pk_win_en) : R.drawable.live_ic_pk_fail));
            otherNameText.setText(oppositeDetail.getNickName());
            otherProgressText.setText(oppositeDetail.getPkValue() + "");
            oppositeExp = oppositeDetail.getPkValue();
        }
        // Both values are 0 when their side is missing, so total is 0 when neither side has data
        // or both scored nothing.
        long total = selfExp + oppositeExp;
        // The current actor's share as a truncated whole percent: 30 against 70 gives 3000 / 100 =
        // 30, and 1 against 2 gives 100 / 3 = 33; a total of 0 falls back to an even 50 instead of
        // dividing by zero.
        progressView.setProgressNonAnim(total == 0 ? 50 : ((int) (selfExp * 100 / total)));

        FragmentManager fragmentManager = getChildFragmentManager();
        // The ranking fragment gets whether the current actor won, which is false when its data is
        // missing, together with the contribution list.
        PKSpecifiedRoundContributionRankFragment fragment = PKSpecifiedRoundContributionRankFragment
                .newInstance(selfDetail != null && selfDetail.getPkResult() == 1, pkDetailResponseBean.getContributeBoardList());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_rank_list, fragment, PKLevelRankFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw if the fragment state has already been saved,
        // which can happen because this runs whenever the network result arrives.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void populateActorScore(PKDetailActorBean actorBean) {
        // With no actor or no breakdown the panel keeps its laid-out texts and only a log line is
        // written.
        if (actorBean == null || actorBean.getPkScoreDetailVo() == null) {
            YzLogUtils.log("PK详细记录为空");
            return;
        }
        PKScoreDetailBean scoreBean = actorBean.getPkScoreDetailVo();
        // The title is the localized label followed by the current total score.
        infoTitleText.setText(getContext()
                .getResources().getString(R.string.pk_jifen) + scoreBean.getCurrentTotalScore());

        // A non-negative victory score gets an explicit sign: 5 shows "+5", 0 shows "+0" and -3
        // shows "-3".
        stateScoreText.setText(scoreBean.getVictoryScore() >= 0 ? String.format("+%d", scoreBean.getVictoryScore()) : scoreBean.getVictoryScore() + "");
        // The title follows the same result codes: 0 a draw, 1 a victory, anything else a defeat.
        stateTitleText.setText(actorBean.getPkResult() == 0 ? getContext().getResources().getString(R.string.live_dogfall)
                : (actorBean.getPkResult() == 1 ? getContext().getResources().getString(R.string.live_victory) : getContext().getResources().getString(R.string.live_defeat)));
        // The streak scores are always prefixed with "+", unlike the victory and cumulation
        // scores, which check the sign.
        consecutiveScoreText.setText(String.format("+%d", scoreBean.getConsecutiveVictoryScore()));
        // The localized string is a format pattern that takes the number of consecutive wins.
        consecutiveTitleText.setText(String.format(getContext().getResources().getString(R.string.liansheng)
                , scoreBean.getConsecutiveVictoryTimes()));
        endConsecutiveScoreText.setText(String.format("+%d", scoreBean.getEndConsecutiveVictoryScore()));
        endConsecutiveTitleText.setText(getContext().getResources().getString(R.string.zhongjie_liansheng));
        // Same sign rule as the victory score.
        cumulationScoreText.setText(scoreBean.getCumulationPkScore() >= 0 ? String.format("+%d", scoreBean.getCumulationPkScore()) : "" + scoreBean.getCumulationPkScore());
        // The localized pattern takes the number of PKs counted for the day.
        cumulationTitleText.setText(String.format(getContext().getResources().getString(R.string.dangri_chang)
                , scoreBean.getCumulationPkTimes()));
    }

    /**
     * Implemented by the caller to react after the back arrow has closed the dialog.
     */
    public interface CallBack {
        void back();
    }

    /**
     * Returns this so the call can be chained onto creating the dialog.
     */
    public PKDetailDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
