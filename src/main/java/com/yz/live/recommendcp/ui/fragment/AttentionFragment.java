/*
 * Shows the signed-in user's followed rooms in a two-column grid, with pull-to-refresh and pages
 * of PAGE_SIZE. The presenter is attached before the view is created and destroyed in onDestroy.
 * loadData checks the network and asks for the first page. The success and failure callbacks use
 * the load-more module's loading flag to tell a refresh reply, which replaces the list, from a
 * paging reply, which appends to it. When a refresh returns no followed rooms, the list is cleared
 * and recommended hotspot rooms are requested in their place. Those rooms replace the list and
 * switch paging off.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.AttentionRoomBean;
import com.yz.live.recommendcp.bean.GuessLikeBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.GetAttentionPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.AttentionAdapter;

import java.util.List;

/**
 * @功能: 关注Fragment
 */
public class AttentionFragment extends BaseFragment implements RecommendContract.GetAttentionRoomView {

    /**
     * Sent as the page size and compared with each reply. A reply of 20 rows means more pages may
     * exist; a reply of 7 ends paging.
     */
    public final int PAGE_SIZE = 20;
    @BindView(R.id.rv_attention)
    public RecyclerView rvAttention;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refreshLayout;
    public static AttentionFragment newInstance() {
        return new AttentionFragment();
    }
    public AttentionAdapter adapter;
    public GetAttentionPresenterImpl presenter;

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        // The presenter must exist before onInitView and onInitLazyData, because both can lead to
        // requests.
        initPresenter();
    }

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        // Emptying the list means old rows are not shown behind the failure view.
        clearAdapter();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_attention;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, so replies that arrive later are not delivered to a destroyed
        // fragment.
        destroyPresenter();
    }

    @Override
    public void onGetAttentionRoomFailure() {
        // Without a load-more in progress the failure belongs to a refresh. It ends the refresh as
        // failed, hides the list and shows the failure layout. Otherwise only the paging footer
        // shows the failure, and the current rows stay.
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
            refreshLayout.setVisibility(View.GONE);
            loadFailedViewLogic();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onGetAttentionRoomSuccess(AttentionRoomBean bean) {
        // Any success restores the list and hides a failure layout left by an earlier error.
        showRefreshLayout();
        List<AttentionRoomBean.DatasBean> data = bean == null ? null : bean.getDatas();
        int size = data == null ? 0 : data.size();
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
            // 空数据返回时尝试获取热点列表数据
            if (size > 0) {
                adapter.replaceData(data);
            } else {
                clearAdapter();
                presenter.requestRecommendData();
            }
            // Automatic paging is on only after a full page. For example, 20 rows turn it on,
            // while 12 rows or an empty reply turn it off.
            adapter.getLoadMoreModule().setAutoLoadMore(size >= PAGE_SIZE);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
            // Ends or completes the paging footer depending on whether this page was full.
            finishLoadMore(size);
        }
    }

    @Override
    public void onInitLazyData() {
        // The first request is made lazily here, not in onInitView.
        loadData();
    }

    @Override
    public void onInitView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvAttention.setLayoutManager(layoutManager);
        adapter = new AttentionAdapter();
        // 热点直播间占一列，其余条目占满一行
        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
            MultiItemEntity item = adapter.getData().get(position);
            return item.getItemType() == 4 ? 1 : 2;
        });
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        bindListeners();
        // Paging stays off until a refresh returns a full page.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        rvAttention.setAdapter(adapter);
    }

    @Override
    public void onRequestRecommendDataSuccess(GuessLikeBean bean) {
        List<HotspotRoomListBean> data = bean == null ? null : bean.getDatas();
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            // Recommendations only replace the list when there are some, so an empty reply leaves
            // the cleared list as it is.
            adapter.replaceData(data);
            adapter.getLoadMoreModule().setAutoLoadMore(false);
        }
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        loadData();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showRefreshLayout();
        // autoRefresh fires onRefresh, which runs loadData again with its network check.
        refreshLayout.autoRefresh();
    }


    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    /**
     * NetworkUtils needs the network-state permission, which lint cannot confirm here.
     */
    @SuppressLint("MissingPermission")
    private void loadData() {
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            // llNoNetwork is inherited from BaseFragment and is shown in place of the list while
            // offline; no request is made.
            llNoNetwork.setVisibility(View.GONE);
            requestAttentionRooms(true);
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // 跳转逻辑
            MultiItemEntity item = this.adapter.getData().get(position);
            switch (item.getItemType()) {
                // Type 1 is a followed user. A live user opens the room by actor id; otherwise the
                // user's profile page opens.
                case 1:
                    AttentionRoomBean.DatasBean userBean = (AttentionRoomBean.DatasBean) item;
                    if (userBean.isLiveStatus()) {
                        CheckJumpUtils.checkJump2(userBean.getActorId());
                    } else {
                        jumpToUserCenter(userBean.getActorId());
                    }
                    break;
                case 4:
                    if (item instanceof HotspotRoomListBean) {
                        HotspotRoomListBean bean = (HotspotRoomListBean) item;
                        if (bean.isLiveStatus()) {
                            // Uses the room id when it is non-zero, otherwise the item id. Rooms
                            // that are not live do nothing on click.
                            CheckJumpUtils.checkJump2(bean.getRoomId() != 0 ? bean.getRoomId() : bean.getId());
                        }
                    }
                    break;
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (getActivity() == null) {
                return;
            }
            // While the refresh header is opening, paging is completed without a request, so only
            // the refresh reply comes back and it is read as a refresh.
            if (refreshLayout.getState().isOpening) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                requestAttentionRooms(false);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pending load-more would take the refresh reply for its page.
                if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
                    return;
                }
                reloadFragment(AttentionFragment.this);
            }
        });
    }

    private void requestAttentionRooms(boolean isRefresh) {
        // The uid and the page size are sent as strings. A signed-out user gets no request: a
        // refresh simply ends as successful and paging is marked finished.
        if (YzUserManager.isLoggedIn()) {
            presenter.getAttentionRoom(String.valueOf(YzUserManager.getUid()), isRefresh, String.valueOf(PAGE_SIZE));
        } else if (isRefresh) {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 跳转个人中心
     * @param uid   用户ID
     */
    private void jumpToUserCenter(long uid) {
        // Opens the other-user profile route, passing the uid as a long extra.
        ARouter.getInstance()
                .build("/user/OthersCenter")
                .withLong("uid", uid)
                .navigation(getContext());
    }

    private void finishLoadMore(int size) {
        // A short page, including an empty one, means the end of the data, so the footer stops
        // asking for more.
        if (size < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void clearAdapter() {
        if (adapter != null) {
            // Notifies only when something was actually removed.
            if (!adapter.getData().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 关闭Presenter
     */
    private void destroyPresenter() {
        PresenterUtils.destroy(presenter);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        presenter = new GetAttentionPresenterImpl();
        presenter.attachView(this);
    }

    /**
     * 重新加载界面
     * @param fragment 目标Fragment
     */
    public static void reloadFragment(AttentionFragment fragment) {
        // The refresh gesture runs the same network check and first-page request as the initial
        // load.
        fragment.loadData();
    }

    /**
     * 切换到展示刷新布局
     */
    private void showRefreshLayout() {
        // Skips the work while detached from an activity, such as when a reply arrives after the
        // fragment has left.
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // llLoadFail is inherited and was shown by loadFailedViewLogic after an earlier failure.
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }
}
