/*
 * Shows the current wishing-well pool in a gift panel: a banner, the issue and pool totals, a
 * five-column gift grid, the user's lucky value and win chance, and one join/cancel button. Pool
 * data arrives through setDetail, the lucky value through setMyLucky, and a pending cancel
 * cooldown through setCancelTtl. Each call can reach refreshJoinState, which sets the button from
 * the pool status and runs two CountDownTimers: one for the open time in the content text and one
 * for the cancel cooldown. Button and link taps post EventBus events or call the presenter, and
 * cancel success is also posted as an event.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.CancelWishesSuccessEvent;
import com.yz.live.calrovex.event.ShowJoinWishingWellEvent;
import com.yz.live.calrovex.event.ShowRuleFragmentEvent;
import com.yz.live.calrovex.event.ShowWishingRecordEvent;
import com.yz.live.calrovex.presenter.WishingWellPresenterImpl;
import com.yz.live.calrovex.ui.adapter.WishingWellItemGiftAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishingWellGiftFragment extends BaseFragment implements LiveApiContract.WishingWellView {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift_wishing_well;
    }

    public ImageView coverImage;
    public TextView titleText;
    public TextView contentText;
    public TextView stageText;
    public ArrowView stageRecordArrow;
    public TextView stageRecordText;
    public RecyclerView giftRecycler;
    public TextView totalCoinsText;
    public LinearLayout seeAllLayout;
    public TextView myLuckyText;
    public TextView myWinChanceText;
    public TextView tipText;
    public ArrowView seeAllArrow;
    public TextView ruleText;
    public TextView joinButton;

    /**
     * Adapter for the gift grid; it receives either the first ten gifts or the whole list from
     * updateGiftList.
     */
    public WishingWellItemGiftAdapter giftAdapter;
    public WishingWellPresenterImpl presenter;
    /**
     * Timer behind the open-time text in contentText. It is replaced on each status-1 refresh, so
     * refreshJoinState cancels it first.
     */
    public CountDownTimer detailCountDown;

    /**
     * The user's lucky value for the shown pool. It drives the button label, the cancel branch of
     * the join tap and the win-chance percentage.
     */
    public long myLuckyNumber;
    /**
     * The pool being shown. It is null until setDetail runs, and each refresh returns early while
     * it is null.
     */
    public WishingWellRecordItemBean.WishingWellDetailBean detail;
    /**
     * Cooldown timer that keeps the cancel button disabled while cancelTtl still counts down.
     */
    public CountDownTimer openCountDown;
    public InnerCancelTtlBean cancelTtl;

    /**
     * Cancel cooldown for one pool issue. issueNo links it to a pool, so it is dropped when the
     * shown issue changes. started keeps restartOpenCountDown from starting a second timer for the
     * same cooldown.
     */
    public class InnerCancelTtlBean {
        public long issueNo;
        public long ttlSeconds;
        public boolean started;

        public InnerCancelTtlBean(long issueNo, long ttlSeconds) {
            this.issueNo = issueNo;
            this.ttlSeconds = ttlSeconds;
        }
    }

    public View rootView;

    @Override
    public void onInitView() {
        // The views are looked up here rather than in the declarations because getView() only
        // exists once the layout is inflated. setDetail and setMyLucky use a null view field to
        // tell that this has not happened yet.
        coverImage = getView().findViewById(R.id.iv_cover);
        titleText = getView().findViewById(R.id.tv_title);
        contentText = getView().findViewById(R.id.tv_content);
        stageText = getView().findViewById(R.id.tv_stage);
        stageRecordArrow = getView().findViewById(R.id.av_stage_record);
        stageRecordText = getView().findViewById(R.id.tv_stage_record);
        giftRecycler = getView().findViewById(R.id.rv_gift);
        totalCoinsText = getView().findViewById(R.id.tv_total_coins_value);
        seeAllLayout = getView().findViewById(R.id.ll_see_all);
        myLuckyText = getView().findViewById(R.id.tv_my_lucky_value);
        myWinChanceText = getView().findViewById(R.id.tv_my_win_chance);
        tipText = getView().findViewById(R.id.tv_tip);
        joinButton = getView().findViewById(R.id.tv_join);
        seeAllArrow = getView().findViewById(R.id.av_see_all);
        ruleText = getView().findViewById(R.id.tv_rule);

        presenter = new WishingWellPresenterImpl();
        presenter.attachView(this);
        giftRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        giftAdapter = new WishingWellItemGiftAdapter();
        giftRecycler.setAdapter(giftAdapter);
        giftRecycler.setAdapter(giftAdapter);
        giftAdapter.setEmptyView(R.layout.live_wishing_well_empty);
        // Picks the Chinese banner when LanguageUtil reports Chinese, otherwise the English one.
        coverImage.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_gift_wishing_well_banner : R.drawable.live_ic_gift_wishing_well_banner_en);

        joinButton.setOnClickListener(v -> {
            // An unselected button means disabled, for example after the draw or during the cancel
            // cooldown, so taps are ignored.
            if (!joinButton.isSelected()) {
                return;
            }
            if (detail != null) {
                // With status 0 or 3 and a positive lucky value the tap cancels the user's wishes.
                // In every other case it asks, through the event, for the join screen.
                if ((detail.getWishPoolBaseInfoVo().getWishPoolStatus() == 0 ||
                        detail.getWishPoolBaseInfoVo().getWishPoolStatus() == 3) &&
                        myLuckyNumber > 0) {
                    presenter.cancelWishes();
                } else {
                    ShowJoinWishingWellEvent event = new ShowJoinWishingWellEvent(true);
                    EventBus.getDefault().post(event);
                }
            }
        });

        stageRecordText.setOnClickListener(v -> {
            if (detail != null && detail.getWishPoolBaseInfoVo() != null) {
                EventBus.getDefault().post(new ShowWishingRecordEvent(detail.getWishPoolBaseInfoVo().getIssueNo()));
            }
        });
        stageRecordArrow.setOnClickListener(v -> {
            if (detail != null && detail.getWishPoolBaseInfoVo() != null) {
                EventBus.getDefault().post(new ShowWishingRecordEvent(detail.getWishPoolBaseInfoVo().getIssueNo()));
            }
        });

        seeAllLayout.setOnClickListener(v -> {
            // Flips the expanded state, points the arrow (1 when expanded, 3 when collapsed) and
            // redraws the grid so the ten-item cut is applied or removed.
            expanded = !expanded;
            seeAllArrow.setDirection(expanded ? 1 : 3);
            updateGiftList(detail.getGiftList());
        });
        ruleText.setOnClickListener(v -> {
            EventBus.getDefault().post(new ShowRuleFragmentEvent(true));
        });

        // Renders any detail passed to setDetail before the views existed, because setDetail skips
        // rendering until then.
        refreshDetailViews();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both timers so their ticks no longer write to views of a destroyed layout.
        if (detailCountDown != null) detailCountDown.cancel();
        if (openCountDown != null) openCountDown.cancel();
    }

    /**
     * Fills every view from detail and myLuckyNumber. Win chance is the lucky value as a percent
     * of the pool: lucky 50 with pool 200 gives 1f*50*100/200 = 25.0. The leading 1f makes it
     * float math, and a pool of 0 shows 0.
     */
    private void refreshDetailViews() {
        if (detail == null) {
            return;
        }
        totalCoinsText.setText(String.format(getResources().getString(R.string.zongzhi_yebi), detail.getWishPoolBaseInfoVo().getPoolAmount()));
        stageText.setText(String.format(getResources().getString(R.string.di_qi), detail.getWishPoolBaseInfoVo().getIssueNo()));
        updateGiftList(detail.getGiftList());
        refreshJoinState();
        myLuckyText.setText(String.format(getResources().getString(R.string.wode_xingyun), myLuckyNumber));
        myWinChanceText.setText(String.format(getResources().getString(R.string.zhongjiang), detail.getWishPoolBaseInfoVo().getPoolAmount() > 0 ? 1f * myLuckyNumber * 100 / detail.getWishPoolBaseInfoVo().getPoolAmount() : 0));
    }

    /**
     * Starts the cancel cooldown only when an unstarted cooldown with positive seconds exists and
     * the pool status is 3. In every other case any running cooldown is stopped.
     */
    private void restartOpenCountDown() {
        if (detail == null) {
            return;
        }
        if (cancelTtl != null
                && cancelTtl.ttlSeconds > 0
                && detail.getWishPoolBaseInfoVo().getWishPoolStatus() == 3) {
            // already counting down for this entry
            if (cancelTtl.started) {
                return;
            }
            cancelTtl.started = true;
            if (openCountDown != null) openCountDown.cancel();
            YzLogUtils.log("许愿池倒计时Log:有倒计时需求，开始倒计时，倒计时时间" + cancelTtl.ttlSeconds + "倒计时所在期数" + cancelTtl.issueNo);
            // A cooldown of 30 seconds runs 30000 ms with a tick each second. Ticks only log; the
            // button stays disabled until onFinish.
            openCountDown = new CountDownTimer(cancelTtl.ttlSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    YzLogUtils.log(String.format("许愿池倒计时Log:倒计时剩余时间%.1f", millisUntilFinished / 1000f));
                }

                @Override
                public void onFinish() {
                    // Clearing cancelTtl before refreshJoinState lets status 3 with a positive
                    // lucky value select the button again. The refresh's own call back into this
                    // method then takes the else branch.
                    cancelTtl = null;
                    YzLogUtils.log("许愿池倒计时Log:倒计时结束，刷新状态");
                    refreshJoinState();
                }
            };
            openCountDown.start();
        } else {
            if (openCountDown != null) {
                openCountDown.cancel();
            }
        }
    }

    /**
     * Zero or negative seconds start no timer and leave contentText as it is. Otherwise each tick
     * rewrites the remaining time and the finish shows the open message.
     */
    private void startDetailCountDown(long countDownSeconds) {
        if (countDownSeconds > 0) {
            detailCountDown = new CountDownTimer(countDownSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    contentText.setText(String.format(getResources().getString(R.string.benlun_kaijiang), DateUtils.formatDuration(millisUntilFinished, 4)));
                }

                @Override
                public void onFinish() {
                    contentText.setText(getResources().getString(R.string.kaijiang_));
                }
            };
            detailCountDown.start();
        }
    }

    /**
     * Expects detail to be set. It stops the old open-time timer first so that status 1 does not
     * stack timers, and it drops a cooldown that belongs to another issue before any status check
     * reads it.
     */
    private void refreshJoinState() {
        if (detailCountDown != null) detailCountDown.cancel();
        if (cancelTtl != null && detail.getWishPoolBaseInfoVo().getIssueNo() != cancelTtl.issueNo) {
            cancelTtl = null;
        }
        switch (detail.getWishPoolBaseInfoVo().getWishPoolStatus()) {
            // Status 1: the button is enabled, its label depends on whether the user already holds
            // a lucky value, and the open-time countdown restarts from the pool's ttl.
            case 1:
                joinButton.setSelected(true);
                if (myLuckyNumber > 0) {
                    joinButton.setText(getResources().getString(R.string.jixu_xuyaun));
                } else {
                    joinButton.setText(getResources().getString(R.string.canjia_xuyaun));
                }
                startDetailCountDown(detail.getWishPoolBaseInfoVo().getTtl());
                break;
            case 2:
                joinButton.setSelected(false);
                joinButton.setText(getResources().getString(R.string.yi_kaijiang));
                break;
            // Status 3: a user with a lucky value sees the cancel label, disabled while a cooldown
            // with positive seconds is pending. Other users see the join label.
            case 3:
                if (myLuckyNumber > 0) {
                    joinButton.setText(getResources().getString(R.string.quxiao_xuyaun));
                    if (cancelTtl != null && cancelTtl.ttlSeconds > 0) {
                        joinButton.setSelected(false);
                    } else {
                        joinButton.setSelected(true);
                    }
                } else {
                    joinButton.setSelected(true);
                    joinButton.setText(getResources().getString(R.string.canjia_xuyaun));
                }
                contentText.setText(getResources().getString(R.string.liwu_cha_yige));
                break;
            case 0:
                contentText.setText(getResources().getString(R.string.dagnqian_meiyou_liwu));
                joinButton.setSelected(true);
                joinButton.setText(getResources().getString(R.string.canjia_xuyaun));
                break;
        }
        // Runs last so the cooldown check sees the status and cancelTtl as just updated.
        restartOpenCountDown();
    }

    /**
     * Whether the gift grid shows all gifts or only the first ten. It persists across detail
     * updates.
     */
    public boolean expanded = false;

    /**
     * More than ten gifts shows the see-all row: 12 gifts give 10 when collapsed and 12 when
     * expanded. One to ten gifts are shown whole with the row hidden. Null or empty clears the
     * grid. subList is a view of the given list, not a copy.
     */
    private void updateGiftList(List<WishingWellRecordItemBean.InnerGiftBean> giftList) {
        if (giftList != null && giftList.size() > 10) {
            seeAllLayout.setVisibility(View.VISIBLE);
            if (expanded) {
                giftAdapter.setNewInstance(giftList);
            } else {
                giftAdapter.setNewInstance(giftList.subList(0, 10));
            }
        } else if (giftList != null && giftList.size() > 0) {
            seeAllLayout.setVisibility(View.GONE);
            giftAdapter.setNewInstance(giftList);
        } else {
            seeAllLayout.setVisibility(View.GONE);
            giftAdapter.setNewInstance(new ArrayList<>());
        }
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetWishingWellInfo(WishingWellRecordItemBean.WishingWellDetailBean detail) {
        LiveApiContract.WishingWellView.super.onGetWishingWellInfo(detail);
    }

    @Override
    public void onAddWishesSuccess(WishingWellRecordItemBean.WishingWellInfoBean wishingWellInfoBean) {
        LiveApiContract.WishingWellView.super.onAddWishesSuccess(wishingWellInfoBean);
    }

    @Override
    public void onCancelWishesSuccess() {
        // Hands the cancel result to listeners through EventBus; this view does not update itself
        // here.
        EventBus.getDefault().post(new CancelWishesSuccessEvent());
    }

    @Override
    public void onGetOpenNoticeList(List<WishingWellRecordItemBean> openedList) {
        LiveApiContract.WishingWellView.super.onGetOpenNoticeList(openedList);
    }

    @Override
    public void onAddWishesFailed() {
        LiveApiContract.WishingWellView.super.onAddWishesFailed();
    }

    @Override
    public void onGetPartakeList(List<WishContributionBean> list) {
        LiveApiContract.WishingWellView.super.onGetPartakeList(list);
    }

    /**
     * Stores the pool and redraws at once only when the views exist. Otherwise onInitView draws it
     * later.
     */
    public void setDetail(WishingWellRecordItemBean.WishingWellDetailBean detail) {
        this.detail = detail;
        if (titleText != null) {
            refreshDetailViews();
        }
    }

    /**
     * Stores the lucky value and, if the views exist, refreshes the button state and recomputes
     * lucky and win-chance text, using the same percentage formula as refreshDetailViews.
     */
    public void setMyLucky(long luckyValue) {
        myLuckyNumber = luckyValue;
        if (myLuckyText != null) {
            refreshJoinState();
            myLuckyText.setText(String.format(getResources().getString(R.string.wode_xingyun), luckyValue));
            myWinChanceText.setText(String.format(getResources().getString(R.string.zhongjiang), detail.getWishPoolBaseInfoVo().getPoolAmount() > 0 ? 1f * luckyValue * 100 / detail.getWishPoolBaseInfoVo().getPoolAmount() : 0));
        }
    }

    /**
     * Only records the cooldown, with started false. It takes effect at the next refreshJoinState,
     * reached through setDetail, setMyLucky or a timer finish.
     */
    public void setCancelTtl(long issueNo, long ttl) {
        this.cancelTtl = new InnerCancelTtlBean(issueNo, ttl);
    }
}
