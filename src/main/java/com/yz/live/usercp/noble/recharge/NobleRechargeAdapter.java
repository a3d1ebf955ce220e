/*
 * Draws each NobleRechargeBean in the single item layout. The selected flag picks one of two
 * backgrounds, and the amount fills both the coin text and the price text. The activity toggles
 * the flags and calls notifyItemChanged to trigger a redraw.
 */
package com.yz.live.usercp.noble.recharge;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.usercp.R;

import java.util.List;

public class NobleRechargeAdapter extends BaseQuickAdapter<NobleRechargeBean, BaseViewHolder> {
    public NobleRechargeAdapter(@Nullable List<NobleRechargeBean> data) {
        super(R.layout.user_noble_recharge_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NobleRechargeBean item) {
        helper.setBackgroundResource(R.id.cl_root, item.isSelected() ? R.drawable.noble_recharge_bg_cost_select : R.drawable.noble_recharge_bg_cost_unselect);
        // The same amount appears in both texts, so the coin count equals the price in 元.
        helper.setText(R.id.tv_value, item.getAmount() + "贵族币").setText(R.id.tv_cost, item.getAmount() + "元");
    }

}
