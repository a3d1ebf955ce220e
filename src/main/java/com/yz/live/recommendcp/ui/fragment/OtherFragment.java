/*
 * Shows the live rooms of one server-side column in a two-column grid, with pull-to-refresh and
 * separate empty, load-failed and no-network states. The column id and title arrive as fragment
 * arguments from newInstance, and onCreate reads the id back. The presenter is created and
 * attached in initBeforeCreateView and detached in onDestroyView. The first lazy load,
 * pull-to-refresh and the refresh button all go through checkNetworkAndLoad. When the user is
 * logged in, that method asks the presenter for the column. The presenter answers through
 * onGetAppColumnDetail or onGetAppColumnFail, and tapping an item opens the live player on the
 * whole list at that position.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.LiveUmengEventBean;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.R2;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.AppColumnDetailPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.RecommendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends BaseFragment implements RecommendContract.AppColumnDetailView {

    /**
     * Argument keys that newInstance writes; onCreate reads the id and routeToLiveRoom reads the
     * title as the source channel.
     */
    public static final String keyOtherColumnId = "key_other_coloum_id";
    public static final String keyOtherTitle = "key_other_title";

    @BindView(R2.id.rv_newest)
    public RecyclerView rvAttention;
    @BindView(R2.id.refresh)
    public SmartRefreshLayout refreshLayout;

    /**
     * Lives from initBeforeCreateView to onDestroyView, so its callbacks touch the views only
     * while they exist.
     */
    public AppColumnDetailPresenterImpl presenter;

    /**
     * Built in onInitView; clearAdapterData checks it for null because it can run on a path that
     * does not pass through onInitView first.
     */
    public RecommendListAdapter<RecommendListBean> adapter;
    public View emptyView;
    /**
     * Stays 0 when there are no arguments, and becomes -1 when the arguments lack the key.
     */
    public int columnId;

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_newest;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        initPresenter();
    }

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        clearAdapterData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getInt(keyOtherColumnId, -1);
        }
        // The saved-state fallback runs only when the argument gave -1. When there are no
        // arguments at all, columnId keeps its default 0 and this branch is skipped.
        if (columnId == -1 && savedInstanceState != null) {
            columnId = savedInstanceState.getInt("roomId", -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachPresenter();
    }

    @Override
    public void onGetAppColumnDetail(List<RecommendListBean> list) {
        // A reply counts as a successful refresh even when it is empty. In that case the old items
        // are cleared and the empty view is shown, so stale rooms never stay on screen.
        showContentView();
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
        if (list == null || list.size() == 0) {
            clearAdapterData();
            showEmptyView();
        } else {
            // A non-empty result replaces the adapter data as a whole; items are never appended.
            adapter.setNewInstance(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAppColumnFail() {
        // The refresh is finished as failed and the list is hidden before the load-failed layout
        // takes over. loadFailedViewLogic also clears the adapter data.
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
        refreshLayout.setVisibility(View.GONE);
        loadFailedViewLogic();
    }

    @Override
    public void onInitLazyData() {
        checkNetworkAndLoad();
    }

    @Override
    public void onInitView() {
        initEmptyView();
        // Span count 2 puts two room cards side by side in each row.
        rvAttention.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecommendListAdapter<>(R.layout.recommend_item_newest);
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // Automatic load-more is off, so scrolling to the bottom does not page on its own.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        // Listeners are set before the adapter is attached, so the first tap or pull already has a
        // handler.
        initListeners();
        rvAttention.setAdapter(adapter);
    }

    @Override
    public void onRepeatLoad() {
        super.onRepeatLoad();
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        checkNetworkAndLoad();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContentView();
        // autoRefresh starts the refresh animation and fires the OnRefreshListener from
        // initListeners, which in turn runs checkNetworkAndLoad.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * The title is stored only so routeToLiveRoom can tag each room with the channel it came from.
     */
    public static OtherFragment newInstance(int columnId, String columnName) {
        Bundle args = new Bundle();
        args.putInt(keyOtherColumnId, columnId);
        args.putString(keyOtherTitle, columnName);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void detachPresenter() {
        PresenterUtils.detach(presenter);
    }

    private void initEmptyView() {
        // The refresh layout's parent is passed only so the layout params resolve; with
        // attachToRoot false the view is handed to the adapter later through showEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.no_data);
    }

    private void initListeners() {
        // The lambda parameter shadows the field, so this.adapter is used to read the data. The
        // cover ImageView of the tapped cell is passed along with the position.
        adapter.setOnItemClickListener((adapter, view, position) -> routeToLiveRoom(this.adapter.getData(), position, view.findViewById(R.id.iv_cover)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                checkNetworkAndLoad();
            }
        });
    }

    private void initPresenter() {
        presenter = new AppColumnDetailPresenterImpl();
        presenter.attachView(this);
    }

    /**
     * A user who is not logged in sends no request; the refresh is finished here instead.
     */
    private void loadColumnDetail() {
        // When the user is logged out, no request is sent.
        if (YzUserManager.isLoggedIn()) {
            presenter.getAppColumnDetail(columnId);
        } else {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
        }
    }

    @SuppressLint("MissingPermission")
    private void checkNetworkAndLoad() {
        // Exactly one of the list and the no-network layout is visible after this runs; a request
        // is made only on the connected branch.
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadColumnDetail();
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void showContentView() {
        // Returns when the fragment is no longer attached to an activity, so a late presenter
        // reply does not change views.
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

    private void showEmptyView() {
        adapter.setEmptyView(emptyView);
    }

    private void routeToLiveRoom(List<RecommendListBean> beans, int position, ImageView imageView) {
        List<LiveBean> infos = new ArrayList<>();
        // An event bean is built for every loaded item, not just the tapped one, so the player
        // list can page through all rooms and position still indexes the same list. For example,
        // id 42 becomes room id "42".
        for (RecommendListBean bean : beans) {
            LiveUmengEventBean info = new LiveUmengEventBean();
            info.setBigBg(bean.getBigImageOriginal());
            info.setAnchorName(bean.getNickName());
            info.setRoomId(bean.getId() + "");
            if (getArguments() != null) {
                // With no arguments the channel stays unset; with arguments but no title it is the
                // empty string.
                info.setFromChannel(getArguments().getString(keyOtherTitle, ""));
            }
            infos.add(info);
        }
        RouteHelper.openLivePlayerList(infos, position);
    }

    private void clearAdapterData() {
        // Notifies only when items were actually removed, which avoids a needless redraw when the
        // list is already empty.
        if (adapter != null && !adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
