/*
 * Fetches and lists PK pairings, each row holding a left and a right user. onInitView sets up the
 * list and its adapter, then attaches a new presenter and asks it for the pairings. The result
 * comes back through onFetchPKingListSuccess, which either replaces the adapter data or falls back
 * to an empty view that is built once and reused. Tapping either avatar in a row opens that side's
 * user unless it is the current user.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.PKingListPresenter;
import com.yz.live.calrovex.ui.adapter.PKingListAdapter;

import java.util.List;

public class PKingListFragment extends BaseFragment implements LiveApiContract.PKingListView {
    public static final String TAG = "PKingListFragment";

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public PKingListAdapter adapter;
    public View emptyView;

    public static PKingListFragment newInstance() {
        return new PKingListFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_recycler_view;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        setupRecyclerView();

        // The adapter is set up first, since the presenter's result is written into it.
        PKingListPresenter presenter = new PKingListPresenter();
        presenter.attachView(this);
        presenter.loadPKingList();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PKingListAdapter();
        // Only the two avatar views are handled; other child clicks in a row do nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id1 = view.getId();
            PKingListResponseBean item = (PKingListResponseBean) adapter1.getData().get(position);
            if (id1 == R.id.iv_left_avatar) {
                openUserProfile(item.getActorLeft());
            } else if (id1 == R.id.iv_right_avatar) {
                openUserProfile(item.getActorRight());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The empty view was inflated against the old RecyclerView, so it is dropped and
        // showEmptyView builds a new one next time.
        emptyView = null;
    }

    private void openUserProfile(LiveCommonRankListResponse user) {
        // Compares the row's user id with the logged-in id; tapping one's own avatar does nothing.
        if (user.getUserId() != YzUserManager.getUid()) {
            CheckJumpUtils.checkJump2(user.getUserId());
        }
    }

    @Override
    public void onFetchPKingListSuccess(List<PKingListResponseBean> pKingListResponseBeans) {
        // Null and empty results both lead to the empty view.
        if (pKingListResponseBeans != null && !pKingListResponseBeans.isEmpty()) {
            adapter.setNewInstance(pKingListResponseBeans);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, mRecyclerView, false);
            TextView emptyText = emptyView.findViewById(R.id.tv_empty);
            emptyText.setText(R.string.no_pk_game);
        }
        // Old rows from an earlier result are cleared so the list shows only the empty view.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        adapter.setEmptyView(emptyView);
    }
}
