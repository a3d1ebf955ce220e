/*
 * Draws one grid cell per NobleOpenItemBean: a selected or unselected background, the tier icon
 * loaded with Glide, a name line and a price line. NobleOpenAct changes items through getData()
 * and then notifies the adapter, so each redraw reflects the current open and select flags.
 */
package com.yz.live.usercp.noble.open;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.noble.main.NobleApiBean;

import java.util.List;

/**
 * desc: 贵族开通列表
 */
public class NobleOpenAdapter extends BaseQuickAdapter<NobleOpenItemBean, BaseViewHolder> {

    public NobleOpenAdapter(@Nullable List<NobleOpenItemBean> data) {
        super(R.layout.user_noble_open_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NobleOpenItemBean item) {
        // Only the background reflects selection; the text lines depend on the open flag.
        helper.setBackgroundResource(R.id.cl_root, item.isSelect() ? R.drawable.noble_open_bg_select : R.drawable.noble_open_bg_unselect);
        GlideApp.with(getContext()).load(item.getNobleBean().getIconUrl()).into((ImageView) helper.getView(R.id.iv));
        // The name prefix has three cases: a tier that is not open uses kaitong, and an open tier
        // uses chuancheng when NobleUtil.isAtLeastLevel5 holds and user_renewal otherwise. The
        // price repeats NobleOpenAct.getPayAmount's rule, so the cell and the pay button show the
        // same amount.
        helper.setText(R.id.tv_name,
                new StringBuilder()
                        .append(item.isOpen() ? NobleUtil.isAtLeastLevel5(item.getNobleBean().getId()) ? getContext().getResources().getString(R.string.chuancheng) : getContext().getResources().getString(R.string.user_renewal)
                                : getContext().getResources().getString(R.string.kaitong))
                        .append(item.getNobleBean().getName())
                        .append(getContext().getResources().getString(R.string.guizu))
                        .toString())
                .setText(R.id.tv_cost, new StringBuilder()
                        .append(NobleApiBean.getGiveString(item.isOpen() && !item.getNobleBean().isPrinceHigher() ? item.getNobleBean().getRenewPrice() : item.getNobleBean().getPrice()))
                        .append(getContext().getResources().getString(R.string.guizubi_meiyue))
                        .toString());
    }

}
