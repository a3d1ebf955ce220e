/*
 * Shows record strings as rows with edit, delete and click-holder child views, all registered so
 * the host receives their taps.
 */
package com.yz.live.calrovex.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;

import java.util.List;

public class InputRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int editableCount;

    public InputRecordAdapter(@Nullable List<String> data, int editableCount) {
        super(R.layout.live_item_record, data);
        this.editableCount = editableCount;
        addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.s_click_holder);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item)
                .setGone(R.id.iv_delete, helper.getAdapterPosition() < editableCount);
    }
}
