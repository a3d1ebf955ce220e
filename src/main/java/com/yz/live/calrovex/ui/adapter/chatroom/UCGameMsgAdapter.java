/*
 * Renders a game-notice chat row on a plain rounded background with the magic effect off and no
 * icon. It shows a fixed localized prefix in fffec5 followed by the message text in white.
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

public class UCGameMsgAdapter extends BaseMsgAdapter {

    public UCGameMsgAdapter() {
        super(10);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean messageBean) {
        CommentMagicLinearLayout magic_linear_layout = helper.getView(R.id.ll_magic);
        magic_linear_layout.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        magic_linear_layout.setBackgroundResource(R.drawable.live_shape_40_000000_corner_4dp);
        Spanny spannable = new Spanny();
        // The prefix is looked up through the application's resources from Utils.getApp() rather
        // than through the adapter's context.
        String notice = Utils
                .getApp()
                .getResources()
                .getString(R.string.wodi);
        spannable.append(notice, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_fffec5)))
                .append(orEmpty(messageBean.getMsg()), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_white)));

        TextView tv = helper.getView(R.id.tv_content);
        tv.setText(spannable);
        // Removes any icon and padding a reused view may still carry, so the row shows text only.
        tv.setCompoundDrawables(null, null, null, null);
        tv.setCompoundDrawablePadding(0);
    }
}
