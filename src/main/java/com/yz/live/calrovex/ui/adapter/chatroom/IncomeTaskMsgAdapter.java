/*
 * Binds type-14 rows as a single line of red packet icon, white message text and arrow icon over a
 * fixed gradient background. It extends BaseMsgAdapter directly, so none of CommonMsgAdapter's
 * styles, VIP icon or badges apply, and the magic layout is set to DISABLE.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class IncomeTaskMsgAdapter extends BaseMsgAdapter {
    public IncomeTaskMsgAdapter() {
        super(14);
    }

    /**
     * Bounds are set to the intrinsic size so the icon has a size when drawn inline;
     * getRedPacketIcon sizes its icon the same way, and a missing resource yields null.
     */
    private Drawable getArrowIcon() {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_income_task_msg_arrow);
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            icon.setBounds(0, 0, width, height);
        }
        return icon;
    }

    private Drawable getRedPacketIcon() {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_income_task_msg_red_packet);
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            icon.setBounds(0, 0, width, height);
        }
        return icon;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        llMagic.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        llMagic.setBackgroundResource(R.drawable.live_shape_gradient_ffb02f_f90040_corner_14);

        TextView chatTv = helper.getView(R.id.tv_content);

        Spanny chat = new Spanny();
        // 红包图标
        Drawable rpIcon = getRedPacketIcon();
        appendDrawable(chat, rpIcon);
        // 内容
        chat.append(item.getMsg() == null ? "" : item.getMsg(), new ForegroundColorSpan(Color.WHITE));
        // 箭头图标
        Drawable arrowIcon = getArrowIcon();
        appendDrawable(chat, arrowIcon);

        chatTv.setText(chat);
        // Clears any compound drawable a recycled holder kept, such as LuckyDrawMsgAdapter's
        // turntable icon.
        chatTv.setCompoundDrawables(null, null, null, null);
        chatTv.setCompoundDrawablePadding(0);

        addClickViewIds(R.id.tv_content);
    }

}
