/*
 * Single-layout adapter that loads each paster's url into the item's image view and reports taps
 * on that image as child clicks with id iv_pic; it has no custom-picker cell.
 */
package com.yz.live.calrovex.ui.widget.paster.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;

import java.util.List;

public class TextPasterAdapter extends BaseQuickAdapter<PasterBean, BaseViewHolder> {
    public TextPasterAdapter(@Nullable List<PasterBean> data) {
        super(R.layout.live_item_paster_text, data);
        addChildClickViewIds(R.id.iv_pic);
    }

    @Override
    public void convert(BaseViewHolder helper, PasterBean item) {
        // No view-type check is needed here, because every row uses the same layout.
        GlideApp.with(getContext()).load(item.getUrl()).into(((ImageView) helper.getView(R.id.iv_pic)));
    }
}
