/*
 * Builds a gift picking panel: it inflates its layout, cuts a gift list into pages of eight shown
 * in a ViewPager with a row of dots, and shows the coin balance. The current gift comes only from
 * GiftItemClickEvent on EventBus, which the view listens to while attached, and the send and count
 * taps read that shared selectedGift field. setGifts builds the pager adapter from the
 * fragmentManager field, so setFragmentManager has to be called first. Send and recharge taps go
 * to the OnClickActionListener when one is set.
 */
package com.dalmelia.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.NimGiftCountPopupWindow;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimGiftPickerView extends LinearLayout {

    public ViewPager          viewPager;
    public LinearLayout       pointLayout;
    public TextView           goldenBeanText;
    public TextView           sendGiftText;
    public TextView           rechargeText;
    public LinearLayout       giftCountLayout;
    public TextView           giftCountText;
    public ImageView          giftCountArrow;

    /**
     * Written only by onGiftItemClickEvent. While it is null, the send button shows a toast and
     * the count row ignores taps.
     */
    public GiftBean           selectedGift;
    /**
     * Set by splitIntoPages and then read by buildIndicator and onPageSelected, so it must be
     * computed before either of them runs.
     */
    public int                pageCount;

    /**
     * The larger of these two heights is what getGiftHeight reports.
     */
    public int                expandedHeight;
    public int                collapsedHeight;
    public View               bottomLayout;
    public View               placeholderView;

    /**
     * Created on the first count tap and reused after that, so its listeners are attached only
     * once.
     */
    public NimGiftCountPopupWindow countPopupWindow;

    public OnClickActionListener clickActionListener;

    public FragmentManager fragmentManager;

    public NimGiftPickerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public NimGiftPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NimGiftPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.nim_gift_layout, this);
        viewPager = findViewById(R.id.view_pager);
        pointLayout =  findViewById(R.id.ll_point);
        giftCountLayout = findViewById(R.id.ll_gift_count);
        giftCountText = findViewById(R.id.tv_gift_count);
        giftCountArrow = findViewById(R.id.iv_gift_count);
        giftCountText.setText("1");
        goldenBeanText =  findViewById(R.id.tv_golden_bean_num);
        sendGiftText =  findViewById(R.id.tv_send_gift);
        rechargeText =   findViewById(R.id.tv_recharge);
        bottomLayout = findViewById(R.id.cl_bottom);
        // When expandedHeight is smaller than collapsedHeight, the indicator row grows by the
        // shortfall. For example, with diff = -30 its height is SizeUtils.sp2px(24.0F) + 30.
        // getGiftHeight then reports collapsedHeight.
        int vpMaxHeight = (int) (ScreenUtils.getScreenWidth() * 0.533);
        // Pager height plus 62dp. For example, on a 1080px wide screen vpMaxHeight is (int) 575.64
        // = 575, plus the 62dp converted to pixels.
        expandedHeight = (vpMaxHeight + SizeUtils.dp2px(62.0F));
        // A fixed 245dp, whatever the screen width.
        collapsedHeight = (SizeUtils.dp2px(245.0F));
        int diff = expandedHeight - collapsedHeight;
        YzLogUtils.log("--->diff" + diff);
        if (diff < 0) {
            ViewGroup.LayoutParams params = pointLayout.getLayoutParams();
            params.height = (SizeUtils.sp2px(24.0F) + Math.abs(diff));
            pointLayout.setLayoutParams(params);
        }
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickActionListener != null) {
                    clickActionListener.onGoRechargeClick();
                }
            }
        });
        sendGiftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the listener is not called, so callers never receive a
                // null gift.
                if (selectedGift == null) {
                    ToastUtils.toastRes(R.string.please_select_gift);
                } else {
                    if (clickActionListener != null) {
                        clickActionListener.onSendGiftClick(selectedGift);
                    }
                }
            }
        });
        giftCountLayout.setOnClickListener(v -> {
            if (selectedGift == null) {
                return;
            }
            // Gifts with a negative id never open the count popup, and their count stays as it was
            // set on selection.
            if (selectedGift.getId() < 0) {
                return;
            }
            if (countPopupWindow == null) {
                countPopupWindow = new NimGiftCountPopupWindow(getContext());
                // This lambda reads the selectedGift field when the count is picked, not when the
                // popup was built. The count therefore goes to whichever gift is selected at that
                // moment.
                countPopupWindow.setOnGiftCountSelectListener(count -> {
                    if (selectedGift != null) {
                        selectedGift.setTheGiftCount(count);
                    }
                    giftCountText.setText("" + count);
                });
                countPopupWindow.setOnDismissListener(() -> {
                    // The arrow is turned to 180 when the popup closes and to 0 when it opens.
                    giftCountArrow.setRotation(180);
                });
            }
            countPopupWindow.show(selectedGift.getLuckyGift(), giftCountLayout);
            giftCountArrow.setRotation(0);
        });
    }

    /**
     * Recolours the dots that buildIndicator created: index selectPosition gets the dark drawable
     * and every other dot gets the light one.
     */
    private void updateIndicator(int selectPosition) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            pointLayout.getChildAt(i).setBackgroundResource(selectPosition == i ? R.drawable.nim_shape_2c2c2c_corner_5dp : R.drawable.nim_shape_e9e9e9_corner_5dp);
        }
        pointLayout.requestLayout();
    }

    private void buildIndicator() {
        // With zero or one page there is nothing to page through. INVISIBLE rather than GONE keeps
        // the row's space, including any height added in initViews.
        if (pageCount == 0 || pageCount == 1) {
            pointLayout.setVisibility(INVISIBLE);
            return;
        }
        pointLayout.setVisibility(VISIBLE);
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            // Page 0 starts as the selected dot, matching the pager's first page.
            view.setBackgroundResource(i == 0 ? R.drawable.nim_shape_2c2c2c_corner_5dp : R.drawable.nim_shape_e9e9e9_corner_5dp);
            LayoutParams params = new LayoutParams(SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
            // Only dots after the first get an 8dp gap, so the row has no leading margin.
            params.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8.0F);
            pointLayout.addView(view, params);
        }
    }

    private void setupPager(List<List<GiftBean>> pageGiftList) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Posted on every scroll callback, which can mean many events during a single
                // swipe.
                EventBus.getDefault().post(new DismissPopwindowEvent());
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dots exist only when there is more than one page, which matches the check in
                // buildIndicator.
                if (pageCount > 1) {
                    updateIndicator(position);
                }
            }
        });
        NimGiftPagerAdapter adapter = new NimGiftPagerAdapter(fragmentManager, pageGiftList);
        viewPager.setAdapter(adapter);
    }

    private List<List<GiftBean>> splitIntoPages(final List<GiftBean> gifts) {
        int totalCount = gifts.size();
        // Ceiling division by eight. For 17 gifts, 17 % 8 = 1, so pageCount = 2 + 1 = 3, and the
        // pages hold 8, 8 and 1 gifts. An empty list gives 0 pages.
        pageCount = totalCount % 8 == 0 ? totalCount / 8 : totalCount / 8 + 1;
        final List<List<GiftBean>> pageGiftList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            final List<GiftBean> single = new ArrayList<>();
            int startIndex = i * 8;
            int endIndex = startIndex + 8;
            // Clamps the last page to the list end. For page 2 of 17 gifts, the range 16..24
            // becomes 16..17.
            if (endIndex > totalCount) {
                endIndex = totalCount;
            }
            for (int from = startIndex; from < endIndex; from++) {
                single.add(gifts.get(from));
            }
            pageGiftList.add(single);
        }
        return pageGiftList;
    }

    /**
     * Refreshes the balance, then splits the gifts into pages, then draws dots from the pageCount
     * that the split set, and finally builds the pager.
     */
    public void setGifts(@NonNull List<GiftBean> data, String type) {
        updateGoldenBeanNum();
        final List<List<GiftBean>> pageGiftList = splitIntoPages(data);
        buildIndicator();
        setupPager(pageGiftList);
    }

    private void updateGoldenBeanNum() {
        // The balance is read from YzUserManager on each call. Balance-change events reach this
        // method through onBalanceChange.
        long goldCoin = YzUserManager.getChargeCoinBalance();
        goldenBeanText.setText(String.valueOf(goldCoin));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus throws if a subscriber registers twice, so registration is checked
        // on each attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event, and it updates
     * views there.
     */
    @Subscribe
    public void onGiftItemClickEvent(GiftItemClickEvent event) {
        selectedGift = event.getGiftBean();
        if (selectedGift != null) {
            giftCountLayout.setSelected(true);
            sendGiftText.setSelected(true);
            sendGiftText.setEnabled(true);
            // Each new selection resets the count to 1, so a count chosen for the earlier gift
            // does not carry over.
            selectedGift.setTheGiftCount(1);
            giftCountText.setText("1");
        } else {
            giftCountText.setText("1");
            giftCountLayout.setSelected(false);
            sendGiftText.setSelected(false);
            sendGiftText.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(CoinBalanceChangeEvent event) {
        updateGoldenBeanNum();
    }

    /**
     * The larger height is returned, because initViews pads the dot row when expandedHeight falls
     * short.
     */
    public int getGiftHeight() {
        final int height = Math.max(expandedHeight, collapsedHeight);
        return height;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnSendClickListener(OnClickActionListener listener) {
        this.clickActionListener = listener;
    }

    /**
     * Send taps pass the selected gift, which is never null. Recharge taps carry no data.
     */
    public interface OnClickActionListener {
        void onSendGiftClick(final GiftBean gift);
        void onGoRechargeClick();
    }

    public static class NimGiftPagerAdapter extends FragmentPagerAdapter {

        public List<List<GiftBean>> pages;

        /**
         * This counter is shared by all adapters. Each new adapter takes the next value shifted
         * into the high 32 bits.
         */
        private static long sAdapterCount;
        /**
         * FragmentPagerAdapter tags its fragments by item id. Distinct ids stop a new adapter from
         * reusing an earlier adapter's fragments: the second adapter's page 3 has id (2 << 32) + 3
         * = 8589934595.
         */
        private final long itemIdBase;

        public NimGiftPagerAdapter(@NonNull FragmentManager fm, List<List<GiftBean>> pages) {
            super(fm);
            this.pages = pages;
            this.itemIdBase = (++sAdapterCount) << 32;
        }

        @Override
        public long getItemId(int position) {
            return itemIdBase + position;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Each page fragment gets its position, a fixed -1, its slice of at most eight gifts,
            // and a fixed label string.
            Fragment fragment = GiftMarketItemFragment.newInstance(position, -1, pages.get(position), "私信");
            return fragment;
        }

        @Override
        public int getCount() {
            // A null page list counts as zero pages.
            return pages == null ? 0 : pages.size();
        }
    }
}
