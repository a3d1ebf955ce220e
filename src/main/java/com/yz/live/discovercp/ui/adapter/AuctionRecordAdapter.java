/*
 * Binds auction bid records into a load-more list, one row per bid with nickname, bid price and
 * creation time. Only the first data row gets the discover_lead text in the ff335b color; every
 * later row gets discover_out in 1e1e1e, so the order of the data list decides which bid is
 * marked.
 */
package com.yz.live.discovercp.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;

/**
 * 竞拍记录
 */
public class AuctionRecordAdapter extends BaseQuickAdapter<AuctionRecordResponseBean.Response, BaseViewHolder> implements LoadMoreModule {
    public AuctionRecordAdapter() {
        super(R.layout.discover_item_auction_record);
    }

    @Override
    public void convert(BaseViewHolder helper, AuctionRecordResponseBean.Response item) {
        // Header rows are subtracted so the first bid maps to 0 however many headers exist. For
        // example, with one header, adapter position 1 becomes 0 and is marked lead, and position
        // 2 becomes 1 and is marked out.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_status, position == 0 ? R.string.discover_lead : R.string.discover_out)
                .setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), position == 0 ? R.color.common_color_ff335b : R.color.common_color_1e1e1e))
                .setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_price, String.valueOf(item.getBidPrice()))
                .setText(R.id.tv_time, item.getCreateTime());
    }
}
