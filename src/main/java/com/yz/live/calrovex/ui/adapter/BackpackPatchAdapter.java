/*
 * Binds patch market entries into tiles showing the gift name, a selection outline, the required
 * count as a price and an image loaded with Glide.
 */
package com.yz.live.calrovex.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.PatchMarketBean;
import com.yz.live.calrovex.R;

import java.util.List;

public class BackpackPatchAdapter extends BaseQuickAdapter<PatchMarketBean, BaseViewHolder> {

    public BackpackPatchAdapter(@Nullable List<PatchMarketBean> data) {
        super(R.layout.live_item_fragment_patch, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PatchMarketBean item) {
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        if (item.isSelected()) {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the count into text, for example 50 becomes
        // "50"; passing the int directly would pick the string-resource overload of setText.
        holder.setText(R.id.tv_price, item.getRequiredNum() + "");
        GlideApp.with(getContext())
                .load(item.getImageUrl())
                .into((ImageView) holder.getView(R.id.iv_pic));

    }
}
