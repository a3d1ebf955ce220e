/*
 * A backpack gift page for the DIY picker that shows, for each item, the quantity left after
 * subtracting how many the user placed. DiyDialogFragment creates one page per group with a bundle
 * size and then calls setCountForGoods. Before the page is initialised, counts collect in a
 * SparseIntArray that createAdapter hands to DiyBackpackAdapter. After initialisation they are
 * written straight into the adapter and rebind only the changed rows with PAYLOAD_UPDATE_COUNT.
 */
package com.yz.live.calrovex.ui.fragment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.adapter.BackpackGiftAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiyGiftBackpackItemFragment extends BackpackGiftItemFragment {
    /**
     * Counts held while the page is not initialised and passed to the adapter when it is created.
     * This is null if none arrived first.
     */
    public SparseIntArray counts;
    /**
     * A placed count of n is shown as bundleSize × n.
     */
    public int bundleSize;

    public static DiyGiftBackpackItemFragment newInstance(int page, int bundleSize, ArrayList<BackpackBean> backpackBeanList) {
        DiyGiftBackpackItemFragment fragment = new DiyGiftBackpackItemFragment();
        fragment.setPageData(page, backpackBeanList);
        fragment.refreshItemSelection(bundleSize);
        return fragment;
    }

    public void refreshItemSelection(int bundleSize) {
        this.bundleSize = bundleSize;
    }

    @Override
    public BackpackGiftAdapter createAdapter(List<BackpackBean> beans) {
        return new DiyBackpackAdapter(beans, counts);
    }

    @Override
    public void onItemClicked(View view, int position) {
        BackpackBean bean = adapter.getData().get(position);
        if (!bean.isSelected()) {
            super.onItemClicked(view, position);
        }
    }

    /**
     * Sets goodsId's placed count to bundleSize × bundleCount and every other item on this page to
     * 0. For example, bundleSize 2 and bundleCount 3 give 6 for the match. Only changed entries
     * are written.
     */
    public void setCountForGoods(int goodsId, int bundleCount) {
        if (isInitialize) {
            final DiyBackpackAdapter diyAdapter = (DiyBackpackAdapter) adapter;

            List<BackpackBean> beanList = this.beanList;
            for (int i = 0, size = beanList.size(); i < size; i++) {
                BackpackBean bean = beanList.get(i);
                // SparseIntArray.get returns 0 for an id never stored, so unseen items start at 0.
                int oldCount = DiyBackpackAdapter.getCounts(diyAdapter).get(bean.getGoodsId());
                int newCount = bean.getGoodsId() == goodsId ? bundleSize * bundleCount : 0;
                if (oldCount != newCount) {
                    DiyBackpackAdapter.getCounts(diyAdapter).put(bean.getGoodsId(), newCount);
                    // The payload lets onBindViewHolder update only the count text instead of the
                    // whole row.
                    diyAdapter.notifyItemChanged(i, DiyBackpackAdapter.PAYLOAD_UPDATE_COUNT);
                }
            }

        } else {
            if (counts == null) {
                counts = new SparseIntArray();
            }
            List<BackpackBean> beanList = this.beanList;
            for (int i = 0, size = beanList.size(); i < size; i++) {
                BackpackBean bean = beanList.get(i);
                int oldCount = counts.get(bean.getGoodsId());
                int newCount = bean.getGoodsId() == goodsId ? bundleSize * bundleCount : 0;
                if (oldCount != newCount) {
                    counts.put(bean.getGoodsId(), newCount);
                }
            }
        }

    }

    public static class DiyBackpackAdapter extends BackpackGiftAdapter {
        public static final String PAYLOAD_UPDATE_COUNT = "payload_update_count";
        public SparseIntArray counts;

        public static SparseIntArray getCounts(DiyBackpackAdapter adapter) {
            return adapter.counts;
        }

        private DiyBackpackAdapter(@Nullable List<BackpackBean> data, @Nullable SparseIntArray counts) {
            super(R.layout.live_item_diy_backpack, data);
            // Without buffered counts the adapter starts with an empty map.
            this.counts = counts == null ? new SparseIntArray() : counts;
        }

        @Override
        public void convert(BaseViewHolder helper, BackpackBean item) {
            super.convert(helper, item);
            // The shown count is quantity minus the placed count, so 10 owned with 6 placed shows
            // 4.
            helper.setText(R.id.tv_gift_name_and_count, item.getGoodsName())
                    .setText(R.id.tv_count, String.format(Locale.getDefault(), "%d个", item.getQuantity() - counts.get(item.getGoodsId())));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A full bind runs only when no payload is PAYLOAD_UPDATE_COUNT, and the check
            // compares by reference against the constant.
            boolean bindAll = true;
            for (Object payload : payloads) {
                if (payload == DiyBackpackAdapter.PAYLOAD_UPDATE_COUNT) {
                    BackpackBean bean = getData().get(position);
                    holder.setText(R.id.tv_count, String.format(Locale.getDefault(), "%d个", bean.getQuantity() - counts.get(bean.getGoodsId())));
                    bindAll = false;
                }
            }
            if (bindAll) {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
