/*
 * Fills each recharge option cell with its coin amount, its price and an optional corner image,
 * and reports taps on the price view through the adapter's child click listener. The adapter
 * starts with no data, so items must be supplied later.
 */
package com.yz.live.usercp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.RechargeResponseBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeResponseBean.GoldMoneyListBean, BaseViewHolder> {

    /**
     * Within this adapter this context is used only for image loading; strings come from the
     * adapter's own getContext().
     */
    public Context context;

    public RechargeAdapter(Context context) {
        super(R.layout.user_item_recharge, null);
        this.context = context;
        addChildClickViewIds(R.id.tv_price);
    }

    @Override
    public void convert(BaseViewHolder holder, RechargeResponseBean.GoldMoneyListBean item) {
        item.getRewardAmount();
        TextView tv_reward = ((TextView) holder.getView(R.id.tv_reward));
        // The reward text is hidden for every item, whatever its reward amount.
        tv_reward.setVisibility(View.GONE);
        holder.setText(R.id.tv_coins, FormatUtils.formatWan(item.getGoldAmount()));
        // A non-null displayPrice is shown as it is; otherwise the money value is printed followed
        // by the yuan string, so money 30 becomes "30" plus that suffix.
        holder.setText(R.id.tv_price, item.displayPrice != null ? item.displayPrice : String.format("%s" + getContext().getString(R.string.yuan), item.getMoney()));
        // setVisible makes draw_img invisible rather than gone, so the layout keeps its space, and
        // the watermark image below is loaded either way.
        holder.setVisible(R.id.draw_img, item.isFlopShow());
        holder.setBackgroundResource(R.id.bg, R.drawable.user_shape_stroke_ed_1_coner_8);
        ImageView imageView = (ImageView) holder.getView(R.id.draw_img);
        GlideApp.with(context).load(item.getWaterMarkImage()).into(imageView);
    }

}
