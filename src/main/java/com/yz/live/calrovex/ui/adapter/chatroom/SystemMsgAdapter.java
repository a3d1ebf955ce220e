/*
 * Renders a system-notice chat row on a plain rounded background with no icon. It shows a
 * localized prefix string followed by the message text, and each part gets its own colour chosen
 * from the message's broadcast type.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class SystemMsgAdapter extends BaseMsgAdapter {

    public SystemMsgAdapter() {
        super(1);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean messageBean) {
        CommentMagicLinearLayout magic_linear_layout = helper.getView(R.id.ll_magic);
        magic_linear_layout.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        magic_linear_layout.setBackgroundResource(R.drawable.live_shape_40_000000_corner_4dp);
        Spanny spannable = new Spanny();
        String tip = ActivityUtils
                .getTopActivity()
                .getResources()
                .getString(R.string.system_meaage);
        // Prefix and body are coloured separately. broadType 1 gives the ff3600 prefix and any
        // other value the fffec5 one; broadType 10 gives an fffec5 body and any other value a
        // white one. For example, broadType 10 yields an fffec5 prefix and an fffec5 body.
        spannable.append(tip, new ForegroundColorSpan(ContextCompat.getColor(context,
                messageBean.getBroadType() == 1 ? R.color.common_color_ff3600 : R.color.common_color_fffec5)))
                .append(orEmpty(messageBean.getMsg()), new ForegroundColorSpan(ContextCompat.getColor(context,
                        messageBean.getBroadType() == 10 ? R.color.common_color_fffec5 : R.color.common_color_white)));

        TextView tv = helper.getView(R.id.tv_content);
        tv.setText(spannable);
        // Clears any left icon and its padding so a reused view shows text only.
        tv.setCompoundDrawables(null, null, null, null);
        tv.setCompoundDrawablePadding(0);
    }
}
