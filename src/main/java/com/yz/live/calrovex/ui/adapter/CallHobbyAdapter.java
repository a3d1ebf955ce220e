/*
 * Lists hobby names as tags, each shown with a leading "#", so a hobby named music displays as
 * "#music".
 */
package com.yz.live.calrovex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.calrovex.R;

import org.jetbrains.annotations.NotNull;

public class CallHobbyAdapter extends BaseQuickAdapter<HobbyBean, BaseViewHolder> {

    public CallHobbyAdapter(){
        super(R.layout.live_item_call_hoppy);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, HobbyBean item) {
        holder.setText(R.id.tv_hobby,"#"+item.getName());
    }
}
