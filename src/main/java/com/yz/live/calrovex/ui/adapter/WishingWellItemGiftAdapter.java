/*
 * Binds the gifts inside one wishing-well record, showing each gift's image and its count prefixed
 * with a multiplication sign.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;

public class WishingWellItemGiftAdapter extends BaseQuickAdapter<WishingWellRecordItemBean.InnerGiftBean, BaseViewHolder> {

    public WishingWellItemGiftAdapter() {
        super(R.layout.live_item_wishing_well_gift);
    }

    @Override
    public void convert(BaseViewHolder holder, WishingWellRecordItemBean.InnerGiftBean innerGiftBean) {
        GlideApp.with(getContext()).load(innerGiftBean.getGiftImage()).into((ImageView) holder.getView(R.id.iv_pic));
        // For example, a gift number of 5 is shown as "×5".
        holder.setText(R.id.tv_count, "×" + innerGiftBean.getGiftNum());
    }
}
