/*
 * Binds fan ranking entries to a multi-type list, where the type each entry reports selects one of
 * four row layouts (types 0, 1, 2 and 3). Every row gets a nickname, a contribution value
 * formatted with a Chinese unit, and an avatar that falls back to the default header image. Only
 * type-3 rows are given a numeric rank text.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FansRankListBean;

public class FansRankListAdapter extends BaseMultiItemQuickAdapter<FansRankListBean.DatasBean, BaseViewHolder> {

    public FansRankListAdapter() {
        // Passing null starts the adapter with no rows, so entries must be supplied later through
        // the library's data-setting calls.
        super(null);
        addItemType(0, R.layout.live_item_rank_first);
        addItemType(1, R.layout.live_item_rank_second);
        addItemType(2, R.layout.live_item_rank_third);
        addItemType(3, R.layout.live_item_rank_common);
    }

    @Override
    public void convert(BaseViewHolder helper, FansRankListBean.DatasBean item) {
        helper.setText(R.id.tv_nickname, item.getNickName());
        // The glamour value is converted to a double so FormatUtils can scale it into a unit
        // string, which then fills the gongxianzhi format string.
        helper.setText(R.id.tv_glamour, String.format(Utils.getApp().getResources().getString(R.string.gongxianzhi), FormatUtils.formatCnUnit(Double.valueOf(item.getGlamour())))
        );

        GlideApp.with(getContext()).load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.riv_avatar));

        // Only the type-3 layout gets rank text; the other three layouts have no rank text set
        // here.
        if (helper.getItemViewType() == 3)
            helper.setText(R.id.tv_rank, item.getRank() + "");
    }
}
