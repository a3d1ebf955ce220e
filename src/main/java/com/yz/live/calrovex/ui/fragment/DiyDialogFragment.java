/*
 * Runs a DIY gift picker page in which the user places gifts taken from either the gift market or
 * the backpack. The candidates are split into ViewPager pages of four, with a dot indicator, a
 * coin balance, a send button and a hint. The arguments id, count, source and list come from
 * newInstance, and onInitView turns them into pages, prices and a selected page before it builds
 * the dots, the pager and the balance. Per-gift counts arrive through setCounts, which holds them
 * until the view exists. Button clicks and EventBus item clicks go back to the host through
 * OnActionListener.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.CommonFragmentPagerAdapter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.BackpackGiftItemClickEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.ui.widget.PaymentRemindDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyDialogFragment extends BaseFragment {
    /**
     * Values of the source argument. They decide whether list holds GiftBean or BackpackBean items
     * and which page fragment type setupPager builds.
     */
    public static final int SOURCE_MARKET = 1;
    public static final int SOURCE_BACKPACK = 2;
    @BindView(R2.id.tv_hint)
    public TextView mTvHint;
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;
    @BindView(R2.id.iv_clear)
    public ImageView mIvClear;
    @BindView(R2.id.iv_close)
    public ImageView mIvClose;
    @BindView(R2.id.vp_gift)
    public ViewPager mVpGift;
    @BindView(R2.id.ll_point)
    public LinearLayout mLlPoint;
    @BindView(R2.id.tv_golden_bean_num)
    public TextView mTvGoldenBeanNum;
    @BindView(R2.id.tv_send)
    public TextView mTvSend;

    /**
     * Candidates in pages of four. Only the list that matches source is filled, and the other
     * stays null.
     */
    public ArrayList<ArrayList<GiftBean>> marketPages;
    public ArrayList<ArrayList<BackpackBean>> backpackPages;
    /**
     * Page holding the gift whose id was passed in. It stays -1 until groupIntoPages finds that
     * gift, and groupIntoPages throws if it never does.
     */
    public int selectedPage = -1;
    /**
     * Multiplier from the count argument. refreshSelection multiplies each gift's price by it, and
     * backpack page fragments receive it as their bundle size.
     */
    public int count;
    /**
     * Sum of placed count × price × count over all placed gifts. Each refreshSelection rebuilds
     * it, and the send click compares it with goldenBeanBalance.
     */
    public long totalPrice;
    public long goldenBeanBalance;
    /**
     * Price per gift id, filled by groupIntoPages for every listed item and read by getPrice.
     * onDestroyView clears it.
     */
    public SparseArray<Long> prices = new SparseArray<>();
    public OnActionListener listener;
    public List<Fragment> pageFragments;
    /**
     * Counts given to setCounts before the view was initialised. onInitView applies them once and
     * then drops them.
     */
    public SparseIntArray pendingCounts;
    public int source;

    /**
     * Host callbacks. onChecked reports a chosen gift's id and image, onDelete, onClear and
     * onClose mirror the back, clear and close buttons, and onSend passes the source.
     */
    public interface OnActionListener {
        void onChecked(int bundleId, String image);

        void onDelete();

        void onClear();

        void onSend(int source);

        void onClose();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_diy_gift;
    }

    private void navigateToCoins() {
        ARouter.getInstance().build("/user/myCoins").navigation(getContext());
    }

    private void refreshBalance() {
        // The balance is read again on each call, so the send check in onViewClicked compares
        // against the latest value.
        goldenBeanBalance = YzUserManager.getChargeCoinBalance();
        mTvGoldenBeanNum.setText(String.valueOf(goldenBeanBalance));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(CoinBalanceChangeEvent event) {
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickBackpackGiftEvent(BackpackGiftItemClickEvent event) {
        // Backpack items report goodsId and image, while market items report the bean id, but both
        // reach the host through onChecked.
        if (listener != null) {
            BackpackBean backpackBean = event.getBackpackBean();
            listener.onChecked(backpackBean.getGoodsId(), backpackBean.getGoodsImage());
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pager listener that posts EventBus events and drops the host listener, so no
        // callbacks reach the host after the view is gone.
        if (mVpGift != null) {
            mVpGift.clearOnPageChangeListeners();
        }
        listener = null;
        if (prices != null) {
            prices.clear();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClickEvent(GiftItemClickEvent event) {
        if (event.getGiftBean() == null) return;

        if (listener != null) {
            GiftBean giftBean = event.getGiftBean();
            // GiftBean ids are long, but onChecked takes an int, so the id is narrowed.
            listener.onChecked((int) giftBean.getId(), giftBean.getGiftImage());
        }
    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        // Every field set below comes from the arguments, so a fragment built without newInstance
        // fails here.
        Objects.requireNonNull(bundle, "please setArguments");
        int id = bundle.getInt("id");
        count = bundle.getInt("count");
        // A missing source defaults to the market.
        source = bundle.getInt("source", SOURCE_MARKET);
        if (source == SOURCE_MARKET) {
            // groupIntoPages also fills prices and selectedPage, and it throws when id is not in
            // the list.
            marketPages = groupIntoPages(Objects.requireNonNull(bundle.getParcelableArrayList("list")), id, 4);
        } else {
            backpackPages = groupIntoPages(Objects.requireNonNull(bundle.getParcelableArrayList("list")), id, 4);
        }
        // The dots and the pager are sized from the pages, so they must follow grouping. Pending
        // counts need mIvBack, mTvSend and pageFragments, so they are applied last.
        setupIndicators();
        setupPager();
        refreshBalance();
        if (pendingCounts != null) {
            refreshSelection(pendingCounts);
            pendingCounts = null;
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * One handler serves all five buttons and tells them apart by view id.
     */
    @OnClick({R2.id.iv_back, R2.id.iv_clear, R2.id.iv_close, R2.id.tv_recharge, R2.id.tv_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (listener != null) listener.onDelete();
        } else if (id == R.id.iv_clear) {
            if (listener != null) listener.onClear();
        } else if (id == R.id.iv_close) {
            if (listener != null) listener.onClose();
        } else if (id == R.id.tv_recharge) {
            navigateToCoins();
        } else if (id == R.id.tv_send) {
            // Send does nothing until refreshSelection has marked the button selected, which it
            // does only when ten or more gifts are placed.
            if (mTvSend.isSelected()) {
                if (source == SOURCE_MARKET) {
                    // A market send needs totalPrice within the balance. For example, 12 gifts at
                    // price 10 with count 1 cost 120, so a balance of 100 opens
                    // PaymentRemindDialog, and its callback leads to the coins page.
                    if (totalPrice <= goldenBeanBalance) {
                        if (listener != null) listener.onSend(SOURCE_MARKET);
                    } else {
                        new PaymentRemindDialog(Objects.requireNonNull(getContext()))
                                .setCallBackListener(new PaymentRemindDialog.CallBackListener() {
                                    @Override
                                    public void callBack() {
                                        navigateToCoins(); // 充值
                                    }
                                })
                                .show();
                    }
                } else {
                    // Backpack sends skip the price check.
                    if (listener != null) listener.onSend(source);
                }

            }
        }
    }

    public static DiyDialogFragment newMarketInstance(int id, int count, List<GiftBean> list) {
        // An ArrayList is passed on as it is and any other list is copied, because the Bundle
        // stores an ArrayList of Parcelables.
        return newInstance(SOURCE_MARKET, id, count, list instanceof ArrayList ? (ArrayList<GiftBean>) list : new ArrayList<>(list));
    }

    public static DiyDialogFragment newBackpackInstance(int id, int count, List<BackpackBean> list) {
        return newInstance(SOURCE_BACKPACK, id, count, list instanceof ArrayList ? (ArrayList<BackpackBean>) list : new ArrayList<>(list));
    }

    private void setupPager() {
        List<?> pageList = source == SOURCE_MARKET ? marketPages : backpackPages;
        final int pageCount = pageList.size();
        pageFragments = new ArrayList<>(pageCount);

        // Page i of the matching source gets one fragment. Backpack pages also receive count as
        // their bundle size.
        for (int i = 0; i < pageCount; i++) {
            pageFragments.add(
                    source == SOURCE_MARKET ? DiyGiftMarketItemFragment.newInstance(i, marketPages.get(i)) :
                            DiyGiftBackpackItemFragment.newInstance(i, count, backpackPages.get(i))
            );
        }

        mVpGift.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Both events are posted on every scroll callback, not only when a page settles.
                EventBus.getDefault().post(new DismissPopwindowEvent());
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedPage = position;
                highlightPoint(selectedPage);
            }
        });

        // Sets the offscreen limit to the page count, so every page stays in memory instead of
        // being recreated during swipes.
        mVpGift.setOffscreenPageLimit(pageCount);
        CommonFragmentPagerAdapter pageAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), pageFragments);
        mVpGift.setAdapter(pageAdapter);
        // Shows the page that holds the preselected gift. highlightPoint is called here as well as
        // in onPageSelected, so the dot is right even when no page change is dispatched.
        highlightPoint(selectedPage);
        mVpGift.setCurrentItem(selectedPage);
    }

    /**
     * Packs the pick arguments into the fragment's Bundle. onInitView reads them back under the
     * same keys.
     */
    public static DiyDialogFragment newInstance(int source, int id, int count, ArrayList<? extends Parcelable> objects) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("source", source);
        bundle.putInt("count", count);
        bundle.putParcelableArrayList("list", objects);

        DiyDialogFragment dialog = new DiyDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Before initialisation the counts are only stored, and a later call replaces an earlier
     * pending set.
     */
    public void setCounts(@NonNull SparseIntArray counts) {
        if (isInitialize) {
            refreshSelection(counts);
        } else {
            pendingCounts = counts;
        }
    }

    /**
     * counts maps gift id to the number placed. This sums counts and prices, pushes backpack
     * counts into every page fragment, enables back and clear only when something is placed, and
     * then sets the send state and the hint.
     */
    private void refreshSelection(@NonNull SparseIntArray counts) {
        mIvBack.setEnabled(counts.size() > 0);
        mIvClear.setEnabled(counts.size() > 0);

        int giftCount = 0;
        totalPrice = 0;

        if (counts.size() > 0) {
            for (int i = 0, dataCount = counts.size(); i < dataCount; i++) {
                int giftId = counts.keyAt(i);
                int giftCountInBag = counts.valueAt(i);
                giftCount += giftCountInBag;
                // For example, counts {7:3, 9:8} with prices 7→5 and 9→2 and count 2 give
                // giftCount 11 and totalPrice 3·5·2 + 8·2·2 = 62.
                totalPrice += giftCountInBag * getPrice(giftId) * count;
                if (source == SOURCE_BACKPACK) {
                    // In backpack mode setupPager filled pageFragments only with
                    // DiyGiftBackpackItemFragment, and this cast relies on that.
                    for (DiyGiftBackpackItemFragment itemFragment : (List<DiyGiftBackpackItemFragment>) (List) pageFragments) {
                        itemFragment.setCountForGoods(giftId, giftCountInBag);
                    }
                }
            }
        } else {
            if (source == SOURCE_BACKPACK) {
                for (DiyGiftBackpackItemFragment itemFragment : (List<DiyGiftBackpackItemFragment>) (List) pageFragments) {
                    // With a bundle count of 0, every item's placed count becomes 0, whatever its
                    // id.
                    itemFragment.setCountForGoods(0, 0);
                }
            }
        }

        // Ten placed gifts is the threshold. Below it, send stays unselected and the hint shows
        // the minimum message.
        mTvSend.setSelected(giftCount >= 10);
        if (giftCount >= 10) {
            if (source == SOURCE_MARKET) {
                String hintText = getResources().getString(R.string.jiazhi_) + totalPrice + getString(R.string.yebi);
                SpannableString spannableString = new SpannableString(hintText);
                // The colour covers the text between the first two and the last two characters.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_color_ffe300)), 2, hintText.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvHint.setText(spannableString);
            } else {
                // The backpack hint uses the placed total times count, so 11 placed with count 2
                // shows 22.
                String hintText = getResources().getString(R.string.yi_huizhi) + giftCount * count + getResources().getString(R.string.ge_liwu);
                SpannableString spannableString = new SpannableString(hintText);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_color_ffe300)), 3, hintText.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvHint.setText(spannableString);
            }
        } else {
            mTvHint.setText(R.string.live_diy_min_gift_hint);
        }
    }

    /**
     * Returns the price that groupIntoPages recorded for this id.
     */
    public long getPrice(int giftId) {
        return prices.get(giftId);
    }

    /**
     * How many of the gift the backpack holds. Gifts picked from the market are not owned.
     */
    public int getOwnedCount(int giftId) {
        // Scans the pages in order and returns the quantity of the first match. It returns 0 when
        // nothing matches or when the source is the market.
        if (source == SOURCE_BACKPACK && backpackPages != null) {
            for (ArrayList<BackpackBean> page : backpackPages) {
                for (BackpackBean bean : page) {
                    if (bean.getGoodsId() == giftId) {
                        return bean.getQuantity();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Item i goes to page i / count, so with count 4, items 0–3 land on page 0 and item 5 on page
     * 1. Along the way only the item matching id is marked selected, its page becomes
     * selectedPage, and each item's price is recorded. Any item that is neither GiftBean nor
     * BackpackBean throws.
     */
    private <T> ArrayList<ArrayList<T>> groupIntoPages(List<T> objects, int id, int count) {
        ArrayList<ArrayList<T>> pages = new ArrayList<>();

        for (int i = 0, size = objects.size(); i < size; i++) {
            int newPage = i / count;
            T item = objects.get(i);
            if (item instanceof GiftBean) {
                GiftBean giftBean = (GiftBean) item;
                if (id == giftBean.getId()) {
                    selectedPage = newPage;
                    giftBean.setSelected(true);
                } else {
                    giftBean.setSelected(false);
                }
                prices.put((int) giftBean.getId(), giftBean.getGiftPrice());
            } else if (item instanceof BackpackBean) {
                BackpackBean bean = (BackpackBean) item;
                if (id == bean.getGoodsId()) {
                    selectedPage = newPage;
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                prices.put(bean.getGoodsId(), bean.getGiftPrice());
            } else {
                throw new ClassCastException("类型转换错误");
            }

            // newPage grows by at most one per item, so when the page is missing it is always the
            // next one to append.
            if (pages.size() > newPage) {
                pages.get(newPage).add(item);
            } else {
                ArrayList<T> objectList = new ArrayList<>();
                objectList.add(item);
                pages.add(objectList);
            }
        }

        // selectedPage is set only on a match, so an id absent from the list stops setup here.
        if (selectedPage == -1) {
            throw new IllegalArgumentException("当前选中的礼物未在礼物列表中找到,giftId=" + id);
        }

        return pages;
    }

    private void highlightPoint(int position) {
        // The dot at position gets the ffffff shape and the others get the 4dffffff shape, and
        // each width is reset to 5dp.
        for (int i = 0, size = mLlPoint.getChildCount(); i < size; i++) {
            View view = mLlPoint.getChildAt(i);
            view.setBackgroundResource(position == i ? R.drawable.live_shape_ffffff_corner_5dp : R.drawable.live_shape_4dffffff_corner_5dp);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5.0F);
            view.setLayoutParams(layoutParams);
        }
        mLlPoint.requestLayout();
    }

    private void setupIndicators() {
        // Throws when dots already exist, so onInitView must not run twice on the same view.
        if (mLlPoint.getChildCount() > 0) {
            throw new RuntimeException("fragment出现异常,mLlPoint已经存在子view");
        }
        for (int i = 0, size = source == SOURCE_MARKET ? marketPages.size() : backpackPages.size(); i < size; i++) {
            View view = new View(getContext());
            // The shape set here is replaced by highlightPoint, which setupPager calls right
            // after.
            view.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
            // Each dot is 5dp square, with an 8dp gap before every dot except the first.
            layoutParams.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8.0F);
            mLlPoint.addView(view, layoutParams);
        }
    }
}
