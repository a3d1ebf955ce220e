/*
 * Shows one product's detail and lets the user buy it. start packs the list item, the title color
 * type, position and fromType into the Intent. initVariables reads them back, attaches a
 * GoodsDetailPresenter and binds the item, and every onResume asks the presenter to fetch the
 * detail. onFetchSuccess stores the answer in goodsDetail, previews its media and fills the text
 * views. submit disables the submit view. onBuyFail or a null buy response re-enables it; after a
 * successful buy, buyPending makes the refetch's answer re-enable it.
 */
package com.yz.live.discovercp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.widget.anim.YzAnimationPreviewsView;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.ProductListResponseBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.bean.event.GoodsInfoEvent;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.GoodsDetailPresenter;
import com.yz.live.discovercp.ui.fragment.AuctionResultDialogFragment;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailAct extends BaseActivity implements DiscoverContract.GoodsDetailView {
    public static final int REQUEST_CODE = 1000;
    /**
     * Extra keys written by start; initVariables and isTitleDark read them back from the same
     * Intent.
     */
    public static final String TITLE_COLOR_KEY = "KEY_TITLE_COLOR_EXTRA";
    public static final String INFO_KEY = "KEY_INFO";
    public static final String POSITION_KEY = "KEY_EVENT_POSITION";
    public static final String FROM_TYPE_KEY = "KEY_EVENT_FROM_TYPE";
    public GoodsDetailPresenter presenter;

    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;
    @BindView(R2.id.iv_goods)
    public YzAnimationPreviewsView mIvGoods;
    @BindView(R2.id.tv_name)
    public TextView mTvName;
    @BindView(R2.id.tv_num_value)
    public TextView mTvNumValue;
    @BindView(R2.id.tv_period_value)
    public TextView mTvPeriodValue;
    @BindView(R2.id.tv_category_value)
    public TextView mTvCategoryValue;
    @BindView(R2.id.tv_detail_tip_value)
    public TextView mTvDetailTipValue;
    @BindView(R2.id.tv_cost)
    public TextView mTvCost;
    @BindView(R2.id.tv_cost_base)
    public TextView mTvCostBase;
    @BindView(R2.id.tv_coins)
    public TextView mTvCoins;
    @BindView(R2.id.tv_beans)
    public TextView mTvBeans;
    @BindView(R2.id.iv_coins)
    public ImageView mIvCoins;
    @BindView(R2.id.tv_coins_tip)
    public TextView mTvCoinsTip;
    @BindView(R2.id.tv_submit)
    public TextView mTvSubmit;

    /**
     * True from a successful onBuySuccess until the refetch it starts answers; either fetch
     * callback then clears it and re-enables submit.
     */
    public boolean buyPending;
    /**
     * Null until the first successful fetch. showPrice, openExchangeCenter and submit do nothing
     * while it is null.
     */
    public GoodsDetailPageBean goodsDetail;
    /**
     * Both come from the Intent with default 0 and are echoed back in each GoodsInfoEvent;
     * fromType 2 or 3 also switches the period text to R.string.yongjiu.
     */
    public int fromType;
    public int position;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_act_goods_detail;
    }

    @Override
    public void initVariables() {
        // A missing extra reads as 0, so an item started without start gets position 0 and
        // fromType 0.
        position = getIntent().getIntExtra(POSITION_KEY, 0);
        fromType = getIntent().getIntExtra(FROM_TYPE_KEY, 0);
        presenter = new GoodsDetailPresenter();
        // The view is attached before the item is bound; the Serializable extra is cast straight
        // to ProductListItem, so an extra of another type throws ClassCastException here.
        presenter.attachView(this);
        presenter.bindProductItem((ProductListResponseBean.ProductListItem) getIntent().getSerializableExtra(INFO_KEY));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The status-bar font goes dark for the same title color types that get the dark back icon
        // below.
        mImmersionBar.statusBarView(R.id.status_view).statusBarDarkFont(isTitleDark(), 0.2f).init();
    }

    @Override
    public void initViews() {
        if (isTitleDark()) {
            mIvBack.setImageResource(R.mipmap.nav_back_dark);
            mTvTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            mIvBack.setImageResource(R.mipmap.nav_back_white);
            mTvTitle.setTextColor(getResources().getColor(R.color.color_white));
        }
        mIvGoods.initPlayController(this, this);
    }

    /**
     * Six ids share this handler: back finishes, tv_beans and arrow_view open the exchange center,
     * and iv_coins and tv_coins_tip refresh the base-price text.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_beans, R2.id.iv_coins, R2.id.tv_coins_tip, R2.id.tv_submit, R2.id.arrow_view})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_beans || id == R.id.arrow_view) {
            openExchangeCenter();
        } else if (id == R.id.iv_coins || id == R.id.tv_coins_tip) {
            showPrice();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    // Title color type 3 uses the light back icon and title
    private boolean isTitleDark() {
        // An absent extra reads as 0, so the title is dark for every type except exactly 3.
        return 3 != getIntent().getLongExtra(TITLE_COLOR_KEY, 0);
    }

    private void openMyCoins() {
        ARouter.getInstance().build("/user/myCoins").navigation(this);
    }

    private void showPrice() {
        if (null == goodsDetail) {
            return;
        }
        LogUtils.d("  fragmentsNum  " + goodsDetail.getFragmentsNum() + "   basePrice  " + goodsDetail.getPrice() / 1000);
        // The label is R.string.yuanjia followed by the raw price, not the price / 1000 that the
        // log prints; a price of 5000 shows 5000 here and 5 in the log.
        String price = getResources().getString(R.string.yuanjia) + goodsDetail.getPrice();
        SpannableString spannableString = new SpannableString(price);
        mTvCostBase.setText(spannableString);
    }

    private void computePrice() {
        long totalPrice = (goodsDetail.getPrice() / 1000);
    }

    private void openExchangeCenter() {
        // The exchange center receives the fetched page's URL under the "url" key; before the
        // first fetch the click does nothing.
        if (goodsDetail != null) {
            ARouter.getInstance().build("/user/exchangeCenter")
                .withString("url", goodsDetail.getExchangeCenterUrl())
                .navigation(this);
        }
    }


    @Override
    public void onFetchSuccess(GoodsDetailPageBean response) {
        goodsDetail = response;
        // Media choice: a non-empty MP4 wins; otherwise an empty SVGA URL falls back to the static
        // image; otherwise the SVGA plays. With only an image and an SVGA URL set, the SVGA is
        // shown.
        if (!TextUtils.isEmpty(response.getEffectAndroidMp4())) {
            playMp4(response.getEffectAndroidMp4());
        } else if (TextUtils.isEmpty(response.getSvgUrl())) {
            playImage(response.getImg());
        } else {
            playSvga(response.getSvgUrl());
        }
        mTvName.setText(response.getName());
        int num = response.getNum();
        mTvNumValue.setText(String.valueOf(num));
        // Posted on every successful fetch, including the refetch after a buy, so listeners get
        // the count that was just fetched.
        EventBus.getDefault().post(new GoodsInfoEvent(num, position, fromType));
        mTvPeriodValue.setText(fromType == 2 || fromType == 3 ? getResources().getString(R.string.yongjiu) : formatPeriod(response.getPeriod()));
        mTvCategoryValue.setText(response.getCategory());
        mTvDetailTipValue.setText(response.getTip());
        mTvCoins.setText(String.format(Locale.getDefault(), getResources().getString(R.string.my_coin), goodsDetail.getBalance()));
        // The fetched balance is also saved through YzUserManager.saveChargeCoinBalance, so it is
        // stored outside this screen as well.
        YzUserManager.saveChargeCoinBalance(goodsDetail.getBalance());
        // Called only after goodsDetail is assigned, since showPrice returns early while it is
        // null.
        showPrice();

        mTvBeans.setText(String.format(Locale.getDefault(), getResources().getString(R.string.my_yue), response.getFragmentsNum()));
        // Only a fetch started by a buy re-enables submit here; a plain onResume fetch leaves the
        // submit view as it is.
        if (buyPending) {
            buyPending = false;
            mTvSubmit.setEnabled(true);
        }

    }

    @Override
    public void onFetchFail() {
        // A failed refetch after a buy still re-enables submit, so the button is not left
        // disabled.
        if (buyPending) {
            buyPending = false;
            mTvSubmit.setEnabled(true);
        }
    }

    @Override
    public void onBuyFail() {
        mTvSubmit.setEnabled(true);
        // A refusal for the balance leads to the coins page, as the app's other balance refusals do.
        if (goodsDetail.getBalance() < goodsDetail.getPrice()) {
            // The coins page opens only when the stored balance is below the stored price, for
            // example balance 300 against price 500; otherwise the failure only re-enables submit.
            openMyCoins();
        }

    }

    @Override
    public void onBuySuccess(PurchaseGoodsResponseBean response) {
        // A null response is logged and submit is re-enabled. buyPending stays as it was and no
        // refetch starts.
        if (response == null) {
            // TAG is used as the log tag for this screen.
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "onBuySuccess", "response == null");
            mTvSubmit.setEnabled(true);
            return;
        }
        // goodsDetail still holds the pre-buy data here, so the dialog names the good that was
        // just bought.
        AuctionResultDialogFragment fragment = AuctionResultDialogFragment.newInstance(response.getSingleValue(), goodsDetail.getName());
        fragment.showDialog(getSupportFragmentManager());
        // buyPending must be set before the refetch starts so that whichever fetch callback
        // answers re-enables submit.
        buyPending = true;
        computePrice();
        presenter.fetchGoodsDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG + "onResume..");
        if (null != presenter) {
            // A fetch runs on every resume, so returning from the coins page or the exchange
            // center refreshes balance and counts; it is skipped while presenter is still null.
            presenter.fetchGoodsDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mIvGoods) {
            // Stops the preview's playback when the screen goes away; skipped if the view field is
            // null.
            mIvGoods.stopPlayback();
        }
    }

    // Periods of 1000 days or more are shown as permanent
    private String formatPeriod(String period) {
        // Example with day as R.string.day: "1200"+day loses day, parses to 1200 and becomes
        // R.string.yongjiu; "30"+day is kept as given. Text without day is also kept, and null or
        // empty gives "".
        if (!TextUtils.isEmpty(period)) {
            String day = getResources().getString(R.string.day);
            if (period.contains(day)
                    && FormatUtils.parseLongOrZero(period.replace(day, "")) >= 1000) {
                period = getResources().getString(R.string.yongjiu);
            }
        } else {
            period = "";
        }
        return period;
    }

    private void playSvga(String svgUrl) {
        // Each play method differs only in the PRE_TYPE passed with the URL or path.
        mIvGoods.preview(svgUrl, YzAnimationPreviewsView.PRE_TYPE.SVGA);
    }

    private void playMp4(String mp4Path) {
        mIvGoods.preview(mp4Path, YzAnimationPreviewsView.PRE_TYPE.MP4);
    }

    public void playImage(String imgUrl) {
        mIvGoods.preview(imgUrl, YzAnimationPreviewsView.PRE_TYPE.IMAGE);

    }

    private void submit() {
        // Buys the shown good at its price once the detail is loaded (onBuySuccess reads its name).
        // Submit stays disabled until onBuyFail or, after a buy, the refetch answers; the
        // backpack's pages are told to update.
        if (null == goodsDetail) {
            // Returns early while goodsDetail is null, since the price and, later, the dialog's
            // name come from it.
            return;
        }
        // The view is disabled before the request so a second tap cannot start a second buy while
        // one is in flight.
        mTvSubmit.setEnabled(false);
        presenter.buyGoods2(true, goodsDetail.getPrice());
    }

    /**
     * textColor is stored under TITLE_COLOR_KEY and read back as a long by isTitleDark; only the
     * value 3 gives the light title.
     */
    public static void start(Context context, Long textColor, ProductListResponseBean.ProductListItem productListItem, int position, int fromType) {
        Intent intent = new Intent(context, GoodsDetailAct.class);
        intent.putExtra(TITLE_COLOR_KEY, textColor);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        intent.putExtra(INFO_KEY, productListItem);
        context.startActivity(intent);
    }

}
