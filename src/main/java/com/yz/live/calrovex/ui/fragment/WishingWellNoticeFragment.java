/*
 * Lists past pool draws with pull-to-refresh. The presenter fetches the list and
 * onGetOpenNoticeList puts it into the inner adapter. Each row shows the winner, the issue, the
 * open time, the win chance, the prize value and a four-column grid of reward gifts. The grid
 * shows eight gifts until a see-all toggle, whose state is kept on each record.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.WishingWellPresenterImpl;
import com.yz.live.calrovex.ui.adapter.WishingWellItemGiftAdapter;

import java.util.List;

public class WishingWellNoticeFragment extends BaseFragment implements LiveApiContract.WishingWellView {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_fans_rank;
    }


    public SwipeRefreshLayout refreshLayout;
    public RecyclerView noticeList;
    public View emptyView;

    /**
     * Row adapter for the records; defined as an inner class so it can read fragment resources.
     */
    public WishingWellNoticeAdapter noticeAdapter;
    public WishingWellPresenterImpl presenter;

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        noticeList = getView().findViewById(R.id.rv_ranks);
        noticeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is built once and reused, both at setup and when a load returns nothing.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, noticeList, false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.zanwu_jilu));
        noticeAdapter = new WishingWellNoticeAdapter();

        noticeAdapter.setEmptyView(emptyView);
        noticeList.setAdapter(noticeAdapter);
        presenter = new WishingWellPresenterImpl();
        presenter.attachView(this);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.common_color_white);
        refreshLayout.setColorSchemeResources(R.color.common_color_ffc300,R.color.common_color_ffc300,R.color.common_color_ffc300);
        bindListeners();
        // The first load starts here, right after the presenter is attached, instead of waiting
        // for a swipe.
        loadNotices();
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices();
            }
        });
        // The listener only fires for ll_see_all because the adapter registers that id. Toggling
        // the flag on the record and rebinding that row is what makes convert show the other gift
        // count.
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_see_all) {
                WishingWellRecordItemBean item = (WishingWellRecordItemBean) adapter.getData().get(position);
                item.setSeeAll(!item.isSeeAll());
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Does nothing if called before onInitView has created the presenter.
     */
    public void loadNotices() {
        if (presenter != null)
        presenter.getOpenNoticeList();
    }

    @Override
    public void onGetWishingWellInfo(WishingWellRecordItemBean.WishingWellDetailBean detail) {
        LiveApiContract.WishingWellView.super.onGetWishingWellInfo(detail);
    }

    @Override
    public void onAddWishesSuccess(WishingWellRecordItemBean.WishingWellInfoBean wishingWellInfoBean) {
        LiveApiContract.WishingWellView.super.onAddWishesSuccess(wishingWellInfoBean);
    }

    @Override
    public void onCancelWishesSuccess() {
        LiveApiContract.WishingWellView.super.onCancelWishesSuccess();
    }

    @Override
    public void onGetOpenNoticeList(List<WishingWellRecordItemBean> openedList) {
        // The spinner is stopped on every result, empty or not, so a swipe that returns nothing
        // still ends.
        refreshLayout.setRefreshing(false);
        if (openedList != null && openedList.size() > 0) {
            noticeAdapter.setNewInstance(openedList);
            noticeAdapter.notifyDataSetChanged();
        } else {
            // On a null or empty result the empty view is set again; the adapter displays it while
            // its data list is empty.
            noticeAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onAddWishesFailed() {
        LiveApiContract.WishingWellView.super.onAddWishesFailed();
    }


    @Override
    public void onGetPartakeList(List<WishContributionBean> list) {
        LiveApiContract.WishingWellView.super.onGetPartakeList(list);
    }

    public class WishingWellNoticeAdapter extends BaseQuickAdapter<WishingWellRecordItemBean, BaseViewHolder> {

        /**
         * Registering ll_see_all as a child click id is what routes its taps to the listener bound
         * in bindListeners.
         */
        public WishingWellNoticeAdapter() {
            super(R.layout.live_item_wishing_lottery_notice);
            addChildClickViewIds(R.id.ll_see_all);
        }

        @Override
        public void convert(BaseViewHolder holder, WishingWellRecordItemBean item) {
            GlideApp.with(getContext())
                    .load(item.getBaseUserVo().getHeaderImageOriginal())
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into((ImageView) holder.getView(R.id.riv_avatar));
            holder.setText(R.id.tv_stage, String.format(getResources().getString(R.string.di_qi), item.getWishPoolBaseInfoVo().getIssueNo()));
            holder.setText(R.id.tv_lottery_time, String.format(getResources().getString(R.string.kaijiang), item.getWishPoolBaseInfoVo().getOpenTime()));
            holder.setText(R.id.tv_lucky_star, String.format(getResources().getString(R.string.xingyunxing), item.getBaseUserVo().getNickName()));
            // Win chance is the winner's amount as a percent of the pool: userAmount 30 with
            // poolAmount 120 gives 30*100f/120 = 25.0.
            holder.setText(R.id.tv_win_chance, String.format(getResources().getString(R.string.zhongjiang), item.getWishPoolBaseInfoVo().getUserAmount() * 100f / item.getWishPoolBaseInfoVo().getPoolAmount()));
            holder.setText(R.id.tv_win_value, String.format(getResources().getString(R.string.jiangpin_jiazhi), item.getWishPoolBaseInfoVo().getPoolAmount()));
            RecyclerView giftRecycler = holder.getView(R.id.rv_gift);
            giftRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            WishingWellItemGiftAdapter adapter = new WishingWellItemGiftAdapter();
            giftRecycler.setAdapter(adapter);
            // More than eight gifts shows the toggle: 10 gifts give 8 when collapsed, labelled
            // chakanquanbu with arrow 3, and all 10 when expanded, labelled shouqi with arrow 1.
            // One to eight gifts show whole with the toggle hidden. A null or empty list hides the
            // toggle and leaves the new grid empty.
            if (item.getRewardGiftList() != null && item.getRewardGiftList().size() > 8) {
                holder.setVisible(R.id.ll_see_all, true);
                ArrowView arrow = holder.getView(R.id.av_see_all);
                arrow.setDirection(item.isSeeAll() ? 1 : 3);
                adapter.setNewInstance(item.isSeeAll() ? item.getRewardGiftList() : item.getRewardGiftList().subList(0, 8));
                holder.setText(R.id.tv_see_all, item.isSeeAll() ? getResources().getString(R.string.shouqi) : getResources().getString(R.string.chakanquanbu));
            } else if (item.getRewardGiftList() != null && item.getRewardGiftList().size() > 0) {
                holder.setVisible(R.id.ll_see_all, false);
                adapter.setNewInstance(item.getRewardGiftList());
            } else {
                holder.setVisible(R.id.ll_see_all, false);
            }
        }
    }
}
