/*
 * Shows backpack gifts as swipeable pages of eight items each, with a row of indicator dots and an
 * empty-state view when nothing is left. The list comes from newInstance, or later from the
 * presenter via onGetBackpackList, and every change goes through loadPages, which re-splits the
 * list, rebuilds the dots and replaces all page fragments. Each page fragment gets a callback that
 * removes a used-up bean from allBackpackBeans and reloads, so allBackpackBeans is the one list
 * that removals and reloads share. Prop-count and fragment-update events ask a lazily created
 * presenter to fetch the backpack again.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.FragmentUpdateEvent;
import com.yz.live.basicres.presenter.BackpackPresenterImpl;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.HideGiftDialogEvent;
import com.yz.live.calrovex.ui.adapter.BackpackFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function: 道具
 */

public class BackpackGiftFragment extends BaseFragment implements CommonContract.BackpackDetailView{
    /**
     * Fixed tag string for this fragment.
     */
    public static final String TAG = "BackpackGiftFragment";

    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private LinearLayout emptyView;
    /**
     * List handed to newInstance or received from the presenter; onInitView pages it.
     */
    private List<BackpackBean> backpackList;
    /**
     * allBackpackBeans split into chunks of at most eight; one chunk per page fragment.
     */
    private ArrayList<ArrayList<BackpackBean>> pagedBackpackList;
    private ArrayList<Fragment> pageFragments;
    private BackpackFragmentAdapter pagerAdapter;
    /**
     * Equals the size of pagedBackpackList after each loadPages; it drives the dot count and the
     * fragment count.
     */
    private int pageCount;
    /**
     * Index of the page last selected by swiping.
     */
    private int currentPage;
    /**
     * Created and attached to this view only when the first refresh event arrives, then reused.
     */
    private BackpackPresenterImpl presenter;
    /**
     * The list that removals edit; loadPages stores the given list itself, so removals also change
     * the list that was passed in.
     */
    private List<BackpackBean> allBackpackBeans;

    /**
     * A null list becomes an empty list, so onInitView always pages something and shows the empty
     * view instead of hiding the dialog.
     */
    public static BackpackGiftFragment newInstance(ArrayList<BackpackBean> list){

        BackpackGiftFragment fragment = new BackpackGiftFragment();

        fragment.setBackpackList(list == null ? new ArrayList<>() : list);

        return fragment;
    }

    private void setBackpackList(List<BackpackBean> list){
        this.backpackList = list;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_backpack_gift;
    }

    @Override
    public void onInitView() {
        YzLogUtils.log("3");
        viewPager = getView().findViewById(R.id.vp_gift);
        pointLayout = getView().findViewById(R.id.ll_point);
        emptyView = getView().findViewById(R.id.ll_backpack_empty);

        // Only reached when the list was never set, for example when the fragment is built without
        // newInstance; the gift dialog is then asked to hide.
        if (backpackList == null){
            EventBus.getDefault().post(new HideGiftDialogEvent());
            return;
        }

        loadPages(backpackList);
    }

    /**
     * Full rebuild: dots, empty view, indicator and pager are all recreated from the list, so it
     * is safe to call again after any change.
     */
    private void loadPages(List<BackpackBean> list){

        if(list == null){
            allBackpackBeans = new ArrayList<>();
        }else{
            allBackpackBeans = list;
        }
        // For example 17 beans give pages of 8, 8 and 1, and pageCount becomes 3.
        pagedBackpackList = paginate(allBackpackBeans, 8);
        pageCount = getPageCount();
        // Must follow getPageCount, because the number of dots is read from pageCount.
        createIndicatorDots();
        // paginate never returns null, so the empty view shows exactly when the list has no beans.
        if(pagedBackpackList == null || pagedBackpackList.size() == 0){
            showEmptyView();
        }else{
            emptyView.setVisibility(View.GONE);
        }
        // Resets the highlight to the first dot, matching the new adapter starting on page 0.
        updateIndicator(0);
        setupViewPager();
    }

    private void showEmptyView(){
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Builds one item fragment per page and wires its removal callback back into loadPages.
     */
    private void setupViewPager(){
        pageFragments = new ArrayList<>();

        for(int i = 0 ; i < pageCount ; ++ i){
            pageFragments.add(BackpackGiftItemFragment.newInstance(i, pagedBackpackList.get(i)).setCallBack(
                    new BackpackGiftItemFragment.CallBack() {
                        @Override
                        public void remove(BackpackBean data) {
                            // Called when a bean's quantity drops to zero on its page; removing it
                            // and re-paging can shrink the page count and shift later beans
                            // forward.
                            allBackpackBeans.remove(data);
                            loadPages(allBackpackBeans);
                        }
                    }
            ));
        }

        pagerAdapter = new BackpackFragmentAdapter(getChildFragmentManager(), pageFragments);
        // Keeps every page's fragment alive instead of destroying off-screen ones.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(pagerAdapter);
        // loadPages runs again after every removal or reload; clearing first stops listeners from
        // piling up on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicator(position);
                // Closes any open item tip and tells the gift dialog the page changed.
                EventBus.getDefault().post(new DismissPopwindowEvent());
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Turns the dot at index white and every other dot translucent, and sets each dot to 5dp wide.
     */
    private void updateIndicator(int index){

        // With one page or none there are no dots, so there is nothing to update.
        if(pointLayout.getChildCount() == 0){
            return;
        }

        for(int i = 0; i < pointLayout.getChildCount(); ++i){
            View v = pointLayout.getChildAt(i);

            if(index == i){
                v.setBackgroundResource(R.drawable.live_shape_ffffff_corner_5dp);
            }else {
                v.setBackgroundResource(R.drawable.live_shape_4dffffff_corner_5dp);
            }

            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5f);
            v.setLayoutParams(layoutParams);
        }

        pointLayout.requestLayout();
    }

    /**
     * Zero before any paging has happened.
     */
    private int getPageCount(){

        if(pagedBackpackList == null){
            return 0;
        }

        return pagedBackpackList.size();
    }

    @Subscribe
    public void onBackpackPropCountChangeEvent(BackpackPropCountChangeEvent event) {
        // Only gift id 3 triggers a refetch; other ids are ignored here.
        if (event.getGiftId() == 3) {
            if (presenter == null) {
                presenter = new BackpackPresenterImpl();
                presenter.attachView(this);
            }
            // The result arrives in onGetBackpackList or onGetBackpackListFail.
            presenter.getBackpackDetail();
        }
    }

    @Subscribe
    public void onFragmentUpdateEvent(FragmentUpdateEvent event) {
        if (presenter == null) {
            presenter = new BackpackPresenterImpl();
            presenter.attachView(this);
        }
        presenter.getBackpackDetail();
    }

    /**
     * 获取背包礼物列表成功
     */
    @Override
    public void onGetBackpackList(List<BackpackBean> normalList, List<BackpackBean> timesList) {
        // Only the normal list is paged; this replaces the beans on screen.
        this.backpackList = normalList;
        loadPages(backpackList);
    }

    /**
     * 获取背包礼物列表-失败
     */
    @Override
    public void onGetBackpackListFail() {

    }

    /**
     * Public route for removing a bean and re-paging, the same steps as the page callback.
     */
    public void removeBean(BackpackBean data) {
        allBackpackBeans.remove(data);
        loadPages(allBackpackBeans);
    }

    /**
     * Adds one 5dp dot per page, each spaced 8dp from the one before it; with exactly one page no
     * dots are added.
     */
    private void createIndicatorDots(){
        pointLayout.removeAllViews();

        if(pageCount == 1){
            return;
        }

        for(int i = 0 ; i < pageCount ; ++i){
            View view = new View(getContext());
            // The starting colours do not matter much, because loadPages calls updateIndicator(0)
            // right after and restyles every dot.
            view.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f));
            layoutParams.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8f);
            pointLayout.addView(view, layoutParams);
        }
    }

    /**
     * Starts a new chunk whenever the running count is a multiple of size; with size 8, items 0, 8
     * and 16 each open a new page.
     */
    private ArrayList<ArrayList<BackpackBean>> paginate(List<BackpackBean> list, int size){
        ArrayList<ArrayList<BackpackBean>> result = new ArrayList<>();

        int index = 0;
        ArrayList<BackpackBean> attach = null;
        for(int i = 0 ; i < list.size(); ++i){
            if(index % size == 0){
                attach = new ArrayList<>();
                result.add(attach);
            }
            attach.add(list.get(i));
            ++index;
        }

        return result;
    }

    /**
     * Replaces what is shown with the given list; a null list shows the empty view.
     */
    public void reload(List<BackpackBean> list){
        loadPages(list);
    }
}
