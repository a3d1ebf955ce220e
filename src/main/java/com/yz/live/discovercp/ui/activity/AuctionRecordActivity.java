/*
 * Shows the paged list of auction records for one goods id, which start() passes in the intent.
 * initViews attaches a GoodsDetailPresenter, reads the id, hooks pull-to-refresh, builds the list
 * and starts the first load through updateNetworkState. Replies come back through
 * onFetchAuctionRecordSuccess and onFetchAuctionRecordFailed. The adapter's load-more isLoading
 * flag decides whether a reply answers a refresh, which replaces the list, or a next-page request,
 * which appends to it. Comparing a reply's size with PAGE_SIZE decides whether more pages are
 * requested.
 */
package com.yz.live.discovercp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.GoodsDetailPresenter;
import com.yz.live.discovercp.ui.adapter.AuctionRecordAdapter;

import java.util.List;

public class AuctionRecordActivity extends BaseActivity implements DiscoverContract.GoodsDetailView {

    /**
     * A reply shorter than this ends paging: 20 rows keeps load-more on, 7 rows ends it.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.status_view)
    public Space mStatusView;
    /**
     * Created in setupRecyclerView before any load is started; the reply callbacks use it without
     * a null check.
     */
    public AuctionRecordAdapter adapter;
    public GoodsDetailPresenter presenter;
    /**
     * Defaults to 0 when the intent has no "id" extra.
     */
    public int goodsId;
    /**
     * Inflated on first use by showEmptyView and reused after that.
     */
    public View emptyView;

    /**
     * Stores the id under "id", the key initViews reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AuctionRecordActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_activity_auction_record;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sizes the spacer view to the status bar and switches to dark status bar icons.
        mImmersionBar.statusBarView(mStatusView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // Attached before any load so replies reach this view; onDestroy detaches it.
        presenter = new GoodsDetailPresenter();
        presenter.attachView(this);

        goodsId = getIntent().getIntExtra("id", 0);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pending load-more would take the refresh reply for its page.
                if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
                    // Ends the refresh animation as failed without sending a request.
                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
                    return;
                }
                // Goes through the network check, so an offline pull only shows the no-network
                // layout.
                refreshPage(AuctionRecordActivity.this);
            }
        });
        // The adapter must exist before updateNetworkState sends the first request, since the
        // reply handlers use it.
        setupRecyclerView();
        updateNetworkState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterUtils.detach(presenter);
    }

    @Override
    public void onFetchAuctionRecordSuccess(AuctionRecordResponseBean bean) {
        showContent();
        // A null bean or a null list both count as zero rows.
        List<AuctionRecordResponseBean.Response> list = bean == null ? null : bean.getResponseList();
        int length = list == null ? 0 : list.size();
        // No page load in progress means this reply answers a refresh or the first load, so it
        // replaces the list.
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(mRefreshLayout, true);
            if (length > 0) {
                adapter.setNewInstance(list);
                adapter.notifyDataSetChanged();
            } else {
                // Zero rows clears any old rows and shows the empty layout.
                showEmptyView();
            }
            // Automatic load-more is enabled only after a full page: 20 rows turns it on, 19 turns
            // it off.
            adapter.getLoadMoreModule().setAutoLoadMore(length >= PAGE_SIZE);
        } else {
            if (length > 0) {
                // A page load appends its rows after the existing ones.
                adapter.addData(list);
            }
            if (length < PAGE_SIZE) {
                // A short page marks the end so no further page is requested; a full page only
                // completes this load.
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void onFetchAuctionDetailSuccess(AuctionDetailResponseBean bean) {
        // Hands the event to the interface's default implementation, as do the other
        // GoodsDetailView callbacks below apart from onFetchAuctionRecordFailed.
        DiscoverContract.GoodsDetailView.super.onFetchAuctionDetailSuccess(bean);
    }

    @Override
    public void onBuySuccess(PurchaseGoodsResponseBean bean) {
        DiscoverContract.GoodsDetailView.super.onBuySuccess(bean);
    }

    @Override
    public void onOfferPriceSuccess(long availableBalance) {
        DiscoverContract.GoodsDetailView.super.onOfferPriceSuccess(availableBalance);
    }

    @Override
    public void onOfferPriceFailed() {
        DiscoverContract.GoodsDetailView.super.onOfferPriceFailed();
    }

    @Override
    public void onFetchSuccess(GoodsDetailPageBean bean) {
        DiscoverContract.GoodsDetailView.super.onFetchSuccess(bean);
    }

    @Override
    public void onFetchFail() {
        DiscoverContract.GoodsDetailView.super.onFetchFail();
    }

    @Override
    public void onFetchAuctionRecordFailed() {
        // A failed refresh hides the list and shows the load-fail layout; a failed page load only
        // marks load-more failed and leaves the shown rows in place.
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(mRefreshLayout, false);
            mRefreshLayout.setVisibility(View.GONE);
            loadFailedViewLogic();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onBuyFail() {
        DiscoverContract.GoodsDetailView.super.onBuyFail();
    }

    /**
     * Bound to the back view; its click closes the screen.
     */
    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        // Turns on the base load-fail layout that llLoadFail refers to.
        return true;
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        // Turns on the base no-network layout that llNoNetwork refers to.
        return true;
    }

    /**
     * Only re-runs the network check, which loads the first page when a connection is available.
     */
    public static void refreshPage(AuctionRecordActivity activity) {
        activity.updateNetworkState();

    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        // A retry from the base layouts repeats the network check and the first-page load.
        updateNetworkState();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        // Shows the list first so the refresh animation started by autoRefresh is visible;
        // autoRefresh then fires the refresh listener, which loads again.
        showContent();
        mRefreshLayout.autoRefresh();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuctionRecordAdapter();
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // A load-more request asks for the next page rather than a refresh.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadRecords(false));
        // Starts disabled; the first full page turns it on.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        mRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("MissingPermission")
    private void updateNetworkState() {
        // When online, the list is shown and the first page is requested; when offline, only the
        // no-network layout is shown and no request is sent.
        if (NetworkUtils.isConnected()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadRecords(true);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadRecords(boolean refresh) {
        // Skips the request if no presenter has been created.
        if (presenter != null) {
            presenter.fetchAuctionRecords(goodsId, refresh);
        }
    }

    private void showContent() {
        // Changes visibility only when it differs.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Clears rows left from an earlier load so the empty view is not hidden behind stale data.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (emptyView == null) {
            // Passes the list's parent only for layout parameters; with false the view is not
            // attached there.
            emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, (ViewGroup) mRefreshLayout.getParent(), false);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(R.string.discover_no_record);
        }
        adapter.setEmptyView(emptyView);
    }
}
