/*
 * Shows a two-column grid of the newest rooms, requesting up to pageSize entries from index 0 in a
 * single call. Loads come from lazy init, pull-to-refresh, retry, reload and onResume, and each
 * ends in loadDataIfNetworkAvailable, which shows the no-network layout when offline and otherwise
 * asks the presenter. The presenter replies through onGetNewestRoomSuccess or
 * onGetNewestRoomFailure, which set loaded and clear loading. onResume reloads only through the
 * gate in tryLoadWhenReady. Opening a room sets skipResumeLoad, so the next onResume skips one
 * reload.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.LiveUmengEventBean;
import com.yz.live.basicres.event.RefreshRecommendListEvent;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.R2;
import com.yz.live.recommendcp.bean.NewestRoomBean;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.GetNewestRoomPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.RecommendListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewestFragment extends BaseFragment implements RecommendContract.GetNewestRoomView {

    @BindView(R2.id.rv_newest) RecyclerView rvNewest;
    @BindView(R2.id.refresh) SmartRefreshLayout refreshLayout;

    private GetNewestRoomPresenterImpl presenter;
    private RecommendListAdapter<RecommendListBean> adapter;
    private View emptyView;
    /**
     * Set by an item click or by setSkipResumeLoad, and reset by the next onResume.
     */
    private boolean skipResumeLoad;
    /**
     * Sent as the strings "0" and "1000".
     */
    private final int startIndex = 0;
    private final int pageSize = 1000;
    private boolean loaded;
    private boolean loading;
    private boolean visible;
    /**
     * Starts true and is then set from each RefreshRecommendListEvent.
     */
    private boolean isNewestTab;

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        isNewestTab = true;
        initPresenter();
    }

    @Override
    public void onInitView() {
        initEmptyView();
        initRVLayoutManager();
    }

    @Override
    public void onInitLazyData() {
        loadDataIfNetworkAvailable();
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        loadDataIfNetworkAvailable();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContentView();
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        clearAdapterData();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: tapping a room sets the flag. On returning from the player, onResume resets it
        // without loading, and the following onResume may load again.
        if (!skipResumeLoad) {
            tryLoadWhenReady();
        } else {
            skipResumeLoad = false;
        }
        // This branch only logs.
        if (loaded && visible && !loading) {
            LogUtils.e("ccc0803", "NewestFragment onResume");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No load starts here. Visibility is only read by the gates in onResume and
        // tryLoadWhenReady.
        this.visible = isVisibleToUser;
    }

    public void setSkipResumeLoad(boolean skipResumeLoad) {
        this.skipResumeLoad = skipResumeLoad;
    }

    /**
     * 准备好，加载数据
     */
    private void tryLoadWhenReady() {
        // Requires a previous outcome, visibility, no load in progress, and tab 0 selected.
        if (loaded && visible && !loading && isNewestTab) {
            loading = true;
            rvNewest.scrollToPosition(0);
            showContentView();
            loadDataIfNetworkAvailable();
        }

    }

    /**
     * 初始化p层
     */
    private void initPresenter() {
        presenter = new GetNewestRoomPresenterImpl();
        presenter.attachView(this);
    }

    /**
     * 加载新秀列表
     */
    private void loadNewestRooms() {
        presenter.getNewestRoom(startIndex + "", pageSize + "");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_newest;
    }

    @SuppressLint("MissingPermission")
    private void loadDataIfNetworkAvailable() {
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadNewestRooms();
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
            loading = false;
        }
    }

    /**
     * 显示内容布局，隐藏加载失败布局
     */
    private void showContentView() {
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetNewestRoomSuccess(NewestRoomBean bean) {
        showContentView();
        // A null bean or null content gives a length of 0.
        List<RecommendListBean> recommendList = bean==null?null:bean.getContent();
        int length = recommendList == null ? 0 : recommendList.size();
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
        if (length > 0) {
            // Replaces the whole list with the new page.
            adapter.setNewInstance(recommendList);
            adapter.notifyDataSetChanged();
        } else {
            clearAdapterData();
            applyEmptyView();
        }
        // The flags are cleared last, so tryLoadWhenReady can run on the next resume.
        loaded=true;
        loading=false;
    }

    @Override
    public void onGetNewestRoomFailure() {
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
        // The refresh layout is hidden so the base failure layout shows in its place.
        refreshLayout.setVisibility(View.GONE);
        loadFailedViewLogic();
        loaded=true;
        loading=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lives as long as the fragment, not its view, matching its creation in
        // initBeforeCreateView.
        releasePresenter();
    }

    private void releasePresenter() {
        PresenterUtils.releasePresenter(presenter);
    }

    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // Inflated with the parent so it gets LayoutParams, but not attached to it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.no_newest);
    }

    /**
     * 初始化RecyclerView布局管理
     */
    private void initRVLayoutManager() {
        rvNewest.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new RecommendListAdapter<>(R.layout.recommend_item_newest);
        bindListeners();
        rvNewest.setAdapter(adapter);
    }

    /**
     * 事件绑定
     */
    @SuppressLint("CheckResult")
    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Set before routing, so that returning from the player does not reload the list.
            skipResumeLoad = true;
            routeToRoomList(this.adapter.getData(), position);
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDataIfNetworkAvailable();
            }
        });
    }

    /**
     * 记录当前选中的是否为第一个tab
     */
    @Subscribe
    public void onRefreshRecommendListEvent(RefreshRecommendListEvent event) {
        // Only tab index 0 enables tryLoadWhenReady.
        isNewestTab = event.getSelectedTab() == 0;
    }

    /**
     * No arguments are set, and this class never reads them.
     */
    public static NewestFragment newInstance() {
        return new NewestFragment();
    }

    private void routeToRoomList(List<RecommendListBean> roomBeans, int pos) {
        List<LiveBean> lives = new ArrayList<>();
        // One LiveUmengEventBean per room in list order, so pos selects the tapped room. The
        // channel is tabTitleNewest.
        for (RecommendListBean bean : roomBeans) {
            LiveUmengEventBean umengBean = new LiveUmengEventBean();
            umengBean.setBigBg(bean.getBigImageOriginal());
            umengBean.setAnchorName(bean.getNickName());
            umengBean.setRoomId(bean.getId() + "");
            umengBean.setFromChannel(RecommendFragment.tabTitleNewest);
            lives.add(umengBean);
        }
        RouteHelper.openLivePlayerList(lives, pos);
    }

    /**
     * 设置空布局
     */
    private void applyEmptyView() {
        // Shown once clearAdapterData has emptied the list.
        adapter.setEmptyView(emptyView);
    }

    private void clearAdapterData() {
        if (adapter != null) {
            // Skips the redraw when the list is already empty.
            if (!adapter.getData().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
