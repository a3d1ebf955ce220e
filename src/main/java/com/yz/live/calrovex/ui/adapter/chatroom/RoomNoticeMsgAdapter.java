/*
 * Binds type-13 room notices as a notice label from resources in a highlight color followed by the
 * message in white, on a rounded background with the magic layout style set to DISABLE. Unlike the
 * other adapters in this group, it does not call addClickViewIds.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class RoomNoticeMsgAdapter extends BaseMsgAdapter {

    public RoomNoticeMsgAdapter() {
        super(13);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        llMagic.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        llMagic.setBackgroundResource(R.drawable.live_shape_40_000000_corner_4dp);

        Spanny chat = new Spanny();
            // 【房间通知】
            chat.append(Utils.getApp().getResources().getString(R.string.fangjian_tongzhi), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_fffec5)));
        // 内容
        String content = orEmpty(item.getMsg());
        chat.append(content, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_white)));

        TextView chatTv = helper.getView(R.id.tv_content);
        chatTv.setText(chat);
        // Clears any compound icon or padding a recycled holder kept from another row type.
        chatTv.setCompoundDrawables(null, null, null, null);
        chatTv.setCompoundDrawablePadding(0);
    }

}
