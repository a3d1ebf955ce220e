/*
 * Bottom sheet that lists the flower ranking for one anchor. BottomSheetBuilder passes the title
 * flag, anchor id, click listener and an optional preloaded list to a private constructor.
 * initViews attaches a FlowerRankListPresenterImpl, sets up the RecyclerView with an adapter over
 * rankList, and requests the list for anchorId. The presenter reports back through the success or
 * failure callback. Success replaces the adapter data and posts a FlowerRankUpdateEvent; failure
 * or an empty result shows a no-data image chosen by language. onDestroy releases the presenter.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FlowerRankListBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.FlowerRankUpdateEvent;
import com.yz.live.calrovex.presenter.FlowerRankListPresenterImpl;
import com.yz.live.calrovex.ui.adapter.FlowerRankAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowerRankBottomSheet extends BaseBottomSheet implements LiveApiContract.FlowerRankListView {

    public RecyclerView recyclerView;
    public FlowerRankAdapter adapter;

    public FlowerRankListPresenterImpl presenter;

    public boolean showTitle;
    public String anchorId;

    public OnItemClickListener itemClickListener;

    /**
     * The builder's list is copied into this list, so later changes to the builder's list object
     * do not affect it.
     */
    public List<FlowerRankListBean.InfoBean> rankList = new ArrayList<>();

    public interface OnItemClickListener {
        void OnClick(View view, int position, FlowerRankListBean.InfoBean info);
    }


    /**
     * Sheets made with this constructor keep the field defaults: anchorId null, showTitle false,
     * no listener and an empty rankList.
     */
    public FlowerRankBottomSheet() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_flower_rank;
    }

    @Override
    public void initViews() {

        presenter = new FlowerRankListPresenterImpl();
        // The view is attached before the request below is sent, so the callbacks have a target.
        presenter.attachView(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_flower);
        adapter = new FlowerRankAdapter(rankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (itemClickListener != null) {
                // Reads the adapter's current data at click time, which onGetFlowerRankListSuccess
                // replaces, so the item may come from the server list rather than rankList.
                itemClickListener.OnClick(view, position, adapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(adapter);



        // The list is requested every time initViews runs, even when a preloaded list is already
        // showing.
        presenter.getFlowerRankList(anchorId);
        // The showTitle flag is the value passed to setHideable.
        this.setHideable(showTitle);
    }

    @SuppressLint("ValidFragment")
    private FlowerRankBottomSheet(BottomSheetBuilder builder) {
        this.showTitle = builder.showTitle;
        this.anchorId = builder.anchorId;
        this.itemClickListener = builder.itemClickListener;
        // A null or empty builder list is skipped, and rankList stays empty.
        if (builder.rankList!=null && builder.rankList.size()>0) {
            this.rankList.addAll(builder.rankList);
        }
    }

    /**
     * Each build call creates a new sheet from the builder's values at that moment.
     */
    public static class BottomSheetBuilder {

        public boolean showTitle;

        public String anchorId;

        public OnItemClickListener itemClickListener;

        public List<FlowerRankListBean.InfoBean> rankList;

        public BottomSheetBuilder setRankList(List<FlowerRankListBean.InfoBean> rankList) {
            this.rankList = rankList;
            return this;
        }

        public BottomSheetBuilder setAnchorId(String anchorId) {
            this.anchorId = anchorId;
            return this;
        }

        public BottomSheetBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public BottomSheetBuilder setItemClickListener(OnItemClickListener clickListener) {
            this.itemClickListener = clickListener;
            return this;
        }

        public FlowerRankBottomSheet build() {
            return new FlowerRankBottomSheet(this);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released in onDestroy, not onDestroyView.
        PresenterUtils.release(presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetFlowerRankListFailed() {
        // The adapter data is left as it is; only the empty view is set.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (LanguageUtil.isChinese()) {
            imageView.setImageResource(R.mipmap.default_no_data_rank_small);
        } else {
            imageView.setImageResource(R.mipmap.default_no_data_rank_small_en);
        }
        adapter.setEmptyView(imageView);
    }

    @Override
    public void onGetFlowerRankListSuccess(FlowerRankListBean data) {
        // A null bean, a null list and an empty list all lead to the empty-view branch.
        if (data!=null && data.getList()!=null && data.getList().size() > 0) {
            adapter.setNewInstance(data.getList());
            adapter.notifyDataSetChanged();
            // Posted only after the adapter has the new data; the event carries the whole bean.
            EventBus.getDefault().post(new FlowerRankUpdateEvent(data));
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (LanguageUtil.isChinese()) {
                imageView.setImageResource(R.mipmap.default_no_data_rank_small);
            } else {
                imageView.setImageResource(R.mipmap.default_no_data_rank_small_en);
            }
            adapter.setEmptyView(imageView);
        }
    }
}
