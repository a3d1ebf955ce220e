/*
 * Renders flower ranking rows with an avatar, a head pendant, a nickname, a flower-income line, a
 * rank marker and a live indicator. The rank comes from the row's adapter position, not from a
 * field in the item. Positions 0 to 2 get an image badge and later rows get a number.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FlowerRankListBean;

import java.util.List;

public class FlowerRankAdapter extends BaseQuickAdapter<FlowerRankListBean.InfoBean, BaseViewHolder> {
    public FlowerRankAdapter(@Nullable List<FlowerRankListBean.InfoBean> data) {
        super(R.layout.live_item_flower_rank, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FlowerRankListBean.InfoBean item) {
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // Pendant loading is delegated to HangUtils, which draws into the HangLayout of this row.
        HangUtils.loadHangImage(getContext(),item.getHeadPendantUrl(), (HangLayout) helper.getView(R.id.hl));

        helper.setText(R.id.tv_name, item.getNickName());
        // The text is assembled as the shouru string, then the raw flower amount, then the xianhua
        // string.
        helper.setText(R.id.tv_flower, Utils.getApp().getString(R.string.shouru) + item.getFlowersAmount() + Utils.getApp().getString(R.string.xianhua));

        switch (helper.getAdapterPosition()) {
            case 0:
                // Every branch sets both iv_rank and tv_rank visibility, because recycled rows may
                // still show the other marker from an earlier binding.
                helper.setVisible(R.id.iv_rank, true);
                helper.setVisible(R.id.tv_rank, false);
                helper.setImageResource(R.id.iv_rank, R.mipmap.rank_flower_1);
                break;
            case 1:
                helper.setVisible(R.id.iv_rank, true);
                helper.setVisible(R.id.tv_rank, false);
                helper.setImageResource(R.id.iv_rank, R.mipmap.rank_flower_2);
                break;
            case 2:
                helper.setVisible(R.id.iv_rank, true);
                helper.setVisible(R.id.tv_rank, false);
                helper.setImageResource(R.id.iv_rank, R.mipmap.rank_flower_3);
                break;
            default:
                helper.setVisible(R.id.iv_rank, false);
                helper.setVisible(R.id.tv_rank, true);
                // Ranks are 1-based, so adapter position 5 shows "6".
                helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
                break;
        }

        if (item.isLiveStatus()) {
            // setGone(false) shows the live icon; setGone(true) in the else branch hides it.
            helper.setGone(R.id.iv_live_on, false);
        } else {
            helper.setGone(R.id.iv_live_on, true);
        }
    }
}
