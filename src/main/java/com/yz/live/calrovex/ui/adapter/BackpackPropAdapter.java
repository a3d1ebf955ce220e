/*
 * Binds backpack props into tiles with a label, an optional quantity tip, a selection outline and
 * a Glide-loaded image. The label and tip depend on fixed goods ids.
 */
package com.yz.live.calrovex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.calrovex.R;

import java.util.List;
import java.util.Locale;

public class BackpackPropAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    public BackpackPropAdapter(@Nullable List<BackpackBean> data) {
        super(R.layout.live_item_fragment_backpack, data);
    }

    @Override
    public void convert(BaseViewHolder holder, BackpackBean item) {
        // Goods id 13 shows only its name; every other id appends the quantity, for example
        // "Card×2".
        String text = item.getGoodsId() == 13
                ? item.getGoodsName()
                : item.getGoodsName() + "×" + item.getQuantity();
        holder.setText(R.id.tv_gift_name_and_count, text);

        TextView tvPrice = holder.getView(R.id.tv_gift_tip_right);

        // The right-hand quantity tip shows only for a selected item whose goods id is 11 or 12,
        // e.g. "×5" for quantity 5, and is hidden otherwise so recycled views do not keep it.
        if (item.isSelected() && (item.getGoodsId() == 11 || item.getGoodsId() == 12)) {
            tvPrice.setText(String.format(Locale.getDefault(), "×%d", item.getQuantity()));
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        if (item.isSelected()) {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.GONE);
        }
        GlideApp.with(getContext())
                .load(item.getGoodsImage())
                .into((ImageView) holder.getView(R.id.iv_pic));

    }
}
