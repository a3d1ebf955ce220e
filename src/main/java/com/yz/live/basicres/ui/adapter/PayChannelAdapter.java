/*
 * Lists payment channels by name and icon, and marks the row at selectedPosition as selected
 * through its item view's selected state. setSelectedPosition redraws every row, so both the old
 * and the new selection update. getSelectedPayType reads the pay type of that entry from the data
 * list.
 */
package com.yz.live.basicres.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.PayChannelBean;

/**
 * 充值支付
 */
public class PayChannelAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {
    public int selectedPosition = 0;
    /**
     * When true, channel names use the white color instead of the primary font color.
     * enableWhiteText only sets the flag; rows that are already bound change only when they are
     * next bound.
     */
    public boolean whiteText = false;

    public PayChannelAdapter() {
        super(R.layout.common_item_pay_channel);
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelBean item) {
        helper.setText(R.id.channel_tv, item.getChannelName())
                .setTextColor(R.id.channel_tv,
                        ContextCompat.getColor(
                                getContext(),
                                whiteText ? R.color.color_white : R.color.color_font_primary
                        ));
        GlideApp.with(getContext())
                .load(item.getChannelImage())
                .into((ImageView) helper.getView(R.id.channel_img));
        helper.itemView.setSelected(selectedPosition == helper.getAdapterPosition());
    }

    public void enableWhiteText() {
        whiteText = true;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 当前选中的支付类型
     *
     * @return 支付类型
     */
    public String getSelectedPayType() {
        // Returns an empty string for an empty list; otherwise selectedPosition must be a valid
        // data index, or get throws.
        if (getData() == null || getData().size() <= 0) {
            return "";
        }
        return this.getData().get(selectedPosition).getPayType();
    }
}
