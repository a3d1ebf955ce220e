/*
 * Binds topic rows showing the name, participant count followed by a suffix string, the
 * description text, and a selection mark.
 */
package com.yz.live.trendscp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.TopicBean;

public class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.trends_item_topic);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicBean item) {
        // The selection mark is removed from layout, not just hidden, when the topic is not
        // selected, so a row must be rebound after its select flag changes.
        helper.setText(R.id.tv_topic_name, item.getName())
                .setText(R.id.tv_count, item.getParticipantNum() + getContext().getResources().getString(R.string.canyu))
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.iv_select, !item.isSelect());
    }
}
