/*
 * Binds icon and title pairs from int arrays to the live_item_guard_sub row as a normal finite
 * list.
 */
package com.yz.live.calrovex.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;

import java.util.List;

public class GuardianSubAdapter extends BaseQuickAdapter<int[], BaseViewHolder> {
    public GuardianSubAdapter(@Nullable List<int[]> data) {
        super(R.layout.live_item_guard_sub, data);
    }

    @Override
    public void convert(BaseViewHolder helper, int[] item) {
        // Index 0 is used as an image resource and index 1 as a string resource id, so each array
        // needs at least two elements.
        helper.setImageResource(R.id.iv_icon, item[0])
                .setText(R.id.tv_title, item[1]);
    }
}
