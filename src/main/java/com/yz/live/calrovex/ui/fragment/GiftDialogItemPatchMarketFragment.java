/*
 * Shows the patch market as a swipeable grid inside the gift dialog. After lazy loading, a
 * presenter fetches the patch list and calls back onGetPatchList, which cuts the list into pages
 * of eight, draws one indicator dot per page and binds one item fragment per page to the
 * ViewPager. Page swipes recolour the dots and post a GiftDialogPageChangeEvent. requestExchange
 * goes through the same presenter, so it only has an effect once onInitLazyData has run.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.PatchMarketBean;
import com.yz.live.basicres.presenter.PatchMarketPresenterImpl;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftDialogItemPatchMarketFragment extends BaseFragment implements CommonContract.PatchMarketListView {
    public static final String TARGET_USER_ID_KEY = "target_user_id";
    public ViewPager viewPager;
    public LinearLayout pointLayout;
    public long targetUserId;
    public int currentPage;
    public int selectedPage;
    public PatchMarketBean selectedBean;
    public ArrayList<Fragment> fragments;
    public GiftFragmentAdapter adapter;
    public PatchMarketPresenterImpl presenter;
    public boolean loaded = true;
    public int pageCount;
    public ArrayList<ArrayList<PatchMarketBean>> pages;

    /**
     * The target user id travels in the arguments bundle and is read back in onInitView; if no
     * arguments are set, targetUserId keeps its default of 0.
     */
    public static GiftDialogItemPatchMarketFragment newInstance(long targetUserId) {
        GiftDialogItemPatchMarketFragment giftDialogItemPatchMarketFragment = new GiftDialogItemPatchMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TARGET_USER_ID_KEY, targetUserId);
        giftDialogItemPatchMarketFragment.setArguments(bundle);
        return giftDialogItemPatchMarketFragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift_item_patch_market;
    }

    @Override
    public void onInitView() {
        if (getArguments() != null) {
            targetUserId = getArguments().getLong(TARGET_USER_ID_KEY);
        }
        viewPager = getView().findViewById(R.id.vp_gift);
        pointLayout = getView().findViewById(R.id.ll_point);
    }

    @Override
    public void onInitLazyData() {
        // The view is attached before the request is made, so the presenter has a view to call
        // back with the result.
        presenter = new PatchMarketPresenterImpl();
        presenter.attachView(this);
        presenter.getPatchMarketList();
    }

    @Override
    public void onGetPatchList(List<PatchMarketBean> list) {
        // 数据分片
        pages = splitIntoPages(list, 8);
        // An empty list gives zero pages, so no dots are drawn and the adapter gets no fragments.
        if (pages != null) {
            pageCount = getPageCount();
            addIndicatorDots();
            // addIndicatorDots draws the first dot dim; this call recolours every dot so that the
            // one at selectedPage is the bright one.
            updateIndicator(selectedPage);
            initPages();
        }
    }

    @Override
    public void onGetPatchListFail() {
    }

    @Override
    public void showPatchCount(int patchCount) {

    }

    @Override
    public void exchangeGiftSuccess() {

    }

    /**
     * 按页大小拆分列表数据
     */
    private ArrayList<ArrayList<PatchMarketBean>> splitIntoPages(List<PatchMarketBean> gifts, int pageSize) {
        // A new page starts at every index that is a multiple of pageSize, and index 0 always is,
        // so currentPage is set before its first add. With 17 items and a size of 8, the pages
        // hold 8, 8 and 1. pageSize must be positive for the modulo to work.
        ArrayList<ArrayList<PatchMarketBean>> pages = new ArrayList<>();
        ArrayList<PatchMarketBean> currentPage = null;
        for (int i = 0; i < gifts.size(); i++) {
            if (i % pageSize == 0) {
                currentPage = new ArrayList<>();
                pages.add(currentPage);
            }
            currentPage.add(gifts.get(i));
        }
        return pages;
    }

    private void addIndicatorDots() {
        pointLayout.removeAllViews();

        // A single page shows no dots, and zero pages skip the loop, so the layout stays empty in
        // both cases.
        if (pageCount == 1) return;

        for (int i = 0; i < pageCount; i++) {
            // dot
            View dotView = new View(getContext());
            dotView.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);

            // params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            // Only the first dot has no left margin, so n dots take 5n + 8(n - 1) dp; for example,
            // 3 dots take 31 dp.
            params.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8);
            pointLayout.addView(dotView, params);
        }
    }

    private int getPageCount() {
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    private void updateIndicator(int currentPosition) {
        // No dots means one page or none, so there is nothing to recolour.
        if (pointLayout.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View dotView = pointLayout.getChildAt(i);
            dotView.setBackgroundResource(currentPosition == i ? R.drawable.live_shape_ffffff_corner_5dp : R.drawable.live_shape_4dffffff_corner_5dp);

            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5);
            dotView.setLayoutParams(layoutParams);
        }
        pointLayout.requestLayout();
    }

    private void initPages() {
        // fragments init
        fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            fragments.add(BackpackPatchItemFragment.newInstance(i, pages.get(i)));
        }

        // adapter bind
        adapter = new GiftFragmentAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps every page fragment alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        // page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage tracks the visible page. Only this listener writes it.
                currentPage = position;
                updateIndicator(position);
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void requestExchange(String giftId, int giftNumber) {
        // presenter is created in onInitLazyData, so exchange requests made before lazy loading
        // are dropped.
        if (presenter != null) {
            presenter.exchangeGift(giftId, giftNumber);
        }
    }

    public void onPageChanged(int currentPage) {

    }
}
