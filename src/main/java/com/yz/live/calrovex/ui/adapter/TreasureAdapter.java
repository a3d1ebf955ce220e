/*
 * Binds treasure reward rows, showing each reward's image, name and count.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.TreasureResponse;

import java.util.List;

public class TreasureAdapter extends BaseQuickAdapter<TreasureResponse, BaseViewHolder> {
    public TreasureAdapter(List<TreasureResponse> list) {
        super(R.layout.item_dialog_treasure, list);
    }

    @Override
    public void convert(BaseViewHolder holder, TreasureResponse response) {
        GlideApp
                .with(getContext())
                .load(response.getRewardImage())
                .into((ImageView) holder.getView(R.id.prize_img));
        // The reward count is converted with String.valueOf because setText with a raw number
        // would be looked up as a resource id.
        holder.setText(R.id.prize_tv, response.getRewardName()).
                setText(R.id.prize_count_tv, String.valueOf(response.getRewardNum()));
    }
}
