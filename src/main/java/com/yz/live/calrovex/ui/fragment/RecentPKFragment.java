/*
 * Lists recent PK records page by page and reports a tapped record's id to an enclosing
 * PKActorLevelFragment. onInitView reads the required page id, sets up the adapter with manual
 * load-more, attaches a RecentPKPresenter and asks it for the first page. The presenter answers
 * through onGetRecentPKListSuccess or onGetRecentPKListFailed. The adapter's load-more state
 * decides whether a reply replaces the list or is appended to it.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.RecentPKResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.RecentPKPresenter;
import com.yz.live.calrovex.ui.adapter.RecentPKAdapter;

import java.util.List;

public class RecentPKFragment extends BaseFragment implements LiveApiContract.RecentPKView {

  public static final String tag = "RecentPKFragment";

  @BindView(R2.id.recycler_view)
  public RecyclerView mRecyclerView;
  /**
   * Passed unchanged to every fetch, for the first page and for each load-more alike.
   */
  public String pageId;
  public RecentPKAdapter adapter;
  public RecentPKPresenter presenter;
  public View emptyView;
  /**
   * Taken from the first-page reply only and compared with later page sizes; 20 when that reply is
   * null.
   */
  public int pageSize;

  public static RecentPKFragment newInstance(String id) {
    RecentPKFragment fragment = new RecentPKFragment();
    Bundle b = new Bundle();
    b.putString("id", id);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.live_fragment_recent_pk;
  }

  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new RecentPKAdapter();
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      RecentPKResponseBean.ContentBean bean = adapter.getData().get(position);
      openPkRecord(bean.getPkRecordId());
    });
    adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
    adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    // Auto load-more stays off until a first page comes back full.
    adapter.getLoadMoreModule().setAutoLoadMore(false);
    mRecyclerView.setAdapter(adapter);
  }

  private void loadNextPage() {
    if (presenter != null) {
      presenter.fetchRecentPKList(pageId);
    }
  }

  @Override
  public void onInitView() {
    Bundle b = getArguments();
    if (b == null) {
      // Without arguments there is no page id to request, so creation fails here.
      throw new NullPointerException("RecentPKFragmentmust setArguments");
    }
    pageId = b.getString("id");
    setupRecyclerView();
    presenter = new RecentPKPresenter();
    presenter.attachView(this);
    loadNextPage();
  }

  @Override
  public void onInitLazyData() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    emptyView = null;
  }

  @Override
  public void onGetRecentPKListSuccess(@Nullable RecentPKResponseBean recentPKResponseBean) {
    int size = 0;
    List<RecentPKResponseBean.ContentBean> list =
        recentPKResponseBean == null ? null : recentPKResponseBean.getContent();
    size = list == null ? 0 : list.size();
    // Not loading means this reply answers the first request. Example: with pageSize 20, a first
    // reply of 20 items fills the list and turns auto load-more on. A later load-more reply of 7
    // items is appended and, since 7 < 20, ends loading, while a reply of 20 items only completes
    // that round.
    if (!adapter.getLoadMoreModule().isLoading()) {
      pageSize = recentPKResponseBean == null ? 20 : recentPKResponseBean.getSize();
      if (size > 0) {
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
      } else {
        showEmptyView();
      }
      adapter.getLoadMoreModule().setAutoLoadMore(size >= pageSize);
    } else {
      if (size > 0) {
        adapter.addData(list);
      }
      if (size < pageSize) {
        adapter.getLoadMoreModule().loadMoreEnd();
      } else {
        adapter.getLoadMoreModule().loadMoreComplete();
      }
    }
  }

  @Override
  public void onGetRecentPKListFailed() {
    // A failed first request changes nothing; only an active load-more is marked as failed.
    if (adapter.getLoadMoreModule().isLoading()) {
      adapter.getLoadMoreModule().loadMoreFail();
    }
  }

  private void showEmptyView() {
    // Inflated once against the RecyclerView's parent and reused; onDestroyView drops it so a new
    // view hierarchy gets a fresh one.
    if (emptyView == null) {
      emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout,
          (ViewGroup) mRecyclerView.getParent(),
          false);
      TextView tvTip = emptyView.findViewById(R.id.tv_empty);
      tvTip.setText(R.string.no_pk_game);
    }
    // Stale rows from an earlier reply are removed so the empty view can show.
    if (!adapter.getData().isEmpty()) {
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
    adapter.setEmptyView(emptyView);
  }

  /**
   * Does nothing unless the parent fragment is a PKActorLevelFragment.
   */
  private void openPkRecord(long pkRecordId) {
    Fragment parent = getParentFragment();
    if (parent instanceof PKActorLevelFragment) {
      ((PKActorLevelFragment) parent).notifySeasonChanged(pkRecordId);
    }
  }
}
