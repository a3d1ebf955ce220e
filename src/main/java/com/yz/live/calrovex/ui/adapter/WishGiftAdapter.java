/*
 * Binds the gift grid on the wish screen. Any GiftBean with a negative id is treated as a special
 * entry. It shows the renqi_zan price text, the fa_hongbao name and a fixed remote image instead
 * of the gift's own data. Every other gift shows its price followed by the yebi string, its name
 * and its image. A selection stroke is shown only for the selected item.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.calrovex.R;

import java.util.List;

public class WishGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public WishGiftAdapter(@Nullable List<GiftBean> data) {
        super(R.layout.live_item_fragment_gift, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GiftBean item) {
        // The price colour is reapplied on every bind so recycled cells don't carry over a colour
        // set elsewhere.
        holder
                .setText(R.id.tv_price, item.getId() < 0 ? getContext().getResources().getString(R.string.renqi_zan) : (item.getGiftPrice() + getContext().getResources().getString(R.string.yebi)))
                .setTextColor(R.id.tv_price, ContextCompat.getColor(getContext(), R.color.common_color_60_999999));

        holder
                .setTextColor(R.id.tv_gift_name, ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e))
                .setText(R.id.tv_gift_name, item.getId() < 0 ? getContext().getResources().getString(R.string.fa_hongbao) : item.getGiftName());

        // Resetting both scales to 1 clears any scaling left on a reused cell's picture.
        holder.getView(R.id.iv_pic).setScaleX(1.0f);
        holder.getView(R.id.iv_pic).setScaleY(1.0f);

        // Gone when not selected, so exactly the items flagged as selected show the stroke.
        holder.setGone(R.id.view_stroke_selected, !item.isSelected());

        // Uses the same negative-id test as the text above, so the picture and labels of the
        // special entry stay consistent.
        if (item.getId() < 0) {
            GlideApp.with(getContext()).load("https://static.cdn.example/static/reg_envelope.png").into((ImageView) holder.getView(R.id.iv_pic));
        } else {
            GlideApp.with(getContext()).load(item.getGiftImage()).into((ImageView) holder.getView(R.id.iv_pic));
        }
    }
}
