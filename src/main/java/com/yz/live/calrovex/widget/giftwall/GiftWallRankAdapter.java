/*
 * Binds one gift wall ranking row: rank badge, avatar, nickname and score. The top three positions
 * show medal drawables with empty text, and the rest show their 1-based rank as text.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.List;

public class GiftWallRankAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {
    public GiftWallRankAdapter(@Nullable List<LiveCommonRankListResponse> data) {
        super(R.layout.gift_wall_rank_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
        // Positions 0, 1 and 2 get the first, second and third medal; position 5, for example,
        // falls through to the text "6".
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_1).setText(R.id.tv_range, "");
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_2).setText(R.id.tv_range, "");
        } else if (helper.getAdapterPosition() == 2) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_3).setText(R.id.tv_range, "");
        } else {
            // The background is cleared because a recycled holder may still carry a medal from a
            // top-three row.
            helper.setBackgroundResource(R.id.tv_range, 0);
            helper.setText(R.id.tv_range, String.valueOf(helper.getAdapterPosition() + 1));
        }
        // The default header placeholder is shown until Glide has loaded the user's header image.
        GlideApp.with(getContext()).load(item.getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_avatar));

        // The score is concatenated with an empty string to turn it into display text.
        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_num_value, item.getScore() + "");
    }
}
