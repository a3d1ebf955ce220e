/*
 * Shows icon and title pairs as a list that appears endless. It reports Integer.MAX_VALUE rows and
 * maps each position back onto the real data with a modulo. Each int[] holds an image resource at
 * index 0 and a string resource at index 1.
 */
package com.yz.live.calrovex.ui.adapter;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;

import java.util.List;

public class FansSubInfiniteAdapter extends BaseQuickAdapter<int[], BaseViewHolder> {

    public FansSubInfiniteAdapter(@Nullable List<int[]> data) {
        super(R.layout.live_item_guard_sub, data);
    }

    @Override
    public void convert(BaseViewHolder helper, int[] item) {
        helper.setImageResource(R.id.iv_icon, item[0])
                .setText(R.id.tv_title, item[1]);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the plain item type from getDefItemViewType, instead of the base
        // class's header, footer and empty-view type resolution.
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Nullable
    @Override
    public int[] getItem(@IntRange(from = 0) int position) {
        int dataSize = getData().size();
        if (position < Integer.MAX_VALUE) {
            // With 3 entries, position 7 maps to entry 7 % 3 = 1. The data must not be empty,
            // since position % 0 throws ArithmeticException.
            return getData().get(position % dataSize);
        }
        return null;
    }
}
