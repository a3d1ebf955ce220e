/*
 * Hosts a full-height dialog with three tabbed pages, overlay panels for joining, records and
 * rules, and a winner animation. initView wires the room-message manager and asks the presenter
 * for pool info. onGetWishingWellInfo then builds the tab fragments and enters the room, and from
 * then on handleRoomMessage keeps the shared pool detail and user amount current in the child
 * fragments. EventBus events show or hide the overlay containers and reset the amount. A winner
 * message plays the animation, and its end or skip opens WinnerDialog. onDestroyView releases the
 * manager and stops the animation.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseFragmentAdapter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.CancelWishesSuccessEvent;
import com.yz.live.calrovex.event.ShowJoinWishingWellEvent;
import com.yz.live.calrovex.event.ShowRuleFragmentEvent;
import com.yz.live.calrovex.event.ShowWishingRecordEvent;
import com.yz.live.calrovex.presenter.WishingWellPresenterImpl;
import com.yz.live.calrovex.ui.fragment.JoinWishingWellFragment;
import com.yz.live.calrovex.ui.fragment.RulesFragment;
import com.yz.live.calrovex.ui.fragment.WishingWellGiftFragment;
import com.yz.live.calrovex.ui.fragment.WishingWellNoticeFragment;
import com.yz.live.calrovex.ui.fragment.WishingWellRankFragment;
import com.yz.live.calrovex.ui.fragment.WishingWellRecordListFragment;
import com.yz.live.calrovex.utils.WishingWellManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @Describe 许愿池弹窗
 */
public class WishingWellDialog extends BaseDialogFragmentV2 implements LiveApiContract.WishingWellView {

    @BindView(R.id.sliding_tab_layout)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_wishing_well)
    public CompatViewPager mViewPager;

    public long issueNo;

    /**
     * 加入栏容器
     */
    @BindView(R.id.fl_join_container)
    public FrameLayout mFlJoinContainer;
    /**
     * 规则栏容器
     */
    @BindView(R.id.fl_rule_container)
    public FrameLayout mFlRuleContainer;

    @BindView(R.id.cl_content)
    public ConstraintLayout clContent;

    @BindView(R.id.svga_winner)
    public SVGAImageView svgaWinner;
    @BindView(R.id.fl_root)
    public FrameLayout flRoot;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.rl_lottery_container)
    public RelativeLayout rlLotteryContainer;


    /**
     * Filled once, in onGetWishingWellInfo, and its order must match tabTitles.
     */
    public List<Fragment> fragmentList;
    public String[] tabTitles;

    public WishingWellPresenterImpl presenter;
    public JoinWishingWellFragment joinFragment;
    public WishingWellGiftFragment giftFragment;
    //规则
    public RulesFragment rulesFragment;
    //记录列表
    public Fragment recordFragment;

    public WishingWellNoticeFragment noticeFragment;
    public WishingWellRankFragment rankFragment;
    /**
     * Latest pool detail, first set from the presenter result and then replaced by each type-71
     * message. Its issue number is what detects a new round.
     */
    public WishingWellRecordItemBean.WishingWellDetailBean wishingWellDetail;
    //当前用户的许愿值
    public long userAmount;

    public String imRoomId;
    /**
     * Winner from the last type-72 message. The animation's end path uses it to fill WinnerDialog.
     */
    public WishContributionBean luckyMan;


    /**
     * Feeds room messages to handleRoomMessage. It is created in initView and destroyed in
     * onDestroyView.
     */
    public WishingWellManager wishingWellManager;

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_wishing_well;
    }

    /**
     * After a cancellation the user's amount becomes 0 in this dialog and in both child fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelWishesSuccessEvent(CancelWishesSuccessEvent event) {
        setUserAmount(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YzLogUtils.log("退出聊天室");
        // Destroying the manager stops room messages from reaching a dialog whose views are gone.
        if (wishingWellManager != null) {
            wishingWellManager.destroy();
        }
        if (svgaWinner != null && svgaWinner.isAnimating()) {
            svgaWinner.stopAnimation();
        }
        YzLogUtils.error("wishlog", "leaveChatRoom:" + imRoomId);
        LiveRoomLogger.getInstance().logMessage("用户:" + YzUserManager.getUid() + "退出许愿池聊天室成功，,聊天室ID" + imRoomId);
    }

    @Override
    public void initView(View view) {
        // Order must match the fragments added in onGetWishingWellInfo, since the adapter pairs
        // titles with pages by index.
        tabTitles = new String[]{getResources().getString(R.string.liwu_xuyuan),
                getResources().getString(R.string.kaijiang_gonggao),
                getResources().getString(R.string.paihang_xingyun)};

        wishingWellManager = new WishingWellManager();
        // The listener is set before the presenter request, so the manager is ready when enterRoom
        // runs from the result.
        wishingWellManager.setListener(this::handleRoomMessage);

        presenter = new WishingWellPresenterImpl();
        // Attaching the view lets the presenter answer through onGetWishingWellInfo.
        presenter.attachView(this);
        presenter.getWishingWellInfo();
        fragmentList = new ArrayList<>();

        // A finished animation takes the same end path as the skip view and a parse failure.
        svgaWinner.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                onWinnerAnimationEnd();
            }

            @Override
            public void onPause() {
                //可忽略
            }

            @Override
            public void onRepeat() {
                //可忽略
            }

            @Override
            public void onStep(int i, double v) {
                //可忽略
            }
        });
        tvSkip.setText(new Spanny(getResources().getString(R.string.huamian), new UnderlineSpan()));
        tvSkip.setOnClickListener(v -> {
            // The end handler is called directly here rather than through the finish callback.
            svgaWinner.stopAnimation();
            onWinnerAnimationEnd();
        });
        // An empty listener makes the content consume its own taps, unlike flRoot, whose taps
        // dismiss the dialog.
        clContent.setOnClickListener(view1 -> {
        });
        flRoot.setOnClickListener(view1 -> {
            dismiss();
        });
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }


    /**
     * Joins the hall only when the manager exists, which initView ensures.
     */
    private void enterRoom(String imRoomId) {
        if (wishingWellManager != null) {
            wishingWellManager.enterHall();
        }
    }

    /**
     * Handles ShowRuleFragmentEvent despite its name. Java overloading by parameter type lets it
     * share a name with the record handler below, and EventBus dispatches by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWishingRecordEvent(ShowRuleFragmentEvent event) {
        if (event.isShow()) {
            showRuleFragment();
        } else {
            hideRuleFragment();
        }
    }

    /**
     * Shared end path for finish, skip and parse failure. The null check covers calls that arrive
     * after the views are unbound. When ClickUtils.isRapidClick returns true, no dialog opens and
     * the lottery container is left as it is.
     */
    private void onWinnerAnimationEnd() {
        if (svgaWinner == null) {
            return;
        }
        svgaWinner.setVisibility(View.GONE);
        tvSkip.setVisibility(View.GONE);
        if (!ClickUtils.isRapidClick()) {
            if (luckyMan != null) {
                // Winner fields go as string arguments under the keys WinnerDialog.parseArguments
                // reads. The lottery container is hidden only after that dialog is dismissed.
                BaseDialogFragmentV2.newBuilder()
                        .put("name", luckyMan.getNickName())
                        .put("userId", String.valueOf(luckyMan.getUserId()))
                        .put("headImgUrl", luckyMan.getHeaderImageOriginal())
                        .setFragmentClass(WinnerDialog.class)
                        .setDismissListener(() -> {
                            if (rlLotteryContainer != null) {
                                rlLotteryContainer.setVisibility(View.GONE);
                            }
                        }).show3(getChildFragmentManager());
            } else {
                rlLotteryContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on type 71 (pool update) and type 72 (winner); any other type is ignored.
     */
    private void handleRoomMessage(RoomMessage roomMessage) {
        switch (roomMessage.getType()) {
            //许愿池信息更新
            case 71:
                // A changed issue number means a new round. For example, a stored issue of 5 and a
                // message issue of 6 set the amount to 0 and reload both lists, while a matching 5
                // only replaces the detail. With no stored detail nothing is reset.
                if (wishingWellDetail != null) {
                    if (wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo() != roomMessage.getWishPoolInfo().getWishPoolBaseInfoVo().getIssueNo()) {
                        setUserAmount(0);
                    }
                }
                if (wishingWellDetail != null && wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo() != roomMessage.getWishPoolInfo().getWishPoolBaseInfoVo().getIssueNo()) {
                    //期号变化→刷新信息
                    if (noticeFragment != null) {
                        noticeFragment.loadNotices();
                    }
                    if (rankFragment != null) {
                        rankFragment.loadRankList();
                    }
                }
                // The detail is replaced only after the comparison above, so the old issue number
                // is still there to compare. The join fragment gets the new detail only while
                // added, and the gift fragment whenever it exists.
                wishingWellDetail = roomMessage.getWishPoolInfo();
                if (joinFragment != null && joinFragment.isAdded()) {
                    joinFragment.setWishingWellDetail(wishingWellDetail);
                }
                if (giftFragment != null) {
                    giftFragment.setDetail(wishingWellDetail);
                }
                break;
            //中奖
            case 72:
                // A winner message without a luckyMan changes nothing.
                if (roomMessage.getLuckyMan() != null) {
                    luckyMan = roomMessage.getLuckyMan();
                    // The container is shown before parsing and stays visible until the end path
                    // hides it.
                    rlLotteryContainer.setVisibility(View.VISIBLE);
                    SVGAParser parser = new SVGAParser(getContext());
                    final SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                            // The parse callback can arrive after unbind, so a null view is
                            // skipped.
                            if (svgaWinner != null) {
                                SVGADrawable drawable = new SVGADrawable(videoEntity);
                                svgaWinner.setImageDrawable(drawable);
                                svgaWinner.setVisibility(View.VISIBLE);
                                tvSkip.setVisibility(View.VISIBLE);
                                svgaWinner.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed parse still runs the end path, so the winner dialog opens
                            // without the animation.
                            LiveRoomLogger.getInstance().logMessage("wishingLog:中奖动画解析失败");
                            onWinnerAnimationEnd();
                        }
                    };
                    try {
                        parser.decodeFromURL(new URL("https://static.media.example/idCardPath/5c996c51-1a94-4b3f-ba2f-ca09bb975615.svga"), callback);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * A null detail shows a failure toast and closes the dialog. Otherwise it stores the detail
     * and amount and builds the three tab fragments in tabTitles order. An offscreen limit of 3
     * keeps every page attached. It then links the tab strip to the pager and enters the room
     * last.
     */
    @Override
    public void onGetWishingWellInfo(WishingWellRecordItemBean.WishingWellDetailBean wishingWellDetail) {
        if (wishingWellDetail != null) {
            this.wishingWellDetail=wishingWellDetail;
            userAmount = wishingWellDetail.getWishPoolBaseInfoVo().getUserAmount();
            giftFragment = new WishingWellGiftFragment();
            // The cancel countdown is paired with the issue number it belongs to.
            giftFragment.setCancelTtl(wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo(), wishingWellDetail.getWishPoolBaseInfoVo().getCancelTtl());
            giftFragment.setDetail(wishingWellDetail);
            giftFragment.setMyLucky(userAmount);
            noticeFragment = new WishingWellNoticeFragment();
            rankFragment = new WishingWellRankFragment();

            fragmentList.add(giftFragment);
            fragmentList.add(noticeFragment);
            fragmentList.add(rankFragment);
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList);
            adapter.setTitleArray(tabTitles);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(3);
            mSlidingTabLayout.setViewPager(mViewPager);
            imRoomId = wishingWellDetail.getWishPoolBaseInfoVo().getImRoomId();
            enterRoom(wishingWellDetail.getWishPoolBaseInfoVo().getImRoomId());
        } else {
            ToastUtils.showToast(getResources().getString(R.string.getinfo_fail));
            dismiss();
        }
    }

    /**
     * A cancelTtl of 0 leaves the gift countdown unchanged, and a null amount leaves the stored
     * amount unchanged. The show flag then picks showing or hiding the join panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowJoinWishingWellEvent(ShowJoinWishingWellEvent event) {
        if (giftFragment != null) {
            if (event.getCancelTtl() != 0) {
                giftFragment.setCancelTtl(event.getIssueNo(), event.getCancelTtl());
            }
        }
        if (event.getAmount() != null) {
            setUserAmount(event.getAmount());
        }
        if (event.isShow()) {
            showJoinFragment();
        } else {
            hideJoinFragment();
        }
    }

    /**
     * An issue number above 0 opens that issue's record list; 0 or below hides the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWishingRecordEvent(ShowWishingRecordEvent event) {
        if (event.getIssueNo() > 0) {
            showRecordList(event.getIssueNo());
        } else {
            hideRecordFragment();
        }
    }

    /**
     * Records use the join container and the join fragment's tag. Replace therefore swaps out any
     * join panel there, and the join panel swaps out records in turn.
     */
    private void showRecordList(long issueNo) {
        mFlJoinContainer.setVisibility(View.VISIBLE);
        recordFragment = WishingWellRecordListFragment.newInstance(issueNo);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_join_container, recordFragment, JoinWishingWellFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the change commit even after state is saved, at the cost of
        // not restoring it.
        transaction.commitAllowingStateLoss();
    }

    private void showJoinFragment() {
        mFlJoinContainer.setVisibility(View.VISIBLE);
        // Each show builds a new fragment seeded with the current detail and amount. Later changes
        // reach it through setUserAmount and handleRoomMessage.
        joinFragment = new JoinWishingWellFragment();
        joinFragment.setWishingWellDetail(wishingWellDetail);
        joinFragment.setUserLuckyValue(userAmount);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_join_container, joinFragment, JoinWishingWellFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    private void showRuleFragment() {
        mFlRuleContainer.setVisibility(View.VISIBLE);
        // The rules page gets its own container, and its click callback hides the page again.
        rulesFragment = RulesFragment.newInstance(AppConstants.VOW_POOL_URL);
        rulesFragment.setClickListener(id -> hideRuleFragment());
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_rule_container, rulesFragment, "PkRulesFragment");
        transaction.commitAllowingStateLoss();
    }

    private void hideRecordFragment() {
        // Nothing happens if no record list has been shown yet.
        if (recordFragment == null) {
            return;
        }
        mFlJoinContainer.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(recordFragment);
        transaction.commitAllowingStateLoss();
    }

    private void hideJoinFragment() {
        // Nothing happens if no join panel has been shown yet. Hiding either panel hides the
        // shared container.
        if (joinFragment == null) {
            return;
        }
        mFlJoinContainer.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(joinFragment);
        transaction.commitAllowingStateLoss();
    }

    private void hideRuleFragment() {
        mFlRuleContainer.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(rulesFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Single update point for the user amount. It stores the value and pushes it to whichever
     * child fragments exist, so the gift tab and the join panel agree.
     */
    public void setUserAmount(long userAmount) {
        this.userAmount = userAmount;
        if (giftFragment != null) {
            giftFragment.setMyLucky(userAmount);
        }
        if (joinFragment != null) {
            joinFragment.setUserLuckyValue(userAmount);
        }
    }

    @Override
    public int getHeight2() {
        // Screen height minus the status and navigation bars. For example, 2400 − 80 − 120 = 2200
        // px.
        return ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight();
    }
}
