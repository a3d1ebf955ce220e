/*
 * Binds type-3 chat messages: after CommonMsgAdapter's style and badge prefix, it appends the user
 * name, an optional fan nameplate, a colon and the message, giving a line shaped like "badges
 * name: text".
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;

public class NormalMsgAdapter extends CommonMsgAdapter {

    public NormalMsgAdapter() {
        super(3);
    }

    @Override
    public void appendContent(BaseViewHolder helper, Spanny chat, MessageBean item) {
        // 用户名
        chat.append(getDisplayName(item), new ForegroundColorSpan(getNameColor(item)));

        // 亲密铭牌
        Drawable nail = getFansNailDrawable(item);
        if (nail != null) {
            chat.append(" ", new CenterAlignImageSpan(nail));
        }
        // 冒号
        chat.append(": ", new ForegroundColorSpan(getNameColor(item)));
        // 内容
        String content = orEmpty(item.getMsg());
        chat.append(content, new ForegroundColorSpan(getDefaultTextColor()));

        TextView chatTv = helper.getView(R.id.tv_content);
        chatTv.setText(chat);
        // Clears any compound icon a recycled holder kept from another row type.
        chatTv.setCompoundDrawables(null, null, null, null);
        chatTv.setCompoundDrawablePadding(0);

        addClickViewIds(R.id.tv_content);
    }
}
