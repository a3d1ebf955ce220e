/*
 * Shows each EmojiBean as its name over an image loaded by Glide, with the default room image used
 * as both placeholder and error fallback.
 */
package com.yz.live.calrovex.audio.evbero.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.EmojiBean;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {

    public EmojiAdapter(@Nullable List<EmojiBean> data) {
        super(R.layout.live_item_party_emoji, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EmojiBean item) {
        helper.setText(R.id.emoji_tv, item.getName());

        ImageView emoji_img = helper.getView(R.id.emoji_img);
        GlideApp.with(getContext())
                .load(item.getImg())
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .into(emoji_img);

        View root_view = helper.getView(R.id.root_view);
        //调整 item padding
        root_view.setPadding(SizeUtils.dp2px(22f), 0, SizeUtils.dp2px(22f), SizeUtils.dp2px(12f));

    }

}
