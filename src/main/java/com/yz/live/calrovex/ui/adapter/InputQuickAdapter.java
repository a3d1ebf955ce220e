/*
 * Shows each string in the list as a single text row in the live_item_input layout.
 */
package com.yz.live.calrovex.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;

import java.util.List;

public class InputQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public InputQuickAdapter(@Nullable List<String> data) {
        super(R.layout.live_item_input, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Only the text is bound; no child views are registered for clicks.
        helper.setText(R.id.tv, item);
    }
}
