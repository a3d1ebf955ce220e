/*
 * Binds the cards of the horizontal recommendation strip, each sized to a fixed share of the
 * screen width, with cover, title, nickname, tag image and online count. The cover is requested at
 * the card's width minus its side padding.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;

import java.util.List;

public class HotspotRecommendAdapter extends BaseQuickAdapter<HotspotRoomListBean, BaseViewHolder> {

    public final int screenWidth;

    public HotspotRecommendAdapter(@Nullable List<HotspotRoomListBean> data) {
        super(R.layout.recommend_item_hotspot_recomemnd_item, data);
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public void convert(final BaseViewHolder helper, HotspotRoomListBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Each card is 132/375 of the screen width; on a 1080px screen that is 142560 / 375 =
        // 380px after integer division.
        layoutParams.width = screenWidth * 132 / 375;
        helper.itemView.setLayoutParams(layoutParams);
        helper.itemView.setPadding(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), 0);

        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_title, item.getRecommendTitle());

        GlideApp.with(getContext())
                .load(OssUtils.resizeUrl(item.getBigImageOriginal(), layoutParams.width - helper.itemView.getPaddingLeft() - helper.itemView.getPaddingRight()))
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into((ImageView) helper.getView(R.id.iv_cover));

        // The tag image is loaded without resizing and without placeholder or error image.
        GlideApp.with(getContext())
                .load(item.getRecommendImage())
                .into((ImageView) helper.getView(R.id.iv_tag));

        TextView tvOnlineNum = helper.getView(R.id.tv_online_num);
        tvOnlineNum.setText(String.valueOf(item.getOnLineNum()));
    }
}
