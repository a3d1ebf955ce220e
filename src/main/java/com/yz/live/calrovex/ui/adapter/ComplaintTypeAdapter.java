/*
 * Lists complaint types with a single-selection state kept in each bean's selected flag; the last
 * row is excluded from both selecting and lookup.
 */
package com.yz.live.calrovex.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.ComplaintTypeBean;

public class ComplaintTypeAdapter extends BaseQuickAdapter<ComplaintTypeBean, BaseViewHolder> {

    public ComplaintTypeAdapter() {
        super(R.layout.live_item_complaint_type, null);
    }

    @SuppressLint("ResourceType")
    @Override
    public void convert(BaseViewHolder helper, ComplaintTypeBean item) {
        helper.setText(R.id.tv_complaint_title, item.getName());

        if (item.isSelected()) {
            helper.setVisible(R.id.iv_selected, true);
            helper.getView(R.id.tv_complaint_title).setSelected(true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
            helper.getView(R.id.tv_complaint_title).setSelected(false);
        }

    }

    /**
     * Marks only the chosen row selected and clears the rest, then redraws all rows. A position
     * equal to the last index returns without changes, and the loop stops before the last row;
     * with 4 rows, position 2 selects row 2, while position 3 does nothing. On an empty list size
     * is -1 and nothing runs.
     */
    public void setSelectedPosition(int position) {
        int size = getData().size() - 1;
        if (position == size) return;
        for (int i = 0; i < size; i++) {
            if (position == i) {
                getData().get(i).setSelected(true);
            } else {
                getData().get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected bean among all rows but the last, or null when none is selected.
     */
    public ComplaintTypeBean getSelectedItem() {
        int size = getData().size() - 1;
        for (int i = 0; i < size; i++) {
            if (getData().get(i).isSelected()) {
                return getData().get(i);
            }
        }
        return null;
    }


}
