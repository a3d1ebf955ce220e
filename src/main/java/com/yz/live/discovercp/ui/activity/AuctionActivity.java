/*
 * Shows one auction's detail page, driving prices, countdowns, bid records and the user's coin
 * balance from three sources: HTTP detail fetches through GoodsDetailPresenter, websocket hall
 * messages through AuctionHallManager, and the result of the user's own bids. Each detail fetch
 * records a purpose, and the success callback uses it to decide whether to play the product
 * animation or show the win dialog. A countdown to the start or end time refetches the detail when
 * it runs out, which moves the page to the next status and starts or stops hall listening. The
 * fields currentPrice, freezingAmount and bidTimes are shared state that the fetch, the bid
 * success and hall offers all update. Every balance change is also saved through YzUserManager, so
 * the next affordability check reads it.
 */
package com.yz.live.discovercp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.widget.anim.YzAnimationPreviewsView;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.bean.AuctionActionBean;
import com.yz.live.discovercp.bean.AuctionDelayBean;
import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionOfferPriceBean;
import com.yz.live.discovercp.bean.event.AuctionPriceChangeEvent;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.GoodsDetailPresenter;
import com.yz.live.discovercp.ui.fragment.AuctionDialogFragment;
import com.yz.live.discovercp.ui.fragment.AuctionResultDialogFragment;
import com.yz.live.discovercp.ui.helper.AuctionHallManager;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍卖大厅详情
 */
public class AuctionActivity extends BaseActivity
        implements DiscoverContract.GoodsDetailView, CommonContract.BalanceView {

    /**
     * 拉取数据目的
     */
    public static final int FETCH_PURPOSE_DETAIL = 11;
    /**
     * Purpose used when the countdown to the auction start runs out; it only skips the product
     * animation on refetch.
     */
    public static final int FETCH_PURPOSE_START = 22;
    /**
     * Purpose used when the countdown to the cut-off runs out; only this purpose can show the win
     * dialog.
     */
    public static final int FETCH_PURPOSE_END = 33;
    private AuctionDialogFragment auctionDialog;
    /**
     * Read from the "id" extra, defaulting to 0; hall messages for any other auction id are
     * ignored.
     */
    private int auctionId;
    /**
     * true是亮色,
     */
    private boolean darkTheme;
    /**
     * Zero until a detail has been bound, which keeps the bid dialog from opening.
     */
    private long currentPrice;
    private long minBidPrice;
    /**
     * Coins held by the user's current highest bid; a new bid of theirs only costs the difference,
     * and the amount is refunded when someone else outbids them.
     */
    private long freezingAmount;
    /**
     * Seeded from the detail and raised by one for every bid seen, own or received over the hall.
     */
    private int bidTimes;
    /**
     * Holds one of the AuctionStatus values, taken from the latest detail fetch.
     */
    private int auctionStatus;

    private AuctionHallManager auctionHallManager;
    private CountDownTimer countDownTimer;
    /**
     * Kept from the detail response, but the enter and exit calls on the hall manager take no
     * arguments here.
     */
    private String imRoomId;
    /**
     * 拉取数据目的
     */
    private int fetchDataPurpose;

    private GoodsDetailPresenter goodsDetailPresenter;
    private BalancePresenterImpl balancePresenter;
    @BindView(R2.id.v_one)
    View mVOne;
    @BindView(R2.id.g_record)
    Group mGRecord;
    @BindView(R2.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_yz_anim_previews)
    YzAnimationPreviewsView mIvYzAnimPreviews;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_auction_status)
    TextView mTvAuctionStatus;
    @BindView(R2.id.tv_auction_time)
    TextView mTvAuctionTime;
    @BindView(R2.id.tv_price_title)
    TextView mTvPriceTitle;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_delay_period)
    TextView mTvDelayPeriod;
    @BindView(R2.id.tv_buy_period)
    TextView mTvBuyPeriod;
    @BindView(R2.id.tv_buy)
    TextView mTvBuy;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R2.id.tv_start_price)
    TextView mTvStartPrice;
    @BindView(R2.id.tv_unit)
    TextView mTvUnit;
    @BindView(R2.id.tv_instruction)
    TextView mTvInstruction;
    @BindView(R2.id.tv_record_count)
    TextView mTvRecordCount;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.tv_max_price)
    TextView mTvMaxPrice;
    @BindView(R2.id.tv_auction_rule)
    TextView mTvAuctionRule;
    @BindView(R2.id.v_status)
    Space mViewStatus;
    @BindView(R2.id.tv_delay_count)
    TextView mTvDelayCount;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_activity_auction;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mViewStatus).statusBarDarkFont(darkTheme).init();
    }

    @Override
    public void initViews() {
        final Intent intent = getIntent();
        // Missing extras give auction 0 and the dark variant; the dark variant uses dark back icon
        // and title colours.
        auctionId = intent.getIntExtra("id", 0);
        darkTheme = intent.getBooleanExtra("dark", true);

        mIvBack.setImageResource(darkTheme ? R.mipmap.nav_back_dark : R.mipmap.nav_back_white);
        mTvTitle.setTextColor(ContextCompat.getColor(this, darkTheme ? R.color.common_color_1e1e1e : R.color.common_color_white));
        mTvAuctionRule.setTextColor(ContextCompat.getColor(this, darkTheme ? R.color.common_color_1e1e1e : R.color.common_color_60_ffffff));


        goodsDetailPresenter = new GoodsDetailPresenter();
        goodsDetailPresenter.attachView(this);

        auctionHallManager = new AuctionHallManager();
        // Hall messages: type 1 is a bid and type 2 is a time extension. Both are ignored unless
        // their auction id matches this page.
        auctionHallManager.setListener(new AuctionHallManager.HallListener() {
            @Override
            public void onReceiveMsg(@NonNull AuctionActionBean bean) {
                switch (bean.getType()) {
                    case 1:
                        if (bean.getOfferPriceBean() != null && bean.getOfferPriceBean().getAuctionId() == auctionId) {
                            //自己出价之后,触发了websocket和http接口,所以为避免重复,把自己刷新页面交给http
                            if (bean.getOfferPriceBean().getUserId() == YzUserManager.getUid()) {
                                return;
                            }
                            onOfferReceived(bean.getOfferPriceBean());
                        }
                        break;
                    case 2:
                        if (bean.getDelayBean() != null && bean.getDelayBean().getAuctionId() == auctionId) {
                            onDelayReceived(bean.getDelayBean());
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Animation playback is set up before the first fetch because the detail callback may
        // start a preview at once.
        mIvYzAnimPreviews.initPlayController(this, this);
        fetchAuctionDetail(FETCH_PURPOSE_DETAIL);

    }

    private void fetchAuctionDetail(int fetchDataPurpose) {
        // Stored before the request so the success callback knows why it was fetched; a later call
        // overwrites it, and only the latest purpose is seen.
        this.fetchDataPurpose = fetchDataPurpose;
        goodsDetailPresenter.fetchAuctionDetail2(auctionId);
    }

    @Override
    public void onOfferPriceFailed() {
        // Re-enables the confirm button that stays disabled while the bid is in flight, so the
        // user can retry.
        setDialogEnabled(true);
        ToastUtils.showShort(R.string.discover_offer_price_failed);
    }

    private void setDialogEnabled(boolean enabled) {
        // Acts only while the dialog is actually on screen; a dismissed or never-shown dialog is
        // left alone.
        if (auctionDialog != null && auctionDialog.getDialog() != null
                && auctionDialog.getDialog().isShowing()) {
            auctionDialog.setConfirmEnabled(enabled);
        }
    }

    @Override
    public void onOfferPriceSuccess(long price) {
        ToastUtils.showShort(R.string.discover_offer_price_success);
        bidTimes++;
        final UserInfo userInfo = YzUserManager.getUserInfo();
        // Only a bid above the displayed price becomes the new top record; a bid at or below it
        // only bumps the record count.
        if (currentPrice < price) {
            //出价成功:余额扣除新出价与已冻结金额的差额
            updatePrice(price);

            updateRecordView(true, userInfo.getHeaderImageOriginal(), userInfo.getNickName());
            final long deduct;
            // Example: frozen 100, new bid 150, balance 1000 gives a deduct of 50, a balance of
            // 950 and a frozen amount of 150. A frozen amount at or above the bid is treated as
            // impossible and throws.
            if (freezingAmount > 0) {
                if (freezingAmount >= price) {
                    throw new RuntimeException("onOfferPriceSuccess,冻结金额大于出价,mFreezingAmount=" + freezingAmount + ",price=" + price);
                }
                deduct = price - freezingAmount;
            } else {
                deduct = price;
            }
            //再计算余额
            updateBalance(YzUserManager.getChargeCoinBalance() - deduct);
            freezingAmount = price;
            updateDialogPrices(price, freezingAmount);

        } else {
            // On this branch the full bid is taken from the saved balance and freezingAmount is
            // left unchanged.
            updateBalance(YzUserManager.getChargeCoinBalance() - price);
            updateRecordView(true, null, null);

        }

        // Runs after every success path so the dialog, if still open, accepts the next bid.
        setDialogEnabled(true);
    }

    private void updateDialogPrices(long price, long freezingAmount) {
        if (auctionDialog != null && auctionDialog.getDialog() != null
                && auctionDialog.getDialog().isShowing()) {
            auctionDialog.updatePrices(price, freezingAmount);
        }
    }

    /**
     * Shared handler; the ids come from R2 for the binding and from R for the comparison.
     */
    @OnClick({R2.id.v_all, R2.id.tv_buy, R2.id.iv_back, R2.id.tv_auction_rule})
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.v_all) {
            AuctionRecordActivity.start(this, auctionId);
        } else if (id == R.id.tv_buy) {
            showAuctionDialog();
        } else if (id == R.id.tv_auction_rule) {
            WebViewActivity.start(this, getString(R.string.discover_auction_rule), AppConstants.AUCTION_RULE_URL);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the auction hall before finishing so no more websocket messages reach this page.
        stopHallListening();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIvYzAnimPreviews != null) {
            mIvYzAnimPreviews.stopPlayback();
        }
        if (auctionHallManager != null) {
            auctionHallManager.release();
        }

        // Cancelling stops a pending onFinish from refetching after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        PresenterUtils.detachPresenters(goodsDetailPresenter, balancePresenter);
        if (auctionDialog != null) {
            auctionDialog = null;
        }
    }

    @Override
    public void onFetchAuctionDetailSuccess(AuctionDetailResponseBean bean) {
        // Any open bid dialog is closed first because its prices may no longer match the fresh
        // detail.
        dismissAuctionDialog();
        if (bean != null) {
            final int productCategory = bean.getProductCategory();
            // Categories 3 and 4 play an effect, preferring the MP4 and falling back to SVGA;
            // others show the product image.
            if (productCategory == 3 || productCategory == 4) {
                if (!TextUtils.isEmpty(bean.getEffectAndroidMp4())) {
                    playMp4(bean.getEffectAndroidMp4());
                } else {
                    playSvga(bean.getEffectUrl());
                }
            } else {
                //产品大图
                mIvYzAnimPreviews.preview(bean.getProductDetailImage(), YzAnimationPreviewsView.PRE_TYPE.IMAGE);
            }

            bindAuctionDetail(bean);

            imRoomId = bean.getImRoomId();
            // Only an in-progress auction listens for live bids and extensions; a finished or
            // unsold one stops, and a not-started one is left as it is.
            if (auctionStatus == AuctionStatus.INPROGRESS) {
                startHallListening();
            } else if (auctionStatus == AuctionStatus.UNCLINCH || auctionStatus == AuctionStatus.FINISHED) {
                stopHallListening();
            }
        } else {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "onFetchAuctionDetailSuccess", "AuctionDetailResponseBean==null");
        }
    }

    private void dismissAuctionDialog() {
        if (auctionDialog != null && auctionDialog.getDialog() != null
                && auctionDialog.getDialog().isShowing()) {
            auctionDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * @param bean 不为null
     */
    private void bindAuctionDetail(@NonNull AuctionDetailResponseBean bean) {
        // Goes through updatePrice so the new price is also posted on the EventBus.
        updatePrice(bean.getCurrentPrice());
        minBidPrice = bean.getMinBidPrice();
        freezingAmount = bean.getFreezingAmount();
        bidTimes = bean.getAuctionBidTimes();
        auctionStatus = bean.getAuctionStatus();

        mTvGoodsName.setText(bean.getProductName());
        mTvStartPrice.setText(String.valueOf(bean.getStartPrice()));
        final long now = bean.getCurrentTime();

        final long auctionStartTime = bean.getAuctionStartTime();
        final long auctionCutOffTime = bean.getAuctionCutOffTime();

        // The precision 4 limits the span text to at most four time units.
        mTvBuyPeriod.setText(TimeUtils.getFitTimeSpan(auctionCutOffTime, auctionStartTime, 4));
        // The delay period is divided by 60 into whole minutes, e.g. 300 gives 5 and 90 gives 1.
        mTvDelayPeriod.setText(String.format(Locale.getDefault(), getString(R.string.discover_minute), bean.getDelayPeriod() / 60L));
        mTvUnit.setText(String.valueOf(minBidPrice));
        mTvInstruction.setText(bean.getDescription());

        // Stays 0 for finished or unsold auctions, so no countdown is started for them.
        long countdownMillis = 0L;
        if (auctionStatus == AuctionStatus.NOT_STARTED) {
            // Example: now 1000 and start 61000 give a 60000 ms countdown; a start already passed
            // gives a value at or below 0, which starts nothing.
            countdownMillis = auctionStartTime - now;
            mTvAuctionStatus.setText(R.string.discover_distance_auction_start);
        } else if (auctionStatus == AuctionStatus.INPROGRESS) {
            countdownMillis = auctionCutOffTime - now;
            mTvAuctionStatus.setText(R.string.discover_distance_auction_end);

        }
        final AuctionDetailResponseBean.RecordBean record = bean.getRecordBean();
        // A missing record passes user id 0 as the winner.
        showResultDialog(record != null ? record.getUserId() : 0L, bean.getProductIconUrl(), bean.getProductName());

        // The record area shows only for in-progress or finished auctions that have a top record.
        updateRecordView(auctionStatus != AuctionStatus.NOT_STARTED && auctionStatus != AuctionStatus.UNCLINCH && record != null, record == null ? null : record.getHeaderImageOriginal(), record != null ? record.getNickName() : null);
        updateAuctionTimeViews(auctionStatus == AuctionStatus.NOT_STARTED || auctionStatus == AuctionStatus.INPROGRESS, countdownMillis, bean.getDelayTimes());

        // Runs after the status is stored because the label text depends on it.
        bindBalanceLabel(record, bean.getBalance());

        updateBuyButton();
    }

    private void showResultDialog(long userId, String productIconUrl, String productName) {
        // The win dialog appears only on the refetch triggered by the end countdown, so opening a
        // page for an auction already won does not show it again.
        if (fetchDataPurpose == FETCH_PURPOSE_END && auctionStatus == AuctionStatus.FINISHED && userId == YzUserManager.getUid()) {
            final AuctionResultDialogFragment resultDialog = AuctionResultDialogFragment.newInstance(productIconUrl, productName);
            resultDialog.showDialog(getSupportFragmentManager());
        }
    }

    private void updateBuyButton() {
        final boolean inProgress = auctionStatus == AuctionStatus.INPROGRESS;
        mTvBuy.setEnabled(inProgress);
        mTvBuy.setTextColor(ContextCompat.getColor(this, inProgress ? R.color.common_color_1e1e1e : R.color.common_color_606060));

        // Finished and unsold auctions both get the ended text.
        String s = inProgress ? getString(R.string.discover_want_buy) : auctionStatus == AuctionStatus.NOT_STARTED ? getString(R.string.discover_auction_not_started) : getString(R.string.discover_auction_was_end);
        mTvBuy.setText(s);
    }

    private void updateAuctionTimeViews(boolean shouldShowTime, long countdownMillis, int delayCount) {
        mVOne.setVisibility(shouldShowTime ? View.VISIBLE : View.INVISIBLE);
        mTvAuctionStatus.setVisibility(shouldShowTime ? View.VISIBLE : View.GONE);
        mTvAuctionTime.setVisibility(shouldShowTime ? View.VISIBLE : View.GONE);
        // An in-progress auction that has been extended shows the count and switches the time to
        // the highlight colour; otherwise the count is hidden.
        if (auctionStatus == AuctionStatus.INPROGRESS && delayCount != 0) {
            mTvDelayCount.setVisibility(View.VISIBLE);
            mTvAuctionTime.setTextColor(ContextCompat.getColor(this, R.color.common_color_ff335b));
            mTvDelayCount.setText(String.format(Locale.getDefault(), getString(R.string.discover_delay_count), delayCount));
        } else {
            mTvAuctionTime.setTextColor(ContextCompat.getColor(this, R.color.common_color_606060));
            mTvDelayCount.setVisibility(View.GONE);
        }
        // A countdown that has already run out is not started, so no refetch follows from it.
        if (shouldShowTime && countdownMillis > 0) {
            startCountdown(countdownMillis);
        }
    }

    private void startCountdown(long countdownMillis) {

        // Only one timer may run; otherwise two onFinish calls could each refetch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "updateCountdown", "倒计时开始countdownMillis=" + countdownMillis);
        LogUtils.d(TAG + "倒计时开始countdownMillis=" + countdownMillis);
        countDownTimer = new CountDownTimer(countdownMillis, 1_000) {
            @Override
            public void onTick(long l) {

                // Ticks about once a second with the remaining millis, formatted with precision 4.
                final String s = DateUtils.formatDuration(l, 4);
                mTvAuctionTime.setText(s);
            }

            @Override
            public void onFinish() {

                final int forwardFetchDataPurpose;
                // The purpose follows the status that was current when the timer started, so
                // reaching the start refetches for START and reaching the cut-off refetches for
                // END.
                if (auctionStatus == AuctionStatus.NOT_STARTED) {
                    forwardFetchDataPurpose = FETCH_PURPOSE_START;
                } else if (auctionStatus == AuctionStatus.INPROGRESS) {
                    forwardFetchDataPurpose = FETCH_PURPOSE_END;
                } else {
                    throw new RuntimeException("倒计时只能在拍卖未开始和拍卖进行中展示,当前拍卖状态mAuctionStatus=" + auctionStatus);
                }
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "updateCountdown.onFinish", "倒计时结束fetchDataPurpose=" + forwardFetchDataPurpose);
                LogUtils.d(TAG + "倒计时结束fetchDataPurpose=" + forwardFetchDataPurpose);
                fetchAuctionDetail(forwardFetchDataPurpose);
            }
        };
        countDownTimer.start();
    }

    private void startHallListening() {
        auctionHallManager.enterAuction();
    }

    private void stopHallListening() {
        auctionHallManager.exitAuction();
    }

    private void showAuctionDialog() {
        // Both values are 0 until a detail has been bound, so a tap before the first fetch returns
        // does nothing.
        if (currentPrice == 0L || minBidPrice == 0L) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "showAuctionDialog", "mCurrentPrice == 0L || mMinBidPrice == 0L");
            return;
        }
        // The dialog is given the current price, minimum bid and frozen amount; its confirm button
        // hands the chosen price to placeOffer.
        auctionDialog = AuctionDialogFragment.newInstance(currentPrice, minBidPrice, freezingAmount)
                .setOnConfirmClickListener(new AuctionDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(long price) {
                        placeOffer(price);
                    }
                });
        auctionDialog.showDialog(getSupportFragmentManager());
    }

    private void placeOffer(long price) {
//        自己账户有足够的金额,再去请求加价接口
        final long required = freezingAmount > 0 ? price - freezingAmount : price;
        if (YzUserManager.getChargeCoinBalance() < required) {
            showBalanceNotEnoughDialog();
            return;
        }
        goodsDetailPresenter.offerPrice2(auctionId, price);
    }

    private void showBalanceNotEnoughDialog() {
        // Confirming opens the coins page; a recharge there posts an event that refreshes the
        // balance here.
        new AlertDialog.Builder(this).setMessage(R.string.discover_balance_not_enough).setPositiveButton(R.string.common_hint_sure, (di, i) -> {
            di.dismiss();
            openMyCoins();
        }).setNegativeButton(R.string.common_hint_cancel, (di, i) -> di.dismiss()).show();
    }

    private void openMyCoins() {
        ARouter.getInstance().build("/user/myCoins").navigation(this);

    }

    private void bindBalanceLabel(AuctionDetailResponseBean.RecordBean record, long balance) {
        // An unsold auction hides the price title; a finished one shows the deal price and the
        // winner's nickname from the record; the rest show the user's balance.
        if (auctionStatus == AuctionStatus.UNCLINCH) {
            mTvPriceTitle.setVisibility(View.GONE);
            mTvBalance.setText(R.string.discover_no_one_buy);
        } else if (auctionStatus == AuctionStatus.FINISHED) {
            mTvPriceTitle.setVisibility(View.VISIBLE);
            mTvPriceTitle.setText(R.string.discover_deal_price);
            mTvBalance.setText(String.format(Locale.getDefault(), getString(R.string.discover_auction_winner), record.getNickName()));
        } else {
            mTvPriceTitle.setVisibility(View.VISIBLE);
            mTvPriceTitle.setText(R.string.discover_current_price);
            updateBalance(balance);
        }
    }


    private void playSvga(String url) {
        // Only the first detail load plays an effect; refetches at start or end keep what is
        // already on screen.
        if (fetchDataPurpose != FETCH_PURPOSE_DETAIL) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "playSvga", "fetchDataPurpose=" + fetchDataPurpose);
            return;
        }
        // An empty url is logged and nothing is played.
        if (TextUtils.isEmpty(url)) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "playSvga", "effectUrl=" + url);
            return;
        }
        mIvYzAnimPreviews.preview(url, YzAnimationPreviewsView.PRE_TYPE.SVGA);
    }

    private void playMp4(String url) {
        // Same guards as playSvga, for the MP4 effect.
        if (fetchDataPurpose != FETCH_PURPOSE_DETAIL) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "playSvga", "fetchDataPurpose=" + fetchDataPurpose);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "playSvga", "effectUrl=" + url);
            return;
        }
        mIvYzAnimPreviews.preview(url, YzAnimationPreviewsView.PRE_TYPE.MP4);
    }

    /**
     * The extras written here are the ones initViews reads back.
     */
    public static void launch(Context context, int id, boolean darkTheme) {
        final Intent intent = new Intent(context, AuctionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("dark", darkTheme);
        context.startActivity(intent);
    }

    /**
     * Status codes as sent in the detail response's auction status.
     */
    private class AuctionStatus {
        /**
         * 拍卖未开始
         */
        static final int NOT_STARTED = 0;
        /**
         * 拍卖进行中
         */
        static final int INPROGRESS = 1;
        /**
         * 拍卖成交
         */
        static final int FINISHED = 2;
        /**
         * 拍卖流拍
         */
        static final int UNCLINCH = 3;
    }

    /**
     * Every price change is posted as an AuctionPriceChangeEvent carrying the auction id, so other
     * subscribers stay in step with this page.
     */
    private void updatePrice(long price) {
        currentPrice = price;
        mTvPrice.setText(String.valueOf(currentPrice));
        EventBus.getDefault().post(new AuctionPriceChangeEvent(auctionId, currentPrice));
    }

    //region 出价加时接口

    /**
     * 其他会员出价
     */
    private void onOfferReceived(@NonNull AuctionOfferPriceBean bean) {
        // Self bids never reach here; the hall listener drops them and leaves them to
        // onOfferPriceSuccess.
        final long price = bean.getPrice();
        final String headerImageOriginal = bean.getHeaderImageOriginal();
        final String nickName = bean.getNickName();
        bidTimes++;
        if (currentPrice < price) {
            //他人出价更高,退还自己的冻结金额
            updatePrice(price);
            updateRecordView(true, headerImageOriginal, nickName);

            // Example: frozen 150 and balance 950 give a refunded balance of 1100, and the frozen
            // amount is cleared to 0.
            if (freezingAmount > 0) {
                updateBalance(YzUserManager.getChargeCoinBalance() + freezingAmount);
                freezingAmount = 0L;
            }
            // An open bid dialog is refreshed so its lowest allowed bid follows the new price.
            updateDialogPrices(price, freezingAmount);

        } else {
            updateRecordView(true, null, null);

        }
    }

    private void updateRecordView(boolean visibility, String headerImageOriginal, String nickName) {
        mGRecord.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            mTvRecordCount.setText(String.format(Locale.getDefault(), getString(R.string.discover_auction_record_count), bidTimes));
            // Passing both values null or empty only refreshes the count and keeps the shown
            // bidder; the max price text uses currentPrice, so it must already be updated.
            if (!(TextUtils.isEmpty(headerImageOriginal) && TextUtils.isEmpty(nickName))) {
                GlideApp.with(this).load(headerImageOriginal).error(R.mipmap.ic_default_header).into(mIvAvatar);
                mTvNickname.setText(nickName);
                mTvMaxPrice.setText(String.format(Locale.getDefault(), getString(R.string.discover_max_price), currentPrice));
            }
        }
    }

    /**
     * 拍卖加时
     */
    private void onDelayReceived(AuctionDelayBean bean) {
        // The new countdown is measured from the server's current time to the new end, and it
        // replaces the running timer.
        updateAuctionTimeViews(true, bean.getAuctionEndTime() - bean.getCurrentTime(), bean.getDelayCount());
    }
    //endregion

    //region 余额
    private void fetchBalance() {
        // Created only on first use, since only a recharge asks for the balance.
        if (balancePresenter == null) {
            balancePresenter = new BalancePresenterImpl();
            balancePresenter.attachView(this);
        }
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean balanceResponseBean) {

        updateBalance(balanceResponseBean.getChargeCoinBalance());
    }

    private void updateBalance(long balance) {
        // Saved before it is shown so placeOffer and later deductions start from this value.
        YzUserManager.saveChargeCoinBalance(balance);
        mTvBalance.setText(String.format(Locale.getDefault(), getString(R.string.discover_my_balance), balance));
    }

    //endregion


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccessEvent(RechargeSuccessEvent event) {
        // Runs on the main thread, so the balance request and the view update that follows start
        // there.
        fetchBalance();
    }
}
