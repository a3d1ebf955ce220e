/*
 * Shows one period's fan rank list for a streamer in a pull-to-refresh RecyclerView.
 * initBeforeCreateView reads the arguments, maps type to a rank key and builds the adapter, layout
 * manager and presenter. onInitView then wires these to the views. onInitLazyData and each
 * pull-to-refresh ask the presenter for the list, and the success and failure callbacks stop the
 * spinner and refill or keep the rows.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.FansRankListBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.FansRankPresenterImpl;
import com.yz.live.calrovex.ui.adapter.FansRankListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝陪伴榜单Fragment.
 *
 */

public class FansRankFragment extends BaseFragment implements LiveApiContract.FansRankView {
    
    /**
     * Indexed by the type argument: 0 is the day list, 1 the week list and 2 the month list. For
     * example, newInstance(1, id) requests "weekGlamour".
     */
    public final String[] RANK_TYPES = {
        "dayGlamour", "weekGlamour", "monthGlamour"
    };
    
    @BindView(R2.id.rv_ranks)
    public RecyclerView rvRanks;
    @BindView(R2.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    public int type;
    public String rankType;
    public FansRankListAdapter adapter;
    public String actorId;
    public List<FansRankListBean.DatasBean> rankList;
    public LinearLayoutManager layoutManager;
    public FansRankPresenterImpl presenter;
    public View emptyView;
    
    public static FansRankFragment newInstance(int type, String actorId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("actorId", actorId);
        FansRankFragment fragment = new FansRankFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    private void detachPresenter() {
        PresenterUtils.detach(presenter);
    }
    
    private void bindListeners() {
        // A pull re-requests the same rankType and actorId, and either callback stops the spinner.
        refreshLayout.setOnRefreshListener(() -> requestRankList());
        
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // A tap only writes a log line; it does not navigate anywhere.
            LogUtils.e("ccc0807", "贡献榜 position = " + i);
        });
    }
    
    private void initPresenter() {
        presenter = new FansRankPresenterImpl();
        presenter.attachView(this);
    }
    
    private void requestRankList() {
        // Assumes initBeforeCreateView has already created the presenter.
        presenter.getFansRankList(rankType, actorId);
    }
    
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_fans_rank;
    }
    
    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        type = getArguments().getInt("type");
        actorId = getArguments().getString("actorId");
        // type must be between 0 and 2, otherwise this throws ArrayIndexOutOfBoundsException
        // before any view is created.
        rankType = RANK_TYPES[type];
        // The adapter, list and layout manager are built before the view exists so that onInitView
        // only has to attach them.
        adapter = new FansRankListAdapter();
        rankList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        initPresenter();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        detachPresenter();
    }
    
    @Override
    public void onGetFansRankListFailure() {
        refreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onGetFansRankListSuccess(FansRankListBean fansRankListBean) {
        refreshLayout.setRefreshing(false);
        // After the first success, rankList is the same list the adapter holds, so it is cleared
        // and then refilled in place.
        rankList.clear();
        if (fansRankListBean != null && fansRankListBean.getDatas() != null) {
            for (int i = 0, size = fansRankListBean.getDatas().size(); i < size; i++) {
                FansRankListBean.DatasBean data = fansRankListBean.getDatas().get(i);
                // Ranks are zero-based by list order, so three entries get ranks 0, 1 and 2.
                data.setRank(i);
                rankList.add(data);
            }
        }
        adapter.setNewInstance(rankList);
        adapter.notifyDataSetChanged();
        // An empty or null response leaves no rows, and the empty view set in onInitView is shown
        // instead.
        if (rankList.size() == 0) {
            adapter.setEmptyView(emptyView);
        }
    }
    
    @Override
    public void onInitLazyData() {
        requestRankList();
    }
    
    @Override
    public void onInitView() {
        bindListeners();
        rvRanks.setLayoutManager(layoutManager);
        rvRanks.setAdapter(adapter);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_list_empty_layout, rvRanks, false);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.common_color_white);
        // One color is passed three times, so the refresh spinner cycles through a single color.
        refreshLayout.setColorSchemeResources(R.color.common_color_ffc300, R.color.common_color_ffc300,
                R.color.common_color_ffc300);
    }
}
