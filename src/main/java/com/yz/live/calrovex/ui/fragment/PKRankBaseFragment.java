/*
 * Shared base for the PK rank list pages. onInitView reads the arguments through a hook, builds
 * the RecyclerView with the subclass's adapter, then calls loadData. loadData creates the
 * presenter lazily and asks it for the list using getRankType and getRankId. The presenter reports
 * back through onFetchCommonRankListSuccess, which shows the rows or an empty view. Subclasses
 * override readArguments, getRankId, createAdapter and onAvatarClicked. readArguments must run
 * before loadData so getRankId already has its value.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.presenter.LiveCommonRankListPresenter;
import com.yz.live.calrovex.ui.adapter.PKContributionRankAdapter;

import java.util.List;

/**
 * PK 排行、贡献榜 共用界面
 */
public abstract class PKRankBaseFragment extends BaseFragment implements LiveApiContract.LiveCommonRankListView {
    /**
     * The simple name of the concrete subclass, so each page gets its own value.
     */
    public final String tag = getClass().getSimpleName();
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView and null until onInitView has run.
     */
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> adapter;
    /**
     * Made on the first loadData. It is detached and nulled in onDestroyView, so the next loadData
     * builds and attaches a new one.
     */
    public LiveCommonRankListPresenter presenter;
    /**
     * Inflated on first need and reused. It is dropped in onDestroyView together with the views.
     */
    public View emptyView;

    /**
     * Lazy loading is off, so onInitLazyData stays empty and loading starts in onInitView.
     */
    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @Override
    public void onInitLazyData() {

    }

    @NonNull
    public abstract LiveCommonRankListType getRankType();

    /**
     * Defaults to null for rank types that need no id.
     */
    public String getRankId() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_recycler_view;
    }

    /**
     * Order matters: arguments first so getRankId has its id, then the adapter so a quick response
     * has somewhere to go, then the request.
     */
    @Override
    public void onInitView() {
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
        setupRecyclerView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyView = null;
        PresenterUtils.detach(presenter);
        presenter = null;
    }

    /**
     * Hook that is called only when arguments exist. Overrides store their values before loading
     * starts.
     */
    public void readArguments(@NonNull Bundle args) {

    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        adapter = createAdapter();
        // Only taps on the iv_avatar child are forwarded. The position indexes the adapter's
        // current data list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            LiveCommonRankListResponse response = (LiveCommonRankListResponse) adapter.getData().get(position);
            if (view.getId() == R.id.iv_avatar) {
                onAvatarClicked(response);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Default used by pages that do not override it.
     */
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> createAdapter() {
        return new PKContributionRankAdapter();
    }

    /**
     * Does nothing by default. Subclasses add navigation.
     */
    public void onAvatarClicked(LiveCommonRankListResponse response) {
    }

    @Override
    public void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> rankList) {
        // A null or empty list shows the empty view. Anything else replaces the adapter data.
        if (rankList == null || rankList.isEmpty()) {
            showEmptyView();
        } else {
            adapter.setNewInstance(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called again to refresh. The existing presenter is reused while the view lives.
     */
    public void loadData() {
        // presenter create
        if (presenter == null) {
            presenter = new LiveCommonRankListPresenter();
            presenter.attachView(this);
        }
        presenter.fetchCommonRankList(getRankType(), getRankId());
    }

    /**
     * Clears rows left from an earlier load before showing the empty view, so an empty refresh
     * does not keep stale entries.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, mRecyclerView, false);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(getEmptyText());
        }
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        adapter.setEmptyView(emptyView);
    }

    public String getEmptyText() {
        return getString(R.string.no_record);
    }

    /**
     * Maps 1, 2 and 3 to the first, second and third rank drawables; for example, 2 gives
     * live_ic_pk_contribution_rank_2. Any other value, such as 0 or 4, throws
     * IllegalArgumentException.
     */
    public static int getRankDrawable(@IntRange(from = 1L, to = 3L) int position) {
        if (position < 1 || position > 3)
            throw new IllegalArgumentException("position from = 1, to = 3");
        return position == 1 ?
                R.drawable.live_ic_pk_contribution_rank_1 :
                position == 2 ?
                        R.drawable.live_ic_pk_contribution_rank_2 :
                        R.drawable.live_ic_pk_contribution_rank_3;
    }
}
