/*
 * Lists payment channels with a label chosen from each item's pay type, not from its channel name,
 * plus the channel icon. A row is marked selected when its adapter position equals
 * selectedPosition; setSelectedPosition redraws every row. getSelectedPayType returns the selected
 * entry's pay type, or an empty string when the list is empty.
 */
package com.yz.live.basicres.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.PayChannelBean;

/**
 * 充值支付
 */
public class PayChannelYiYuanAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {
    public int selectedPosition = 0;

    public PayChannelYiYuanAdapter() {
        super(R.layout.common_item_pay_channel_yiyuan);
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelBean item) {
        //"WX_APP_PAY":微信,"WX_H5_PAY":微信H5, ALI_APP_PAY 支付宝,HUI_CHAO_ALI_APP_PAY汇潮支付
        String payType = item.getPayType() .equals("WX_APP_PAY")
                ? getContext().getResources().getString(R.string.weixin) : item.getPayType() .equals("WX_H5_PAY")
                ? getContext().getResources().getString(R.string.user_recharge_pay_way_h5) : item.getPayType() .equals("ALI_APP_PAY")
                ? getContext().getResources().getString(R.string.user_recharge_pay_way_alipay) : item.getPayType() .equals("HUI_CHAO_ALI_APP_PAY")
                ? getContext().getResources().getString(R.string.huichao) : item.getPayType() .equals("LEYUNFU_WX_APP_PAY")
                ? getContext().getResources().getString(R.string.leyun):getContext().getResources().getString(R.string.zhifu);
        helper.setText(R.id.channel_tv, payType);
        GlideApp.with(getContext())
                .load(item.getChannelImage())
                .into((ImageView) helper.getView(R.id.channel_img));
        // Selection is shown through the item view's selected state, which the row layout can
        // style.
        helper.itemView.setSelected(selectedPosition == helper.getAdapterPosition());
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
        if (getData() == null || getData().size() <= 0) {
            return "";
        }
        // selectedPosition must be a valid index into the data here, or get throws.
        return this.getData().get(selectedPosition).getPayType();
    }
}
