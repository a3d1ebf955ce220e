/*
 * Binds backpack gifts offered at the wishing well. Each cell shows the gift's image, its name,
 * its lucky value built from the gift price plus the xingyun_zhi string, and a count line. A
 * selection background appears only on selected items.
 */
package com.yz.live.calrovex.ui.adapter;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.calrovex.R;

public class WishingBackpackGiftAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    public WishingBackpackGiftAdapter() {
        super(R.layout.live_item_wishing_well_backpack_gift);
    }

    @Override
    public void convert(BaseViewHolder holder, BackpackBean item) {
        // setVisible keeps the background's space in the layout while hidden, unlike setGone.
        holder.setVisible(R.id.view_bg,item.isSelected());
        GlideApp
                .with(getContext())
                .load(item.getGoodsImage())
                .into((ImageView) holder.getView(R.id.iv_cover));

        holder.setText(R.id.tv_name, item.getGoodsName());
        holder.setText(R.id.tv_lucky_value, item.getGiftPrice() + getContext().getResources().getString(R.string.xingyun_zhi));
        // Builds "current/quantity" with only the current count coloured, for example a current
        // count of 3 and a quantity of 10 gives "3/10" with "3" highlighted.
        Spanny spanny = new Spanny()
                .append("" + item.getCurrentCount(), new ForegroundColorSpan(Color.parseColor("#FF335B")))
                .append("/")
                .append("" + item.getQuantity());
        holder.setText(R.id.tv_num, spanny);
    }
}
