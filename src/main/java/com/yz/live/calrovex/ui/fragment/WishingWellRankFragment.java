/*
 * Shows the lucky-star rank list in a pull-to-refresh RecyclerView. onInitView finds the views,
 * builds the adapter with an empty view, attaches a LiveCommonRankListPresenter, then wires the
 * listeners and makes the first request. Each pull-to-refresh repeats that request through
 * loadRankList. The presenter reports back through onFetchCommonRankListSuccess, which stops the
 * spinner and hands the list to the adapter. The adapter draws the first three rows with medal
 * images and later rows with a 1-based rank number.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.presenter.LiveCommonRankListPresenter;

import java.util.List;

public class WishingWellRankFragment extends BaseFragment implements LiveApiContract.LiveCommonRankListView {
    public RecyclerView rankRecyclerView;
    public WishingWellRankAdapter adapter;
    public LiveCommonRankListPresenter presenter;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;

    /**
     * Must run after onInitView has created refreshLayout and adapter, because both are
     * dereferenced here.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRankList();
            }
        });
        // Item clicks only log the tapped position and trigger no navigation.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            //holder点击事件
            LogUtils.e("ccc0807", "贡献榜 position = " + position);
        });
    }

    /**
     * The presenter is null until onInitView creates it, so a call before then does nothing. The
     * second argument to the fetch is passed as null for this list type.
     */
    public void loadRankList() {
        if (presenter != null) {
            presenter.fetchCommonRankList(LiveCommonRankListType.LUCKY_STAR_RANK, null);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_fans_rank;
    }

    @Override
    public void onInitView() {
        // Relies on getView() being non-null, so this must run after the fragment's view exists.
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        rankRecyclerView = (RecyclerView) getView().findViewById(R.id.rv_ranks);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated with the RecyclerView as parent but not attached, so it gets matching layout
        // params while the adapter attaches it itself when there are no items.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, rankRecyclerView, false);

        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.zanwu_jilu));

        adapter = new WishingWellRankAdapter();
        adapter.setEmptyView(emptyView);

        rankRecyclerView.setAdapter(adapter);

        presenter = new LiveCommonRankListPresenter();
        presenter.attachView(this);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.common_color_white);
        refreshLayout.setColorSchemeResources(R.color.common_color_ffc300, R.color.common_color_ffc300, R.color.common_color_ffc300);

        // Listeners are wired before the first load, so a refresh gesture during the first request
        // is already handled.
        initListeners();
        loadRankList();
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> list) {
        // The spinner is stopped before the size check, so both the data and the empty branch end
        // the refresh.
        refreshLayout.setRefreshing(false);
        // A non-empty result replaces the adapter's data. An empty one only re-applies the empty
        // view, which the adapter shows when it holds no items.
        if (list.size() > 0) {
            adapter.setNewInstance(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(emptyView);
        }
    }


    /**
     * The constructor is private, but the class is nested, so the enclosing fragment can still
     * create it.
     */
    public static class WishingWellRankAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {

        private WishingWellRankAdapter() {
            super(R.layout.live_item_wishing_rank);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, LiveCommonRankListResponse item) {
            // The adapter position is zero-based, so cases 0 to 2 are the top three rows. Those
            // show the medal image and hide the text rank.
            switch (baseViewHolder.getAdapterPosition()) {
                case 0:
                    baseViewHolder.setVisible(R.id.tv_rank, false);
                    baseViewHolder.setVisible(R.id.iv_rank, true);
                    baseViewHolder.setImageResource(R.id.iv_rank, R.drawable.live_ic_wishing_top_one);
                    break;
                case 1:
                    baseViewHolder.setVisible(R.id.tv_rank, false);
                    baseViewHolder.setVisible(R.id.iv_rank, true);
                    baseViewHolder.setImageResource(R.id.iv_rank, R.drawable.live_ic_wishing_top_two);
                    break;
                case 2:
                    baseViewHolder.setVisible(R.id.tv_rank, false);
                    baseViewHolder.setVisible(R.id.iv_rank, true);
                    baseViewHolder.setImageResource(R.id.iv_rank, R.drawable.live_ic_wishing_top_three);
                    break;
                default:
                    baseViewHolder.setVisible(R.id.tv_rank, true);
                    baseViewHolder.setVisible(R.id.iv_rank, false);
                    // Adds 1 to the zero-based position, so position 4 shows "5". Concatenating
                    // with "" makes the argument a String, which selects the CharSequence overload
                    // of setText instead of an int one.
                    baseViewHolder.setText(R.id.tv_rank, "" + (baseViewHolder.getAdapterPosition() + 1));
                    break;
            }
            // The default header image serves as both placeholder and error image, so a missing or
            // failed avatar URL still shows a picture.
            GlideApp.with(getContext()).load(item.getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
            baseViewHolder.setText(R.id.tv_name, item.getNickName());
            // Asks for a new layout pass after the name text changes, so the name view is
            // remeasured when a recycled row gets a longer or shorter name.
            baseViewHolder.getView(R.id.tv_name).requestLayout();
            // The level arrives as a string and is converted to an int through FormatUtils before
            // the level drawable is looked up.
            baseViewHolder.setImageDrawable(R.id.iv_level, LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getUserLevel()), 16));
            // A string resource label comes first, then the score, then a fixed literal suffix
            // taken from code instead of resources.
            baseViewHolder.setText(R.id.tv_hour, getContext().getResources().getString(R.string.yinglijiazhi) + item.getScore() + "椰币");
        }
    }
}
