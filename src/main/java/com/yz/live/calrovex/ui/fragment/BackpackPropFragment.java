/*
 * Shows the user's backpack props as swipeable pages of at most eight items, each page an item
 * fragment, with a row of dot indicators and an empty-state layout. A list can come in through
 * newInstance, through updateBackpackList, or through the presenter callback onGetBackpackList.
 * Each of these goes through bindBackpackList, which splits the list, rebuilds the dots, sets the
 * empty view and recreates the pager. Event bus events trigger refetches, and the presenter is
 * created and attached on the first such event. Page swipes are broadcast so that item fragments
 * close their popups.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.FragmentUpdateEvent;
import com.yz.live.basicres.presenter.BackpackPresenterImpl;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.ui.adapter.BackpackFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BackpackPropFragment extends BaseFragment implements CommonContract.BackpackDetailView {

    /**
     * Index of the page last selected by swiping; only onPageSelected sets it, and rebinding the
     * list does not reset it.
     */
    public int currentPage;
    public ViewPager viewPager;
    public LinearLayout pointLayout;
    public static final String PROP_LIST = "prop_list";
    public List<BackpackBean> backpackList;
    //分页数据
    public ArrayList<ArrayList<BackpackBean>> pageList;
    public ArrayList<Fragment> fragments;
    /**
     * Holds pageList.size(), or 0 when pageList is null, and sets how many dots and item fragments
     * are built.
     */
    public int pageCount;
    public BackpackFragmentAdapter adapter;
    public LinearLayout emptyLayout;
    public BackpackPresenterImpl presenter;
    public boolean dataLoaded;

    /**
     * A null list is replaced by an empty one, so onInitView binds an empty state instead of
     * taking the null branch of bindBackpackList.
     */
    public static BackpackPropFragment newInstance(ArrayList<BackpackBean> giftList) {
        BackpackPropFragment backpackPropFragment = new BackpackPropFragment();
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        backpackPropFragment.setBackpackList(giftList);
        return backpackPropFragment;
    }

    public void setBackpackList(List<BackpackBean> backpackList) {
        this.backpackList = backpackList;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_backpack_prop;

    }

    private void setEmptyVisibility(int visibility) {
        emptyLayout.setVisibility(visibility);
    }

    /**
     * 获取请求数据的结果
     */
    @Override
    public void onGetBackpackList(List<BackpackBean> allList, List<BackpackBean> backpackList) {
        // Only the second list is shown and allList is not used; the result replaces all current
        // pages.
        this.backpackList = backpackList;
        bindBackpackList(backpackList);
    }

    @Override
    public void onGetBackpackListFail() {

    }

    /**
     * Gives the dot at pos the ffffff drawable and every other dot the 4dffffff one, and resets
     * each width to 5dp; with no dots, which happens for zero or one page, it returns at once.
     */
    private void updateIndicator(int pos) {
        if (pointLayout.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View view = pointLayout.getChildAt(i);
            view.setBackgroundResource(pos == (i) ? R.drawable.live_shape_ffffff_corner_5dp :
                    R.drawable.live_shape_4dffffff_corner_5dp);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5);
            view.setLayoutParams(layoutParams);
        }
        pointLayout.requestLayout();
    }

    @Override
    public void onInitView() {
        viewPager = getView().findViewById(R.id.vp_gift);
        pointLayout = getView().findViewById(R.id.ll_point);
        emptyLayout = getView().findViewById(R.id.ll_backpack_empty);
        // The first bind happens here, after the views are found, and it fills the pager with the
        // list given to newInstance.
        bindBackpackList(backpackList);
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            fragments.add(BackpackPropItemFragment.newInstance(i, pageList.get(i)));
        }
        adapter = new BackpackFragmentAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps every page fragment alive instead of letting the
        // pager destroy pages far from the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // bindBackpackList runs again on every refresh, so old listeners are removed first;
        // otherwise each swipe would post the events once for every past binding.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicator(position);
                // Item fragments subscribe to this event and close any open description popup when
                // the user swipes to another page.
                EventBus.getDefault().post(new DismissPopwindowEvent());
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void buildIndicators() {
        pointLayout.removeAllViews();
        // A single page gets no dots; with zero pages the loop below also adds none.
        if (pageCount == 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            // bindBackpackList calls updateIndicator(0) right after this, which overwrites these
            // styles and gives page 0 the ffffff drawable.
            view.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp :
                    R.drawable.live_shape_ffffff_corner_5dp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            // Dots are 5dp squares placed 8dp apart, and the first has no left margin.
            layoutParams.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8);
            pointLayout.addView(view, layoutParams);
        }
    }

    /**
     * Starts a new chunk whenever the index is a multiple of pageSize. For 17 items and size 8,
     * indices 0, 8 and 16 open pages, giving pages of 8, 8 and 1 items. An empty list gives an
     * empty result.
     */
    private ArrayList<ArrayList<BackpackBean>> paginate(List<BackpackBean> data, int pageSize) {
        ArrayList<ArrayList<BackpackBean>> pageList = new ArrayList<>();
        ArrayList<BackpackBean> tuoXieList = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % pageSize == 0) {
                tuoXieList = new ArrayList<>();
                pageList.add(tuoXieList);
            }
            tuoXieList.add(data.get(i));
        }
        return pageList;
    }

    private void bindBackpackList(List<BackpackBean> backpackList) {
        // A null list is only logged with the user id, and the existing pages, dots and empty view
        // stay as they were.
        if (backpackList == null) {
            LiveRoomLogger.getInstance().logMessage("获取到backpack为0 用户ID" + YzUserManager.getUid());
            return;
        }
        this.backpackList = backpackList;
        // Eight items per page fill two rows of the four-column grid used by each item fragment.
        pageList = paginate(backpackList, 8);
        pageCount = countPages();
        buildIndicators();
        // paginate never returns null, so the empty view shows exactly when the list has no items.
        setEmptyVisibility((pageList == null || pageList.size() == 0) ? View.VISIBLE : View.GONE);
        // Must run after buildIndicators, because it styles the dots just added and marks page 0
        // as current.
        updateIndicator(0);
        setupPager();
    }

    private int countPages() {
        if (pageList == null) {
            return 0;
        }
        return pageList.size();
    }

    @Subscribe
    public void onBackpackPropCountChangeEvent(BackpackPropCountChangeEvent event) {
        // Only an event with gift id 3 triggers a full refetch here; item fragments also receive
        // this event and change their counts locally.
        if (event.getGiftId() == 3) {
            // The presenter is created and attached on first use, and the result comes back
            // through onGetBackpackList.
            if (null == presenter) {
                presenter = new BackpackPresenterImpl();
                presenter.attachView(this);
            }
            presenter.getBackpackDetail();
        }
    }


    @Subscribe
    public void onFragmentUpdateEvent(FragmentUpdateEvent event) {
        if (null == presenter) {
            presenter = new BackpackPresenterImpl();
            presenter.attachView(this);
        }
        // Unlike the count event, any update event triggers a refetch.
        presenter.getBackpackDetail();
    }

    /**
     * Lets callers that already hold a new list rebind directly; a null list is logged and
     * ignored, as in bindBackpackList.
     */
    public void updateBackpackList(List<BackpackBean> backpackList) {
        bindBackpackList(backpackList);
    }


    @Override
    public void onInitLazyData() {

    }
}
