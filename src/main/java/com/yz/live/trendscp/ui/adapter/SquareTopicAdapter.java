/*
 * Binds each topic to a one-line row that shows only its name in the layout's text view; the
 * adapter is built with a fixed layout and no initial items.
 */
package com.yz.live.trendscp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.TopicBean;

public class SquareTopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public SquareTopicAdapter() {
        super(R.layout.trends_item_square_topic);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicBean item) {
        helper.setText(R.id.tv_text, item.getName());
    }
}
