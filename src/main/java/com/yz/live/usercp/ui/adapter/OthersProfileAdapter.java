/*
 * Binds another user's equipment entries, loading each equip image by URL into the iv view and
 * setting the equip name on the tv text.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.usercp.R;

import java.util.List;

public class OthersProfileAdapter extends BaseQuickAdapter<OthersProfileBean.EquipBean, BaseViewHolder> {

    /**
     * Rows use user_item_others_profile, and the passed list is the initial data.
     */
    public OthersProfileAdapter(List<OthersProfileBean.EquipBean> list) {
        super(R.layout.user_item_others_profile, list);
    }

    @Override
    public void convert(BaseViewHolder helper, OthersProfileBean.EquipBean item) {
        GlideApp.with(getContext())
                .load(item.getEquipUrl())
                .into(((ImageView) helper.getView(R.id.iv)));

        helper.setText(R.id.tv, item.getEquipName());
    }
}
