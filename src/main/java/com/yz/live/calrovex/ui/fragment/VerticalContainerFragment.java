/*
 * Shows a list of live rooms as full-screen pages that the user swipes vertically, with one
 * LivePlayParentFragment per LiveBean, inside a refresh layout that only responds on the first and
 * last page. The room list and the starting index come from the fragment arguments. A page change
 * updates currentPosition at once, but the room switch waits until scrolling has stayed idle for
 * 300 ms. That switch leaves previousPosition's room and starts playback on the current page, so a
 * fast multi-page fling triggers only one switch. The getCurrent methods resolve the page fragment
 * at currentPosition through the adapter, and event handlers let other code lock paging or the
 * edge refresh.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.widget.LiveRoomRefreshFooter;
import com.yz.live.basiclib.widget.LiveRoomRefreshHeader;
import com.yz.live.basiclib.widget.VerticalViewPager;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.contract.VerticalContainerContract;
import com.yz.live.calrovex.event.DisableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.DisableVerticalScrollEvent;
import com.yz.live.calrovex.event.EnableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.EnableVerticalScrollEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *垂直容器
 */
public class VerticalContainerFragment extends BaseFragment implements VerticalContainerContract {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_vertical_container;
    }

    @BindView(R.id.vp)
    public VerticalViewPager vp;
    @BindView(R.id.refresh) public SmartRefreshLayout refreshLayout;

    public DummyAdapter adapter;

    /**
     * Read once from the arguments; its size is the page count and getItem indexes into it.
     */
    public List<LiveBean> liveBeans;
    /**
     * Index of the selected page, set in onPageSelected as soon as a page is chosen; every
     * getCurrent lookup uses it.
     */
    public int currentPosition;
    /**
     * Page whose room was last entered; it trails currentPosition until the delayed switch runs,
     * and the switch leaves this page's room.
     */
    public int previousPosition;

    public boolean scrolling; //屏幕是否在滑动中
    public boolean pageChanged; //页面是否已经发生改变

    /**
     * Each post is preceded by clearing pending messages, so at most one room switch is ever
     * queued.
     */
    public Handler handler;

    /**
     * With both this and MIN_ALPHA at 1.0, pages inside [-1,1] are never scaled, shifted or faded
     * by the transformer below.
     */
    public static final float MAX_SCALE = 1.0f;

    public static final float MIN_ALPHA = 1.0f;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    public VerticalContainerFragment() {

    }

    @Override
    public void onInitView() {
        handler = new Handler();
        // Unchecked cast; getArguments() must be non-null and hold a Serializable list under
        // LIST_LIVE_BEAN and the start index under LIST_LIVE_BEAN_POS.
        liveBeans = (List<LiveBean>) getArguments().getSerializable("LIST_LIVE_BEAN");
        currentPosition = getArguments().getInt("LIST_LIVE_BEAN_POS");
        // Starting equal makes the initial page count as already entered, so selecting it again
        // sets no pageChanged.
        previousPosition = currentPosition;

        refreshLayout.setHeaderMaxDragRate(1.0f);
        refreshLayout.setRefreshHeader(new LiveRoomRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new LiveRoomRefreshFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Finishes at once (0 ms, success), so pulling only plays the header and reloads
                // nothing.
                refreshLayout.finishRefresh(0, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same for the footer; the third argument marks that there is no more data.
                refreshLayout.finishLoadMore(0, true, true);
            }
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Pull-down can start only on the first page and pull-up only on the last; a null
                // list blocks pull-up.
                return currentPosition==0;
            }

            @Override
            public boolean canLoadMore(View content) {
                if(liveBeans==null) return false;
                return currentPosition==liveBeans.size()-1;
            }
        });

        adapter = new DummyAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        vp.setOffscreenPageLimit(1);
        vp.setPageMargin(0);
        // Set before the page listener below exists, so the starting page fires no onPageSelected,
        // no analytics event and no pageChanged.
        vp.setCurrentItem(currentPosition);
        // With the page margin at 0, there is no gap for this drawable to fill.
        vp.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        vp.applyPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageHeight = page.getHeight();
                int pageWidth = page.getWidth();
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen above.
                    page.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    //position [1,-1]
                    float scaleFactor = Math.max(MAX_SCALE, 1 - Math.abs(position));
                    // position is the page's offset in page heights; e.g. p=0.4 gives max(1.0,
                    // 0.6)=1, so the scale is 1 across [-1,1] and both margins are 0.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above (p<0) and below shift in opposite directions; with zero margins,
                    // both translations are 0.
                    if (position < 0) {
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page
                    page.setScaleX(scaleFactor);
                    // The alpha below works out to 1 + 0 * 0 = 1, so only pages more than one page
                    // away are hidden.
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(MIN_ALPHA +
                            (scaleFactor - MAX_SCALE) * (1 - MIN_ALPHA));

                } else { // (1,+Infinity]
                    // This page is way off-screen below.
                    page.setAlpha(0);
                }
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when the pager settles after a real page change; settling back on the
                // entered page does nothing.
                if(state==ViewPager.SCROLL_STATE_IDLE && pageChanged){
                    // Any onPageScrolled during the 300 ms wait sets this back to true, and the
                    // runnable then drops the switch.
                    scrolling = false;
                    // Discards an earlier pending switch so that only the latest settle counts.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // By the time the delay ends, the activity may be gone or finishing.
                            if(getActivity()==null || getActivity().isFinishing()) return;
                            if (!scrolling){
                                // Paging stays locked while rooms change, so no new swipe starts
                                // mid-switch.
                                vp.setScrollEnabled(false);
                                YzLogUtils.error( "zyffff", "SCROLL_STATE_IDLE");
                                // Switches only if the current page has no play fragment yet or
                                // its login flag is false; otherwise neither leaveRoom nor
                                // startLivePlay runs.
                                if (getLivePlayParentFragment(currentPosition).livePlayFragment==null || !getLivePlayParentFragment(currentPosition).livePlayFragment.isZegoLogined){
                                    getLivePlayParentFragment(previousPosition).leaveRoom();
                                    getLivePlayParentFragment(currentPosition).startLivePlay(false); //startPlay
                                }
                                // Paging returns only if the current page allows it, so a page
                                // that disables scrolling keeps the pager locked.
                                if(getLivePlayParentFragment(currentPosition).isScrollEnabled()) {
                                    vp.setScrollEnabled(true);
                                }
                                pageChanged = false;
                                // From now on, the current page counts as the entered room.
                                previousPosition = currentPosition;
                            }else {
                                // A scroll began during the wait, so the switch is dropped and the
                                // next settle decides again.
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any movement marks scrolling, which the delayed switch checks before acting.
                scrolling = true;
            }

            @Override
            public void onPageSelected(int position) {
                // Logs each selection with the user id and the selected room's id.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(YzUserManager.getUid()));
                map.put("anchor_id", liveBeans.get(position).getRoomId());
                MobclickAgent.onEvent(BaseApplication.getInstance(), "slide_to_change_rooms", map);
                // Several selections can happen before IDLE; previousPosition stays the page whose
                // room was last entered until a switch runs.
                currentPosition = position;
                // E.g. on page 2, swiping to 3 then 4 before idle sets pageChanged both times, and
                // one switch leaves room 2 and starts 4; swiping 2→3→2 ends with pageChanged false
                // and no switch.
                if (previousPosition!=currentPosition){
                    pageChanged = true;
                }else{
                    pageChanged = false;
                }

                // Page 0 enables pull-down and the last page enables pull-up, each leaving the
                // other setting as it was; middle pages disable both, and a one-item list takes
                // only the first branch.
                if(currentPosition==0){
                    refreshLayout.setEnableRefresh(true);
                }else if(currentPosition==liveBeans.size()-1){
                    refreshLayout.setEnableLoadMore(true);
                }else{
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for the position or builds it
     * through getItem; positions at or past the count give null, and callers must not pass a
     * negative one.
     */
    public LivePlayParentFragment getLivePlayParentFragment(int position){
        if (adapter!=null && position < adapter.getCount()) return (LivePlayParentFragment) this.adapter.instantiateItem(vp, position);
        return null;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public LivePlayFragment getBaseLiveFragment() {
        if (adapter!=null && currentPosition < adapter.getCount())
            return ((LivePlayParentFragment) this.adapter.instantiateItem(vp, currentPosition)).getLivePlayFragment();
        return null;
    }

    @Override
    public VerticalContainerFragment getVerticalContainerFragment() {
        return this;
    }


    @Override
    public LayerContainerFragment getCurrentLayerContainer() {
        if (adapter!=null && currentPosition < adapter.getCount())
            return ((LivePlayParentFragment) this.adapter.instantiateItem(vp, currentPosition)).getLayerFragment();
        return null;
    }

    @Override
    public LayerFragment getCurrentLayerFragment() {
        // Null when there is no current page or it has no layer container.
        if (getCurrentLayerContainer() != null)
            return getCurrentLayerContainer().getLayerFragment();
        return null;
    }

    @Override
    public LivePlayFragment getCurrentLivePlayFragment() {
        if (adapter!=null && currentPosition>=0 && currentPosition < adapter.getCount())
            return ((LivePlayParentFragment) this.adapter.instantiateItem(vp, currentPosition)).getLivePlayFragment();
        return null;
    }

    @Override
    public LivePublishFragment getCurrentLivePublishFragment() {
        return VerticalContainerContract.super.getCurrentLivePublishFragment();
    }

    @Override
    public LivePlayParentFragment getCurrentLivePlayParentFragment() {
        if (adapter!=null && currentPosition < adapter.getCount())
            return ((LivePlayParentFragment) this.adapter.instantiateItem(vp, currentPosition));
        return null;
    }

    /**
     * FragmentStatePagerAdapter destroys the fragments of pages outside the offscreen range and
     * rebuilds them through getItem when they come back.
     */
    public class DummyAdapter extends FragmentStatePagerAdapter {

        public DummyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LiveBean bean = liveBeans.get(position);
            // The last flag is true only for the page at currentPosition when this page is built.
            return LivePlayParentFragment.newInstance(bean.getRoomId(), bean.getAnchorName(), bean.getBigBg(), position==currentPosition);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager.
            return liveBeans==null?0:liveBeans.size();
        }

        // The adapter state is not saved
        @Nullable
        @Override
        public Parcelable saveState() {
            // With no adapter state, no saved fragment states are handed back to the pages on
            // restore.
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending room switch so it cannot run after destruction.
        if(handler!=null)
            handler.removeCallbacksAndMessages(null); //移除所有的
    }

    @Subscribe
    public void onDisableVerticalScroll(DisableVerticalScrollEvent event){
        // Lets other components lock paging; the delayed switch turns it back on if the current
        // page allows scrolling.
        vp.setScrollEnabled(false);
    }

    @Subscribe
    public void onEnableVerticalScroll(EnableVerticalScrollEvent event){
        vp.setScrollEnabled(true);
    }

    @Subscribe
    public void onEnableLiveRoomRefreshEvent(EnableLiveRoomRefreshEvent event){
        // With one room, the page is both first and last, so both directions are enabled; middle
        // pages are left unchanged.
        if(liveBeans.size()==1){
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }else if(currentPosition==0){
            refreshLayout.setEnableRefresh(true);
        }else if(currentPosition==liveBeans.size()-1){
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Subscribe
    public void onDisableLiveRoomRefreshEvent(DisableLiveRoomRefreshEvent event){
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

}
