/*
 * Runs the gift panel of a live room. It shows a two-page pager (gift market at index 0, backpack
 * at index 1), a level and experience bar, a gift level-up panel, a line with the current exp
 * multiplier and, in party rooms, a picker for which seated user receives the gift. Child pages
 * and EventBus events report selection and count changes into shared fields (selectedGift,
 * marketSelectedGift, backpackGiftBean, marketGiftId, backpackGoodsId), and refreshExpGain and
 * refreshLevelUpForPage turn those fields into the exp preview and the level-up view. Send clicks
 * from either page get sender and receiver data added, with a network and balance check for market
 * sends, and are then passed to the host through GiftDialogSenderClickListener. The live type,
 * target and data-manager provider are read in setupViews to build the child pages and the
 * receiver picker, so the host sets them before the view is created. showGiftAnimation plays
 * pooled SVGA coin animations with a sound over the root frame.
 */
package com.yz.live.calrovex.ui.fragment;

import app.live.callbacks.GiftDialogSenderDefaults;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.dalmelia.util.TimeUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.LevelUpConfigBean;
import com.yz.live.basicres.entity.MyMultiAnchorGiftBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.BubbleEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.event.GiftLevelUpUpdateEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskStepChangeEvent;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.ExpCalculateUtils;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.ShapeUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.bean.ExpCardBean;
import com.yz.live.calrovex.event.BackpackGiftItemClickEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.MAnchorLocChangeEvent;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;
import com.yz.live.calrovex.ui.widget.ForbidOuterScrollFl;
import com.yz.live.calrovex.ui.widget.NoScrollViewPager;
import com.yz.live.calrovex.widget.EvbeRoSendUserSelectView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.LiveRoom;

/**
 * 礼物列表弹窗
 */
public class GiftDialogFragment extends Fragment {

    @BindView(R2.id.cl_root)
    ConstraintLayout mClRoot;
    /**
     * Root frame that gets the touch and intercept hooks in setupViews and hosts the coin
     * animation views that showGiftAnimation adds and removes.
     */
    @BindView(R2.id.fl_root)
    ForbidOuterScrollFl mFlRoot;
    /**
     * Two pages, market at 0 and backpack at 1; swiping is turned off in setupViews, so the page
     * changes only through the tab buttons or the backpack's clickBack.
     */
    @BindView(R2.id.vp_root)
    NoScrollViewPager mVpRoot;

    @BindView(R2.id.tv_gift_dialog_gift_btn)
    TextView mTvGiftDialogGiftBtn;

    @BindView(R2.id.tv_gift_dialog_backpack_btn)
    TextView mTvGiftDialogBackpackBtn;
    @BindView(R2.id.rl_levelUp_root)
    RelativeLayout mRlLevelUpRoot;
    @BindView(R2.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R2.id.tv_next_level)
    TextView mTvNextLevel;
    /**
     * Level-up bar for the selected gift: its range is the gift-count gap between the current and
     * next level-up tier, and it falls back to a range of 10 when there is no usable gap.
     */
    @BindView(R2.id.pv_upgrade)
    ProgressView mPvUpgrade;
    @BindView(R2.id.tv_upgrade_notice)
    TextView mTvUpgradeNotice;
    @BindView(R2.id.tv_upgrade_notice2)
    TextView mTvUpgradeNotice2;
    @BindView(R2.id.iv_level_1)
    ImageView mIvLevel1;
    @BindView(R2.id.iv_level_2)
    ImageView mIvLevel2;
    @BindView(R2.id.iv_level_3)
    ImageView mIvLevel3;

    @BindView(R2.id.tv_level)
    TextView mTvLevel;
    @BindView(R2.id.tv_level_distance)
    TextView mTvLevelDistance;
    /**
     * User level bar: the first progress is the current exp and the second progress also includes
     * the exp the selected gift would add, both as percentages.
     */
    @BindView(R2.id.pv_level)
    ProgressView mProgressView;
    @BindView(R2.id.v_progress_bg)
    View mVProgressBg;
    @BindView(R2.id.tv_exp)
    TextView mTvExp;

    /**
     * Shows the active exp multiplier, with a remaining-time suffix while an exp card runs;
     * refreshExpLeftPanel and the timers hide it when no multiplier applies.
     */
    @BindView(R2.id.tv_exp_left)
    TextView mTvExpLeft;

    @BindView(R2.id.cl_bubble_luckyBag_rule)
    ConstraintLayout luckyRuleLayout;

    @BindView(R2.id.tv_luckyBag_rule)
    TextView luckyTv;

    @BindView(R2.id.tv_luckyBag_rule_hint)
    TextView luckyHintTv;

    // 透传的三个参数
    private long targetUserId;
    private String targetName;
    private String targetHeadImg;
    /**
     * Passed to the receiver picker's initSelectedUser in party rooms only.
     */
    private long userSelectLimit;

    // 当前选中的Tab index 0商城，1背包
    private int currentPageIndex = 0;

    /**
     * The order of this list fixes the page indices that the rest of the class checks, so the
     * market page must stay first and the backpack second.
     */
    private List<Fragment> pageFragments;
    private GiftFragmentAdapter pagerAdapter;
    private GiftDialogItemGiftMarketFragment giftMarketFragment;
    private GiftDialogItemBackpackFragment backpackFragment;
    private LiveType liveType;
    private String sourceTag;

    /**
     * Host callback; it is cleared in onDestroyView, which is why most uses check for null first.
     */
    private GiftDialogSenderClickListener senderClickListener;
    /**
     * Supplies the room's seat list, which is used to build the receiver list, the all-seat
     * targets and the single-seat target lookup.
     */
    private DataManagerProvider dataManagerProvider;

    /** 礼物面板用于展示的累计经验值 */
    private long accumulatedExp;

    /** 当前选中礼物可以增加的经验值 */
    private long currentGiftExp;

    /**
     * Carries the exp card end time and the activity-begun flag; both getExpMultiplier and the
     * countdown line read it.
     */
    private ExpCardBean expCard;

    /** 当前选中的礼物，用来计算经验变化 */
    private GiftBean selectedGift;

    /** 打开背包 */
    private boolean openBackpack;

    @BindView(R2.id.rl_red_package_layout)
    LinearLayout redPackageLayout;

    @BindView(R2.id.tv_red_package_txt)
    TextView redPackageTv;

    @BindView(R2.id.ptr_select_send_user)
    EvbeRoSendUserSelectView sendUserSelectView;

    /**
     * Seated users other than the current user, rebuilt by loadSendUserList; its size is the exp
     * multiplier when the picker's all-seat entry (negative uid) is chosen.
     */
    private List<EvbeRoUserInfo> sendUserList;

    /**
     * Pool of detached animation views that showGiftAnimation takes from before it creates a new
     * one.
     */
    private LinkedList<SVGAImageView> recycledAnimViews = new LinkedList<>();
    /**
     * Animation views currently attached to mFlRoot; onDestroyView stops and detaches everything
     * still listed here.
     */
    private LinkedList<SVGAImageView> activeAnimViews = new LinkedList<>();
    /**
     * Each of these three stays null until its asset finishes decoding, and showGiftAnimation
     * checks for null before it uses one.
     */
    private SVGAVideoEntity lowGoldAnim;// 低级金币动画
    private SVGAVideoEntity bigGoldAnim;// 高级金币动画
    private SVGAVideoEntity expGoldAnim;// 带数字的金币动画


    /** 当前礼物市场选中的礼物，切回商城页时复原用 */
    private GiftBean marketSelectedGift;
    /**
     * Last DIY selection on the market page, kept so that onPageSelected can announce it again
     * when page 0 comes back.
     */
    private GiftBean diyMarketGift;
    private List<GiftBean> diyMarketGifts;

    /** 当前背包选中的礼物 */
    private GiftBean backpackGiftBean;
    /**
     * Last DIY selection on the backpack page, announced again when page 1 is selected.
     */
    private BackpackBean diyBackpackGift;
    private List<BackpackBean> diyBackpackGifts;
    /**
     * 0 means nothing is selected in the backpack, and showLevelUpDetails hides the level-up panel
     * for 0.
     */
    private long backpackGoodsId;
    /**
     * Handed to the backpack page through setSelectedGoodsId when the view is set up.
     */
    private long backpackTotal;
    /**
     * Id of the selected market gift; refreshLevelUpForPage and level-up update events compare
     * against it while page 0 is shown.
     */
    private long marketGiftId;
    /**
     * One timer shared by the exp card and the noble countdowns; each start method cancels it
     * first, so only one countdown runs at a time.
     */
    private CountDownTimer expCountDownTimer;

    public static GiftDialogFragment newInstance() {
        // No arguments are bundled; the host configures the instance through the public setters.
        return new GiftDialogFragment();
    }


    @Subscribe
    public void onBubbleEvent(BubbleEvent bubbleEvent) {
        // GoneBubble hides the rule bubble; LuckyBagBubble shows the lucky texts, and any other
        // value shows the jewelry texts.
        if (bubbleEvent == BubbleEvent.GoneBubble) {
            luckyRuleLayout.setVisibility(View.GONE);
        } else {
            luckyRuleLayout.setVisibility(View.VISIBLE);
            if (bubbleEvent == BubbleEvent.LuckyBagBubble) {
                luckyTv.setText(getString(R.string.live_lucky_rule));
                luckyHintTv.setText(getString(R.string.live_lucky_rule_hint));
            } else {
                luckyTv.setText(getString(R.string.live_jewelry_rule));
                luckyHintTv.setText(getString(R.string.live_jewelry_rule_hint));
            }
        }
    }

    @Subscribe
    public void onClickBackpackGiftEvent(BackpackGiftItemClickEvent backpackGiftItemClickEvent) {
        // A null bean means the backpack selection was cleared: the goods id goes back to 0, so
        // the level-up panel hides, and the exp preview drops to zero.
        BackpackBean backpackBean = backpackGiftItemClickEvent.getBackpackBean();
        if (backpackBean == null) {
            backpackGoodsId = 0;
            backpackGiftBean = null;
            selectedGift = null;
        } else {
            backpackGoodsId = backpackBean.getGoodsId();
            backpackGiftBean = backpackBean.toGiftBean();
            selectedGift = backpackGiftBean;
        }
        // The level-up panel is refreshed before the exp preview, and both read the fields set
        // just above.
        refreshLevelUpForPage();
        refreshExpGain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MAnchorLocChangeEvent event) {
        // Runs on the main thread because it touches views; the seat list is reread so the picker
        // matches the new seat layout.
        loadSendUserList();
        // With no seated receivers left, the panel closes itself through hideFrag after the toast.
        if (sendUserList.size() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.guanbi_liwu));
            if (senderClickListener != null) {
                senderClickListener.hideFrag();
            }
        } else {
            sendUserSelectView.syncWithSendUserList();
            refreshExpGain();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_gift, container, false);
        // Views are bound before setupViews, which dereferences them, and the EventBus
        // registration is paired with the unregister in onDestroyView, so subscribers only run
        // while the bound views exist.
        ButterKnife.bind(this, view);
        setupViews();
        LogUtils.e("ccc0725", "onCreateView");
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe
    public void onGiftLevelUpUpdateEvent(GiftLevelUpUpdateEvent event) {
        // A positive id refreshes only the summary, and only when it matches the selection of the
        // page that is showing; any other id rebuilds the whole panel for the current page.
        if (event.getGiftId() > 0) {
            if (mVpRoot.getCurrentItem() == 0) {
                if (event.getGiftId() == marketGiftId) {
                    showLevelUpSummary(marketGiftId);
                }
            } else {
                if (event.getGiftId() == backpackGoodsId) {
                    showLevelUpSummary(backpackGoodsId);
                }
            }
        } else {
            refreshLevelUpForPage();
        }
    }

    /**
     * 选中礼物市场礼物时触发
     */
    @Subscribe
    public void onGiftItemClickEvent(GiftItemClickEvent giftItemClickEvent) {
        // Null selections are ignored here, so the market selection is only replaced, never
        // cleared, through this event.
        if (giftItemClickEvent.getGiftBean() == null) {
            return;
        }
        LogUtils.e("ccc0725", "onGiftItemClickEvent");
        // Kept apart from selectedGift so that returning to page 0 can restore it after the
        // backpack page has changed selectedGift.
        marketSelectedGift = giftItemClickEvent.getGiftBean();
        selectedGift = marketSelectedGift;
        marketGiftId = selectedGift.getId();
        refreshLevelUpForPage();
        refreshExpGain();
    }

    @Override
    public void onDestroyView() {
        // Detaching the callback first keeps the onFinished handler, which removes entries from
        // activeAnimViews, from running while this loop iterates that list.
        if (activeAnimViews != null && activeAnimViews.size() > 0) {
            for (SVGAImageView svgaImageView : activeAnimViews) {
                svgaImageView.setCallback(null);
                svgaImageView.stopAnimation();
                recycleAnimView(svgaImageView);
                mFlRoot.removeView(svgaImageView);
            }
            activeAnimViews.clear();
        }
        super.onDestroyView();
        // Reset so the next view creation opens on the backpack tab only if the host asks again.
        openBackpack = false;
        if (expCountDownTimer != null) {
            // Stops any running countdown so its onTick or onFinish cannot reach mTvExpLeft after
            // the view is gone.
            expCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        // Clearing the host callback and the DIY state keeps a recreated view from re-announcing
        // old DIY selections to the host.
        senderClickListener = null;
        diyMarketGift = null;
        diyMarketGifts = null;
        diyBackpackGift = null;
        diyBackpackGifts = null;
    }



    @Subscribe
    public void onStepChange(NewTaskStepChangeEvent changeEvent) {
        // Only events for task id 47 are passed on.
        if (changeEvent.getTaskId() == 47) {
            refreshPlaceholder();
        }
    }

    @Subscribe
    public void onGiftRedPackageTask(NewTaskFinishEvent event) {
        // Only events for task id 47 are passed on.
        if (event.getTaskId() == 47) {
            refreshPlaceholder();
        }
    }


    private void refreshPlaceholder() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later setter calls and finishing animations skip the child pages; those paths
        // check for null.
        giftMarketFragment = null;
        backpackFragment = null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    /**
     * Shows the 1.1 multiplier with no timer and reports whether it applied, so that callers can
     * fall through to the next option.
     */
    private boolean showExpActivityIfBegun() {
        if (expCard != null && expCard.isExpActivityIsBegin()) {
            showExpLeftText("1.1",0);
            return true;
        }
        return false;
    }

    /**
     * Starts a per-second countdown for an unexpired exp card and returns true, otherwise returns
     * false; any earlier timer is cancelled first.
     */
    private boolean startExpCardCountdown() {
        if (expCountDownTimer != null) {
            expCountDownTimer.cancel();
        }
        if (expCard != null && expCard.getEndTime() > System.currentTimeMillis()) {
            // The first line is drawn at once, so the text appears before the first tick.
            showExpLeftText("1.2",expCard.getEndTime() - System.currentTimeMillis());
            expCountDownTimer = new CountDownTimer(expCard.getEndTime() - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    showExpLeftText("1.2", millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // When the card runs out the multiplier changes, so the exp preview is
                    // recomputed and then the same fallback chain as refreshExpLeftPanel runs:
                    // noble level 6 or higher, then the activity bonus, then any noble level from
                    // 4, then hidden.
                    refreshExpGain();
                    if (!startNobleCountdown(true)){
                        if (!showExpActivityIfBegun()) {
                            if (!startNobleCountdown(false)) {
                                mTvExpLeft.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            expCountDownTimer.start();
            return true;
        }
        return false;
    }

    /**
     * 监听选用户事件
     */
    private void setupSendUserSelect() {
        // The receiver picker exists only in party rooms; other room types hide it.
        if (liveType == LiveType.LIVE_PARTY) {
            // 加载上麦成员信息
            loadSendUserList();

            sendUserSelectView.setSendUserListener(new EvbeRoSendUserSelectView.SendUserListener() {
                @Override
                public List<EvbeRoUserInfo> getSendUserList() {
                    return sendUserList;
                }

                @Override
                public void onUserSelect(EvbeRoUserInfo userInfo) {
                    // These setters also forward the new target to both child pages.
                    setTargetUserId(userInfo.getUid());
                    setTargetName(userInfo.getName());
                    refreshExpGain();
                    // 秘密房间不回调
                    if (senderClickListener != null && liveType != LiveType.LIVE_SECRET) {
                        Object[] params = buildReceiverParams();
                        @SuppressWarnings("unchecked")
                        List<Long> receiverIdList = (List<Long>) params[0];
                        String receiverName = (String) params[1];
                        senderClickListener.onReceiveIdsChange(receiverIdList, receiverName);
                    }
                }

                @Override
                public void clickCard(EvbeRoUserInfo userInfo) {
                    // Unlike the other callbacks these two do not check senderClickListener for
                    // null.
                    senderClickListener.onIdCardClick(userInfo);
                }

                @Override
                public void clickContribute(EvbeRoUserInfo userInfo) {
                    senderClickListener.onContributionClick(userInfo);
                }
            });
            // Called after the listener is set, so the picker can read sendUserList while it sets
            // up its selection.
            sendUserSelectView.initSelectedUser(userSelectLimit);
        } else {
            // 非派对房隐藏送给
            sendUserSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载上麦成员信息
     */
    private void loadSendUserList() {
        // Without a provider or data manager the previous sendUserList is kept as it was.
        if (dataManagerProvider != null && dataManagerProvider.getDataManager() != null) {
            List<LiveRoom.MAnchorData> anchorDataList = dataManagerProvider.getDataManager().getSeatList(true,true,true);
            List<EvbeRoUserInfo> userInfoList = new ArrayList<>();
            for (int i = 0; i < anchorDataList.size(); i++) {
                LiveRoom.MAnchorData anchorData = anchorDataList.get(i);
                // Empty seats (user id 0) and the current user are skipped, while the index keeps
                // the seat's position in the full seat list, not in the filtered one; for seats
                // [me, 0, 42] only user 42 is added, with index 2.
                if (anchorData.getUserId() != 0 && anchorData.getUserId() != YzUserManager.getUid()) {
                    EvbeRoUserInfo userInfo = new EvbeRoUserInfo();
                    userInfo.setName(anchorData.getNickName());
                    userInfo.setUid(anchorData.getUserId());
                    userInfo.setImageUrl(anchorData.getAvatar());
                    userInfo.setIndex(i);
                    userInfoList.add(userInfo);
                }
            }
            sendUserList = userInfoList;
        }
    }
    /**
     * 直播间礼物弹窗点击监听回调
     */
    public interface GiftDialogSenderClickListener {

        /**
         * 是否在PK中
         */
        boolean checkInPK();

        /**
         * 权限检测
         */
        boolean checkPrivilige(String giftTagName);

        /**
         * 重复发送检测
         */
        default boolean checkRepeat() {
            // The default methods delegate to GiftDialogSenderDefaults, so an implementer only has
            // to provide the abstract methods.
            return GiftDialogSenderDefaults.$default$checkRepeat(this);
        }

        default void onAutoBarrier() {
            GiftDialogSenderDefaults.$default$onAutoBarrier(this);
        }


        /**
         * 余额不足
         */
        void onBalanceNotEnough();

        /**
         * 用户选中变化
         */
        default void onReceiveIdsChange(List<Long> userIds, String userName) {
            GiftDialogSenderDefaults.$default$onReceiveIdsChange(this, userIds, userName);
        }

        /**
         * 点击充值
         */
        void onRechargeClick();

        /**
         * 礼物商城点击发送回调
         */
        void clickGiftMarketSend(SendGiftBean giftSendBean, View sendBtn);

        /**
         * 礼物商城选中DIY礼物
         */
        default void onDiyGiftMarketChecked(GiftBean diyGiftBean, List<GiftBean> diyGiftBeanList, List<Long> receiverIdList, String receiverName) {
            GiftDialogSenderDefaults.$default$onDiyGiftMarketChecked(this, diyGiftBean, diyGiftBeanList, receiverIdList, receiverName);
        }

        /**
         * 触发背包发送回调方法
         */
        void clickBackpackSend(SendGiftBean giftSendBean, View sendBtn);

        /**
         * 背包礼物选中DIY礼物
         */
        default void onDiyGiftBackpackChecked(BackpackBean diyBackpackBean, List<BackpackBean> diyBackpackBeanList,List<Long> receiverIdList,String receiverName) {
            GiftDialogSenderDefaults.$default$onDiyGiftBackpackChecked(this, diyBackpackBean, diyBackpackBeanList, receiverIdList, receiverName);
        }

        /**
         * 查看贡献榜
         */
        default void onContributionClick(EvbeRoUserInfo userInfo) {
            GiftDialogSenderDefaults.$default$onContributionClick(this, userInfo);
        }

        /**
         * 查看用户卡片
         */
        default void onIdCardClick(EvbeRoUserInfo selectedUser) {
            GiftDialogSenderDefaults.$default$onIdCardClick(this, selectedUser);
        }

        /**
         * Called to close the panel: on a tap release outside the content, and when a party room
         * has no seated receivers left.
         */
        void hideFrag();

        void onSendRedPacket();
    }

    /**
     * Lets the host hand over the room's data manager lazily; every seat-list read goes through
     * it.
     */
    public interface DataManagerProvider {
        EvbeRoManager getDataManager();
    }

    public void setSenderClickListener(GiftDialogSenderClickListener senderClickListener) {
        this.senderClickListener = senderClickListener;
    }

    public void setUserSelectLimit(long userSelectLimit) {
        this.userSelectLimit = userSelectLimit;
    }

    /**
     * 设置Fragment参数
     *
     * @param targetUserId   目标人信息
     */
    public void setTargetUserId(long targetUserId) {
        if (giftMarketFragment != null) {
            giftMarketFragment.setAnchorId(targetUserId);
        }
        if (backpackFragment != null) {
            backpackFragment.setRoomId(targetUserId);
        }
        this.targetUserId = targetUserId;
    }

    /**
     * 设置Fragment参数
     *
     * @param targetName     目标名称
     */
    public void setTargetName(String targetName) {
        if (giftMarketFragment != null) {
            giftMarketFragment.setAnchorName(targetName);
        }
        if (backpackFragment != null) {
            backpackFragment.setSource(targetName);
        }
        this.targetName = targetName;
    }

    /**
     * 设置Fragment参数
     *
     * @param targetHeadImg  目标头像
     */
    public void setTargetHeadImg(String targetHeadImg) {
        if (giftMarketFragment != null) {
            giftMarketFragment.setLiveId(targetHeadImg);
        }
        this.targetHeadImg = targetHeadImg;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public String getTargetNameValue() {
        return targetName;
    }

    /**
     * Only true has an effect here; it switches the start page to the backpack, and setupViews
     * also passes the flag to the backpack page.
     */
    public void setOpenBackpack(boolean openBackpack) {
        this.openBackpack = openBackpack;
        if (openBackpack) {
            setOpenBackpack2();
        }
    }

    public void setOpenBackpack2() {
        // Read by setupViews as the start page, so it only takes effect when called before the
        // view is created.
        currentPageIndex = 1;
    }

    public void setBackpackTotal(long backpackTotal) {
        this.backpackTotal = backpackTotal;
    }

    public void setDataManagerProvider(DataManagerProvider dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public void setLiveType(LiveType liveType) {
        this.liveType = liveType;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * 清空选中的礼物
     */
    public void clearSelectedGifts() {
        selectedGift = null;
        marketSelectedGift = null;
        backpackGiftBean = null;
    }

    public void setAccumulatedExp(long accumulatedExp) {
        // Before the view exists the value is only stored; setupViews draws it later through
        // refreshLevelProgress.
        this.accumulatedExp = accumulatedExp;
        if (mTvExp != null) {
            refreshLevelProgress();
        }
    }

    public void setExpCard(ExpCardBean expCard) {
        // Stored first so a panel refresh, or the one setupViews makes later, sees the new card.
        this.expCard = expCard;
        refreshExpLeftPanel();
    }

    private void refreshExpLeftPanel() {
        // Skips the work until the views are bound; setupViews calls this again once they are.
        if (mTvExpLeft == null) {
            return;
        }
        refreshExpGain();
        // Priority order: exp card countdown, then noble level 6 or higher, then the activity
        // bonus, then any noble level from 4, and otherwise the line is hidden.
        if (!startExpCardCountdown() && !startNobleCountdown(true)) {
            if (!showExpActivityIfBegun()) {
                if (!startNobleCountdown(false)) {
                    mTvExpLeft.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Computes the exp the selected gift would add, swaps the distance text for a "+N" label, and
     * shows that gain as the level bar's second progress.
     */
    private void refreshExpGain() {
        if (selectedGift != null) {
            if (selectedGift.getLuckyGift() == 1) {
                // Lucky gifts use their own lucky value instead of the multiplier: price 10, count
                // 3 and lucky value 0.5 give 15, and with the all-seat option over 4 seated users
                // the result is 60.
                currentGiftExp = (long)(selectedGift.getGiftPrice() * selectedGift.getTheSendGiftSize() * selectedGift.getLuckyValue()) * getSendMultiplier();
            } else {
                // The multiplier goes through its String form so that BigDecimal keeps it exact:
                // 1.2 × price 10 × count 3 is exactly 36; longValue drops any fraction before the
                // seat multiplier is applied.
                currentGiftExp = (new BigDecimal(String.valueOf(getExpMultiplier())).multiply(new BigDecimal(selectedGift.getGiftPrice())).
                        multiply(new BigDecimal(selectedGift.getTheSendGiftSize())).longValue()) * getSendMultiplier();

            }

            mTvExp.setVisibility(View.VISIBLE);
            mTvLevelDistance.setVisibility(View.GONE);
        } else {
            // With no selection the gain is zero, so the second progress falls back to the current
            // exp alone.
            currentGiftExp = 0L;
            mTvLevelDistance.setVisibility(View.VISIBLE);
            mTvExp.setVisibility(View.GONE);
        }
        mTvExp.setText("+" + currentGiftExp);
        mProgressView.setSecondProgress((long) (ExpCalculateUtils.getProgress(accumulatedExp, currentGiftExp) * 100));
    }

    private int getSendMultiplier() {
        // A selected picker entry with a negative uid sends to everyone in sendUserList, so the
        // exp scales with its size; any other selection, or none, counts once.
        if (sendUserSelectView.getSelectedUser() != null && sendUserSelectView.getSelectedUser().getUid() < 0) {
            return sendUserList.size();
        } else {
            return 1;
        }
    }

    /**
     * Starts from the exp card rate (1.2 while the card runs, else 1.1 if the activity has begun,
     * else 1), and noble levels 4 to 7 raise it to at least 1.05, 1.07, 1.1 or 1.15; for example
     * an activity rate of 1.1 with noble level 7 gives 1.15.
     */
    private double getExpMultiplier() {
        double sourceTimes = 1;
        if (expCard != null) {
            if (expCard.getEndTime() > System.currentTimeMillis()) {
                sourceTimes = 1.2;
            } else if (expCard.isExpActivityIsBegin()) {
                sourceTimes = 1.1;
            }
        }
        int currentLevel = NobleUtil.getCurrentNobleId();
        switch (currentLevel) {
            case 4:
                return Math.max(sourceTimes,1.05);
            case 5:
                return Math.max(sourceTimes,1.07);
            case 6:
                return Math.max(sourceTimes,1.1);
            case 7:
                return Math.max(sourceTimes,1.15);
            default:
                return sourceTimes;
        }
    }

    /**
     * With force set only noble levels of 6 or higher qualify, otherwise levels of 4 or higher do;
     * the nobility must also not have expired. The cancel comes first, so calling this after
     * another start drops that countdown.
     */
    private boolean startNobleCountdown(boolean force) {
        if (expCountDownTimer != null) {
            expCountDownTimer.cancel();
        }
        UserInfo currentUserInfo = YzUserManager.getUserInfo();
        if (currentUserInfo == null) {
            return false;
        }
        int currentNobleId = currentUserInfo.getNobilityId();
        boolean canShow = force ? currentNobleId >= 6 : currentNobleId >= 4;
        long endTime = NobleUtil.parseTime(currentUserInfo.getNobilityEndTime());
        if (canShow && endTime > System.currentTimeMillis()) {
            // Each noble level from 4 to 7 shows its rate with no time suffix; a qualifying level
            // above 7 shows no text of its own here but still starts the timer.
            if (currentNobleId == 4) {
                showExpLeftText("1.05", 0);
            } else if (currentNobleId == 5) {
                showExpLeftText("1.07", 0);
            } else if (currentNobleId == 6) {
                showExpLeftText("1.1", 0);
            } else if (currentNobleId == 7) {
                showExpLeftText("1.15", 0);
            }
            // The ticks do nothing, so the text stays as it is until the nobility ends; then the
            // exp preview is recomputed and the line is hidden.
            expCountDownTimer = new CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    refreshExpGain();
                    mTvExpLeft.setVisibility(View.GONE);
                }

            };
            expCountDownTimer.start();
            return true;
        }
        return false;
    }

    /**
     * Builds the label text, the rate and, for a non-zero time, two spaces and the remaining time
     * formatted from whole seconds; for example "1.2" with 65000 ms passes 65 to
     * TimeUtil.formatTime.
     */
    private void showExpLeftText(String text, long endTime) {
        String srcText = getContext().getResources().getString(R.string.jingyan) +
                text + (endTime == 0 ? "" : ("  " + TimeUtil.formatTime(endTime / 1000)));
        SpannableString spannableString = new SpannableString(srcText);
        // Colours the first 4 + text.length() characters, which covers the R.string.jingyan label
        // plus the rate when that label is four characters long; with "1.2" the span is 0 to 7.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_ffe300)), 0, 4 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvExpLeft.setText(spannableString);
        mTvExpLeft.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        // Level-up config is loaded before any level-up panel is drawn.
        LevelUpUtils.loadConfig(true);

        luckyRuleLayout.setOnClickListener( v -> {
            // The rule page is opened with the user's tokens and uid appended as query parameters.
            TranslucentWebViewActivity.start(getContext(), "", AppConstants.LUCKY_RULE_URL
                    + "?access_token="
                    + YzUserManager.getAccessToken()
                    + "&refresh_token="
                    + YzUserManager.getSessionToken()
                    + "&uid="
                    + YzUserManager.getUid());
        });
        mRlLevelUpRoot.setBackground(ShapeUtils.createGradientDrawable("#CC080036", "#CC21002D", SizeUtils.dp2px(8)));
        mVProgressBg.setBackground(ShapeUtils.createSolidDrawable("#19ffffff", SizeUtils.dp2px(2)));

        mFlRoot.setOnTouchEvent(new ForbidOuterScrollFl.OnTouchEvent() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // Only a release, an outside touch or a cancel closes the panel; down and move
                // events are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL: {
                        if (senderClickListener != null) {
                            senderClickListener.hideFrag();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });

        mFlRoot.setInterceptListener(new ForbidOuterScrollFl.InterceptListener() {
            @Override
            public boolean shouldIntercept(MotionEvent ev) {
                // Reports true for touches inside the receiver picker's screen bounds; outside
                // them, an open user list is collapsed and false is reported, and otherwise true.
                int[] location = new int[2];
                sendUserSelectView.getLocationOnScreen(location);
                YzLogUtils.log("坐标起点 X=" + location[0] + " Y=" + location[1] + " \n触摸点 X=" + ev.getX() + " Y=" + ev.getY() +
                        "\n状态拦高度 " + BarUtils.getStatusBarHeight() + " \nsendUserSelectView宽度" + sendUserSelectView.getWidth() + " 高度" + sendUserSelectView.getHeight());
                if (location[0] < ev.getX() && location[0] + sendUserSelectView.getWidth() > ev.getX() &&
                        location[1] < ev.getY() && location[1] + sendUserSelectView.getHeight() > ev.getY()) {
                    return true;
                } else {
                    if (sendUserSelectView.hasSelectItems()) {
                        sendUserSelectView.hideUserList();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        });

        //阻止点击页面其他位置关闭
        mClRoot.setOnClickListener(v -> {});

        mTvGiftDialogGiftBtn.setSelected(true);
        mTvGiftDialogGiftBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Each tab posts DismissPopwindowEvent and switches page only if it is not already shown,
        // so tapping the current tab does nothing.
        mTvGiftDialogGiftBtn.setOnClickListener(v -> {
            if (mVpRoot.getCurrentItem() != 0) {
                EventBus.getDefault().post(new DismissPopwindowEvent());
                mVpRoot.setCurrentItem(0);
            }
        });

        mTvGiftDialogBackpackBtn.setOnClickListener(v -> {
            if (mVpRoot.getCurrentItem() != 1) {
                EventBus.getDefault().post(new DismissPopwindowEvent());
                mVpRoot.setCurrentItem(1);
            }
        });

        // Swiping is off, so every page change goes through setCurrentItem and this listener.
        mVpRoot.setCanScroll(false);

        mVpRoot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0: {
                        // Restores the market selection only if there is one; otherwise
                        // selectedGift keeps whatever the backpack page left in it.
                        if (marketSelectedGift != null) {
                            selectedGift = marketSelectedGift;
                            refreshExpGain();
                        }

                        mTvGiftDialogGiftBtn.setSelected(true);
                        mTvGiftDialogBackpackBtn.setSelected(false);
                        mTvGiftDialogGiftBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mTvGiftDialogBackpackBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        // Diy view 选中逻辑
                        notifyDiyMarketChecked(diyMarketGift, diyMarketGifts);
                        break;
                    }
                    case 1: {
                        mTvGiftDialogGiftBtn.setSelected(false);
                        mTvGiftDialogBackpackBtn.setSelected(true);
                        mTvGiftDialogGiftBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mTvGiftDialogBackpackBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // Diy view 选中逻辑
                        notifyDiyBackpackChecked(diyBackpackGift, diyBackpackGifts);
                        break;
                    }
                    default:break;
                }
                // Runs for both pages after the per-page work, reading mVpRoot's current item,
                // which already points at the new page here.
                refreshLevelUpForPage();
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
                // 记录当前页面
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pageFragments = new ArrayList<>();
        // The child pages are built from whatever target, live type and source tag are set at this
        // moment; later changes reach them only through the target setters.
        giftMarketFragment = GiftDialogItemGiftMarketFragment.newInstance(targetUserId, targetName, targetHeadImg, liveType, sourceTag);
        giftMarketFragment.setListener(new GiftDialogItemGiftMarketFragment.GiftMarketListener() {
            @Override
            public boolean checkPrivilige(String priviligeType) {
                if (senderClickListener != null) {
                    return senderClickListener.checkPrivilige(priviligeType);
                }
                return false;
            }


            @Override
            public void onAudoBarrier() {
                if (senderClickListener != null) {
                    senderClickListener.onAutoBarrier();
                }
            }

            @Override
            public void onDiyGiftChecked(GiftBean giftBean, List<GiftBean> giftBeans) {
                notifyDiyMarketChecked(giftBean, giftBeans);
            }

            @Override
            public void onSendRedPacket() {
                if (senderClickListener != null) {
                    senderClickListener.onSendRedPacket();
                }
            }

            @Override
            public void onSendClick(View view, GiftBean giftBean) {
                // If a level-up image exists for the gift id it replaces the gift image, and then
                // sender details are filled in from YzUserManager.
                final SendGiftBean giftSendBean = GiftUtils.toSendGiftBean(giftBean);
                String appendGifUrl = LevelUpUtils.getLevelUpGiftImage(giftBean.getId());
                if (appendGifUrl != null) {
                    giftSendBean.setGiftImage(appendGifUrl);
                }
                giftSendBean.setActorId(targetUserId + "");
                giftSendBean.setTargetName(targetName);
                giftSendBean.setUserId(YzUserManager.getUid() + "");
                giftSendBean.setSenderName(YzUserManager.getUsername());
                giftSendBean.setHeadImg(YzUserManager.getUserInfo().getHeaderImageOriginal());
                giftSendBean.setLevelPrivilegeOpen(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
                giftSendBean.setLevel(YzUserManager.getUserLevel());
                // 校验&数据填充逻辑
                if (senderClickListener != null && validateAndPrepareSend(giftSendBean)) {
                    senderClickListener.clickGiftMarketSend(giftSendBean, view);
                }
            }

            @Override
            public void onRechargeClick(View view) {
                if (senderClickListener != null) {
                    senderClickListener.onRechargeClick();
                }
            }

            @Override
            public void onGiftNumChange(int num) {
                // Updates the count on the shared selection, so the next exp preview uses it.
                if (selectedGift != null) {
                    selectedGift.setTheSendGiftSize(num);
                    refreshExpGain();
                }
            }
        });
        backpackFragment = GiftDialogItemBackpackFragment.newInstance(targetUserId, targetName, liveType);
        backpackFragment.setOpenPropTab(openBackpack);
        backpackFragment.setSelectedGoodsId(backpackTotal);
        backpackFragment.setListener(new GiftDialogItemBackpackFragment.BackpackListener() {
            @Override
            public boolean checkInPk() {
                // Unlike the other callbacks this one does not check senderClickListener for null.
                return senderClickListener.checkInPK();
            }

            @Override
            public void onDiyGiftChecked(BackpackBean backpackBean, List<BackpackBean> tmp) {
                notifyDiyBackpackChecked(backpackBean, tmp);
            }

            @Override
            public void sendBackpackGift(BackpackBean backpackBean, View sendBtn) {
                if (senderClickListener != null && backpackBean != null) {
                    // Backpack sends skip the network and balance checks; receivers follow the
                    // same rule as market sends, with every seat for a negative target and
                    // otherwise the target's own seat.
                    SendGiftBean giftSendBean = GiftUtils.backpackToSendGift(backpackBean, targetUserId, targetName);
                    if (targetUserId < 0) {
                        giftSendBean.setSendToUsers(getMultiAnchor());
                    } else {
                        giftSendBean.setSendToUsers(findAnchorGiftForUser(targetUserId));
                    }
                    String appendGifUrl = LevelUpUtils.getLevelUpGiftImage(backpackBean.getGoodsId());
                    if (appendGifUrl != null) {
                        giftSendBean.setGiftImage(appendGifUrl);
                    }
                    senderClickListener.clickBackpackSend(giftSendBean, sendBtn);
                }
            }

            @Override
            public void clickBack() {
                // Returns to the market page, which goes through onPageSelected like a tab click
                // does.
                mVpRoot.setCurrentItem(0);
            }

            @Override
            public List<MyMultiAnchorGiftBean> getMultiAnchor() {
                return collectMultiAnchorGifts();
            }

            @Override
            public void onRechargeClick(View view) {
                if (senderClickListener != null) {
                    senderClickListener.onRechargeClick();
                }
            }

            @Override
            public void onGiftNumChange(int num) {
                // Only changes the count when there is a backpack selection; the preview uses it
                // once selectedGift points at that same bean.
                if (backpackGiftBean != null) {
                    backpackGiftBean.setTheSendGiftSize(num);
                    refreshExpGain();
                }
            }

            @Override
            public void pageChanged(boolean visible) {
                // tab切换时，处理经验增加显示
                selectedGift = visible ? backpackGiftBean : null;
                refreshExpGain();
            }
        });
        pageFragments.add(giftMarketFragment);
        pageFragments.add(backpackFragment);
        pagerAdapter = new GiftFragmentAdapter(getChildFragmentManager(), pageFragments);

        mVpRoot.setAdapter(pagerAdapter);
        // Both pages are kept alive, so their selection state survives page switches.
        mVpRoot.setOffscreenPageLimit(pageFragments.size());
        // Opens on the backpack if setOpenBackpack(true) was called before the view was created.
        mVpRoot.setCurrentItem(currentPageIndex);

        mTvLevelDistance.setVisibility(View.VISIBLE);
        mTvExp.setVisibility(View.GONE);
        // The view starts with no exp gain, showing the distance text instead of a "+N" label.
        currentGiftExp = 0;
        refreshLevelProgress();

        loadGoldAnimations();
        // The exp panel and receiver picker are set up after the pager and the bound views are
        // ready, since both read and write those views.
        refreshExpLeftPanel();
        setupSendUserSelect();
        refreshPlaceholder();
    }

    @SuppressLint("MissingPermission")
    private  boolean validateAndPrepareSend(SendGiftBean giftSendBean) {
        // 检测网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.toastRes(R.string.network_is_not_available);
            return false;
        }
        // 1 receiver unless an all-seat send finds seated users, in which case each seated user
        // pays once.
        int sendTarget = 1;

        if (targetUserId < 0) { // 全麦模式
            List<MyMultiAnchorGiftBean> targetList = collectMultiAnchorGifts();
            // A null list (not a party room, or no provider) leaves the count at 1 instead of
            // blocking the send.
            if (targetList != null) {
                if (targetList.size() == 0) {
                    ToastUtils.showToast(getResources().getString(R.string.wuren_shangmai));
                    return false;
                }
                sendTarget = targetList.size();
            }
        }
        // 检测余额
        long pnAmount = YzUserManager.getChargeCoinBalance();
        long unitPrice;
        // A positive discount price replaces the list price.
        if (giftSendBean.getDiscountPrice() > 0) {
            unitPrice = giftSendBean.getDiscountPrice();
        } else {
            unitPrice = giftSendBean.getGiftPrice();
        }
        // For gift number "10", unit price 20 and 3 seated users the cost is 600; a number that
        // does not parse gives 0.
        long originAmount = FormatUtils.parseLongOrZero(giftSendBean.getGiftNumber()) * unitPrice * sendTarget;
        if (pnAmount < originAmount) {
            if (senderClickListener != null) {
                senderClickListener.onBalanceNotEnough();
            }

            return false;
        }

        // The local balance drops by the cost before the host sends anything.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - originAmount);
        // 填充定向发送目标
        if (targetUserId < 0) {
            // 全麦模式
            List<MyMultiAnchorGiftBean> targetList = collectMultiAnchorGifts();
            giftSendBean.setSendToUsers(targetList);
        } else {
            giftSendBean.setSendToUsers(findAnchorGiftForUser(targetUserId));
        }
        return true;
    }

    /**
     * Returns null outside party rooms, for a non-negative target or without a provider; otherwise
     * it lists each occupied seat except the current user's, keeping the seat index.
     */
    private List<MyMultiAnchorGiftBean> collectMultiAnchorGifts() {
        if (liveType == LiveType.LIVE_PARTY && targetUserId < 0) {
            if (dataManagerProvider == null) {
                return null;
            }
            List<MyMultiAnchorGiftBean> targetList = new ArrayList<>();
            List<LiveRoom.MAnchorData> currentAnchors = dataManagerProvider.getDataManager().getSeatList(true,true,true);
            for (int i = 0; i < currentAnchors.size(); i++) {
                LiveRoom.MAnchorData anchor = currentAnchors.get(i);
                if (anchor.getUserId() != 0 && anchor.getUserId() != YzUserManager.getUid()) {
                    MyMultiAnchorGiftBean bean = new MyMultiAnchorGiftBean(anchor.getUserId(), anchor.getNickName(), i);
                    targetList.add(bean);
                }
            }
            return targetList;
        }
        return null;
    }

    private SVGAImageView createAnimView(){
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        // Full-size frame layout params are required here because showGiftAnimation casts them to
        // FrameLayout.LayoutParams and changes only the width and top margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        svgaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // One loop, cleared when stopped, so a finished animation leaves no last frame behind when
        // the view is reused.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setLayoutParams(layoutParams);
        return svgaImageView;
    }

    private void loadGoldAnimations() {
        //金币动画
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("anim/low_gold_anim.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    lowGoldAnim = videoItem;
            }

            @Override
            public void onError() {

            }
        });

        parser.decodeFromAssets("anim/big_gold_anim.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                bigGoldAnim = videoItem;
            }

            @Override
            public void onError() {

            }
        });

        parser.decodeFromAssets("anim/exp_gold_anim.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                expGoldAnim = videoItem;

            }
            @Override
            public void onError() {

            }
        });

    }

    private SVGAImageView pollRecycledAnimView(LinkedList<SVGAImageView> linkedList) {
        if (linkedList != null && linkedList.size() > 0) {
            SVGAImageView svgaImageView = linkedList.removeFirst();
            // A pooled view that still has a parent is taken off the pool and skipped, and the
            // next one is tried, until a detached view or none is found.
            if (svgaImageView.getParent() != null) {
                // 如果已经在view tree上了，继续尝试拿一个
                return pollRecycledAnimView(linkedList);
            } else {
                return svgaImageView;
            }
        }
        return null;
    }

    private void recycleAnimView(SVGAImageView svgaImageView) {
        recycledAnimViews.add(svgaImageView);
    }

    public void showGiftAnimation(int firstRechargeOffsetY, int singleGiftPrice, long discount, boolean isSpecialFirstRecharge) {
        YzLogUtils.log("YzLogUtils==》" + Thread.currentThread().getName());
        // Both values are integers, so the division drops any remainder: 1000 with discount 2
        // gives 500, which picks the big animation, the 150 dp offset and the high-level sound.
        int giftPrice = (int)(singleGiftPrice / (discount));
        SVGAImageView svgaImageView = pollRecycledAnimView(recycledAnimViews);
        if (svgaImageView == null) {
            svgaImageView = createAnimView();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) svgaImageView.getLayoutParams();
        // The special case is full width, with its top margin at firstRechargeOffsetY minus 330 dp
        // (150 + 3 × 60); otherwise the view is 200 dp wide and placed 20 or 150 dp above the
        // offset (by the 500 price split), less the status bar height.
        if (isSpecialFirstRecharge) {
            layoutParams.width = ScreenUtils.getScreenWidth();

         layoutParams.topMargin = firstRechargeOffsetY - (SizeUtils.dp2px(150) + SizeUtils.dp2px(60) * 3);
            svgaImageView.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            layoutParams.width = SizeUtils.dp2px(200);
            layoutParams.topMargin = firstRechargeOffsetY - BarUtils.getStatusBarHeight() -
                    SizeUtils.dp2px(giftPrice < 500 ? 20 : 150);
            svgaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        svgaImageView.setLayoutParams(layoutParams);
        mFlRoot.addView(svgaImageView);
        activeAnimViews.add(svgaImageView);
        SVGAImageView finalSvgaImageView = svgaImageView;
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // When an animation finishes its view goes back to the pool and off the layout,
                // then the market page is told the undivided single gift price.
                activeAnimViews.remove(finalSvgaImageView);
                recycleAnimView(finalSvgaImageView);
                mFlRoot.removeView(finalSvgaImageView);
                if (giftMarketFragment != null) {
                    giftMarketFragment.showGoldenBeanGain(singleGiftPrice);
                }
            }
            @Override
            public void onPause() {
                 // DO NOTHING

            }
            @Override
            public void onRepeat() {
                // DO NOTHING
            }
            @Override
            public void onStep(int i, double v) {
                // DO NOTHING
            }
        });

        // 播放动画
        if (giftPrice >= 500 && this.bigGoldAnim != null && !isSpecialFirstRecharge) {
            svgaImageView.setVideoItem(this.bigGoldAnim);
        } else if (giftPrice < 500 && this.lowGoldAnim != null && !isSpecialFirstRecharge) {
            svgaImageView.setVideoItem(this.lowGoldAnim);
        } else {
            if (this.expGoldAnim != null) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                Bitmap bitmap = LevelUtils.createComboTimesBitmap((int) (giftPrice * discount));
                dynamicEntity.setDynamicImage(bitmap, "num");
                SVGADrawable drawable = new SVGADrawable(this.expGoldAnim, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
            } else {
                // With no numbered animation loaded either, the view goes straight back to the
                // pool and off the layout.
                activeAnimViews.remove(svgaImageView);
                recycleAnimView(svgaImageView);
                mFlRoot.removeView(svgaImageView);
            }
        }
        // A new player is made for each call and releases itself once the sound completes.
        MediaPlayer coinAnim = MediaPlayer.create(Utils.getApp(), giftPrice >= 500 ? R.raw.high_level_gold : R.raw.low_level_gold );
        coinAnim.setOnCompletionListener(mp -> mp.release());
        coinAnim.start();


        svgaImageView.startAnimation();
    }

    private List<MyMultiAnchorGiftBean> findAnchorGiftForUser(long targetUserId) {
        // Returns a one-element list with the target's seat index when a party room has the target
        // seated, and null otherwise; unlike the all-seat list it does not skip the current user.
        if (liveType == LiveType.LIVE_PARTY) {
            if (dataManagerProvider == null) {
                return null;
            }
            List<LiveRoom.MAnchorData> currentAnchors = dataManagerProvider.getDataManager().getSeatList(true,true,true);
            for (int i = 0; i < currentAnchors.size(); i++) {
                LiveRoom.MAnchorData anchor = currentAnchors.get(i);
                if (anchor.getUserId() != 0) { // 有效MAnchorData
                    if (anchor.getUserId() == targetUserId) { // 是目标用户
                        List<MyMultiAnchorGiftBean> targetList = new ArrayList<>();
                        MyMultiAnchorGiftBean bean = new MyMultiAnchorGiftBean(anchor.getUserId(), anchor.getNickName(), i);
                        targetList.add(bean);
                        return targetList;
                    }
                }
            }
        }
        return null;
    }

    private void refreshLevelProgress() {
        // Level 300 is treated as the cap: the distance shows 0 and the bar is drawn full with no
        // preview part.
        int currentLevel = ExpCalculateUtils.calcLevelByExp(accumulatedExp);
        mTvLevel.setText("Lv." + currentLevel);
        if (currentLevel == 300) {
            mTvLevelDistance.setText(getResources().getString(R.string.juli_shengji) + "0");
            mProgressView.setSecondProgress(0);
            mProgressView.setProgress(100);
        } else {
            mTvLevelDistance.setText(getResources().getString(R.string.juli_shengji) + ExpCalculateUtils.getExpToNextLevel(accumulatedExp));
            // Both values are fractions scaled by 100; the second includes the selected gift's
            // pending exp.
            mProgressView.setSecondProgress((long) (ExpCalculateUtils.getProgress(accumulatedExp, currentGiftExp) * 100));
            mProgressView.setProgress((long) (ExpCalculateUtils.getProgress(accumulatedExp, 0L) * 100));
        }
    }

    public void setTouchEnabled(boolean enabled) {
        if (mFlRoot != null) {
            // Does nothing until the view is bound.
            mFlRoot.setEnableTouch(enabled);
        }
    }

    private void refreshLevelUpForPage() {
        // The level-up panel follows the selection of the page that is showing.
        if (mVpRoot.getCurrentItem() == 0) {
            showLevelUpDetails(marketGiftId);
        } else {
            showLevelUpDetails(backpackGoodsId);
        }
    }

    /**
     * Redraws only the tier labels, the bar and the first notice, and leaves the tier images and
     * the second notice as they were.
     */
    private void showLevelUpSummary(long giftId) {
        LevelUpConfigBean targetItem = LevelUpUtils.getLevelUpConfig2(giftId);
        if (targetItem != null) {
            mRlLevelUpRoot.setVisibility(View.VISIBLE);
        } else {
            mRlLevelUpRoot.setVisibility(View.GONE);
            return;
        }
        // Index 0 is the tier already reached and index 1 the next tier; either can be null.
        LevelUpConfigBean.LevelUpDetail[] adjacentDetails = LevelUpUtils.getAdjacentDetails(targetItem);
        if (adjacentDetails[0] != null) {
            mTvCurrentLevel.setText("Lv." + adjacentDetails[0].getGiftLevel());
        } else {
            mTvCurrentLevel.setText("");
        }
        if (adjacentDetails[1] != null) {
            mTvNextLevel.setText("Lv." + adjacentDetails[1].getGiftLevel());
        } else {
            mTvNextLevel.setText("");
        }
        // No tier reached gives an empty bar and the top tier gives a full one; otherwise the bar
        // covers the count since the reached tier, so tiers at 10 and 50 with 25 sent give a range
        // of 40 and progress 15.
        if (adjacentDetails[0] == null) {
            mPvUpgrade.setMaxProgress(10);
            mPvUpgrade.setProgress(0);
        } else if (adjacentDetails[1] == null) {
            mPvUpgrade.setMaxProgress(10);
            mPvUpgrade.setProgress(10);
        } else {
            int maxProgress = adjacentDetails[1].getGiftNum() - adjacentDetails[0].getGiftNum();
            if (maxProgress > 0) {
                mPvUpgrade.setMaxProgress(maxProgress);
                mPvUpgrade.setProgress(targetItem.getGiftNum() - adjacentDetails[0].getGiftNum());
            } else {
                mPvUpgrade.setMaxProgress(10);
                mPvUpgrade.setProgress(0);
            }
        }
        if (adjacentDetails[1] == null) {
            mTvUpgradeNotice.setText(getResources().getString(R.string.shangji_shangxian));
        } else {
            // The notice shows how many more gifts reach the next tier; with 25 sent and the next
            // tier at 50 it shows 25.
            mTvUpgradeNotice.setText(getResources().getString(R.string.jincha) +
                    (adjacentDetails[1].getGiftNum() - targetItem.getGiftNum()) +
                    getResources().getString(R.string.geshengji));
        }
    }

    private void showLevelUpDetails(long targetGiftId) {
        // Id 0 means no selection for this page, so the panel hides without looking up config.
        if (targetGiftId == 0) {
            mRlLevelUpRoot.setVisibility(View.GONE);
            return;
        }
        LevelUpConfigBean targetItem = LevelUpUtils.getLevelUpConfig2(targetGiftId);
        if (targetItem != null) {
            mRlLevelUpRoot.setVisibility(View.VISIBLE);
        } else {
            mRlLevelUpRoot.setVisibility(View.GONE);
            return;
        }
        // Index 0 is the tier already reached and index 1 the next tier; either can be null.
        LevelUpConfigBean.LevelUpDetail[] adjacentDetails = LevelUpUtils.getAdjacentDetails(targetItem);
        if (adjacentDetails[0] != null) {
            mTvCurrentLevel.setText("Lv." + adjacentDetails[0].getGiftLevel());
        } else {
            mTvCurrentLevel.setText("");
        }
        if (adjacentDetails[1] != null) {
            mTvNextLevel.setText("Lv." + adjacentDetails[1].getGiftLevel());
        } else {
            mTvNextLevel.setText("");
        }
        // No tier reached gives an empty bar and the top tier gives a full one; otherwise the bar
        // covers the count since the reached tier, so tiers at 10 and 50 with 25 sent give a range
        // of 40 and progress 15.
        if (adjacentDetails[0] == null) {
            mPvUpgrade.setMaxProgress(10);
            mPvUpgrade.setProgress(0);
        } else if (adjacentDetails[1] == null) {
            mPvUpgrade.setMaxProgress(10);
            mPvUpgrade.setProgress(10);
        } else {
            int maxProgress = adjacentDetails[1].getGiftNum() - adjacentDetails[0].getGiftNum();
            if (maxProgress > 0) {
                mPvUpgrade.setMaxProgress(maxProgress);
                mPvUpgrade.setProgress(targetItem.getGiftNum() - adjacentDetails[0].getGiftNum());
            } else {
                mPvUpgrade.setMaxProgress(10);
                mPvUpgrade.setProgress(0);
            }
        }
        if (adjacentDetails[1] == null) {
            mTvUpgradeNotice.setText(getResources().getString(R.string.shangji_shangxian));
        } else {
            // The notice shows how many more gifts reach the next tier; with 25 sent and the next
            // tier at 50 it shows 25.
            mTvUpgradeNotice.setText(getResources().getString(R.string.jincha) +
                    (adjacentDetails[1].getGiftNum() - targetItem.getGiftNum()) +
                    getResources().getString(R.string.geshengji));

        }
        // Up to three tier images are loaded; an image view whose tier is missing keeps whatever
        // image it last had.
        if (targetItem.getConfigList() != null) {
            if (targetItem.getConfigList().size() >= 1) {
                LevelUpConfigBean.LevelUpDetail detail = targetItem.getConfigList().get(0);
                GlideApp.with(getContext())
                        .load(detail.getGiftImage())
                        .into(mIvLevel1);
            }
            if (targetItem.getConfigList().size() >= 2) {
                LevelUpConfigBean.LevelUpDetail detail = targetItem.getConfigList().get(1);
                GlideApp.with(getContext())
                        .load(detail.getGiftImage())
                        .into(mIvLevel2);
            }
            if (targetItem.getConfigList().size() >= 3) {
                LevelUpConfigBean.LevelUpDetail detail = targetItem.getConfigList().get(2);
                GlideApp.with(getContext())
                        .load(detail.getGiftImage())
                        .into(mIvLevel3);
            }
            StringBuilder stringBuilder = new StringBuilder(getResources().getString(R.string.leiji_zengsong));
            // Entry 0 is skipped, so tier counts [0, 10, 50] produce the two counts 10 and 50,
            // each followed by the R.string.ge text and joined by "、".
            for (int i = 1; i < targetItem.getConfigList().size(); i++) {
                stringBuilder.append(targetItem.getConfigList().get(i).getGiftNum());
                stringBuilder.append(getResources().getString(R.string.ge));
                if (i < targetItem.getConfigList().size() - 1) {
                    stringBuilder.append("、");
                }
            }
            stringBuilder.append(getResources().getString(R.string.shengji_liwu_texiao));
            mTvUpgradeNotice2.setText(stringBuilder.toString());
        }

    }

    /**
     * The selection is stored before the secret-room check, so onPageSelected can announce it
     * again even where the host is never told.
     */
    private void notifyDiyMarketChecked(GiftBean diyGiftBean, List<GiftBean> diyGiftBeans) {
        diyMarketGift = diyGiftBean;
        diyMarketGifts = diyGiftBeans;
        if (senderClickListener != null && liveType != LiveType.LIVE_SECRET) {
            List<Long> userIdList = null;
            String userNames = null;
            // A null DIY bean is sent with null receivers and names, so the host gets the cleared
            // state too.
            if (diyGiftBean != null) {
                Object[] params = buildReceiverParams();
                @SuppressWarnings("unchecked")
                List<Long> receiverIdList = (List<Long>) params[0];
                userIdList = receiverIdList;
                userNames = (String)params[1];
            }
            senderClickListener.onDiyGiftMarketChecked(diyGiftBean, diyGiftBeans, userIdList, userNames);
        }

    }

    /**
     * Same flow as the market version, for the backpack page's DIY selection.
     */
    private void notifyDiyBackpackChecked(BackpackBean diyBackpackBean, List<BackpackBean> diyBackpackBeans) {
        diyBackpackGift = diyBackpackBean;
        diyBackpackGifts = diyBackpackBeans;
        if (senderClickListener != null && liveType != LiveType.LIVE_SECRET) {
            List<Long> userIdList = null;
            String userNames = null;
            if (diyBackpackBean != null) {
                Object[] params = buildReceiverParams();
                @SuppressWarnings("unchecked")
                List<Long> receiverIdList = (List<Long>) params[0];
                userIdList = receiverIdList;
                userNames = (String)params[1];
            }
            senderClickListener.onDiyGiftBackpackChecked(diyBackpackBean, diyBackpackBeans, userIdList, userNames);
        }
    }

    /**
     * Returns a two-element array of the receiver id list and a display name, which callers cast
     * back. Exactly -10086 in a party room lists every occupied seat except the current user's,
     * under the R.string.quan_mai name; any other id gives a single-id list and the stored target
     * name.
     */
    private Object[] buildReceiverParams() {
        List<Long> receiverIds;
        String receiverName;
        if (liveType == LiveType.LIVE_PARTY && this.targetUserId == -10086) {
            receiverIds = new ArrayList<>();
            List<LiveRoom.MAnchorData> anchorDataList = dataManagerProvider.getDataManager().getSeatList(true,true,true);
            for (LiveRoom.MAnchorData anchorData : anchorDataList) {
                if (anchorData.getUserId() != 0 && anchorData.getUserId() != YzUserManager.getUid()) {
                    receiverIds.add(anchorData.getUserId());
                }
            }
            receiverName = getResources().getString(R.string.quan_mai);
        } else {
            receiverIds = new ArrayList<>(1);
            receiverIds.add(this.targetUserId);
            receiverName = this.targetName;
        }
        return new Object[]{receiverIds, receiverName};
    }

}
