/*
 * Binds anchor-picker cards: a large cover image with a default room image as placeholder and on
 * error, a badge image loaded from the item's tag, the nickname, the online count and the position
 * text.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.PickAnchorBean;

import java.util.List;

public class PickAnchorAdapter extends BaseQuickAdapter<PickAnchorBean, BaseViewHolder> {

    public PickAnchorAdapter(@Nullable List<PickAnchorBean> data) {
        super(R.layout.live_item_pick_anchor_cover, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PickAnchorBean item) {
        // PREFER_ARGB_8888 asks Glide for full-colour bitmaps for the cover rather than a
        // lower-precision format.
        GlideApp.with(getContext())
                .load(item.getBigImageOriginal())
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into((ImageView) helper.getView(R.id.iv_cover));

        GlideApp.with(getContext()).load(item.getTag()).into((ImageView) helper.getView(R.id.iv_badge));
        // The online count becomes text by concatenation, and an empty or null position shows as
        // an empty string; the view with id view is hidden for layout positions 0 to 3 and shown
        // from 4 on.
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_online_num, "" + item.getOnLineNum())
                .setText(R.id.position_tv, !TextUtils.isEmpty(item.getPosition()) ? item
                        .getPosition() : "")
                .setGone(R.id.view, helper.getLayoutPosition() < 4);
    }
}
