/*
 * Binds type-9 rows to a fixed invite string from resources on a gradient background; the
 * message's own fields are not read, and the magic layout style is DISABLE.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class InviteJoinFansClubMsgAdapter extends BaseMsgAdapter {
    public InviteJoinFansClubMsgAdapter() {
        super(9);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        llMagic.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        llMagic.setBackgroundResource(R.drawable.live_shape_gradient_ffa460_ff5071_corner_max);

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(Utils.getApp().getResources().getString(R.string.zhuboyaoqing));
        // Reset because a recycled holder may still hold another row type's compound icon and
        // padding.
        tvContent.setCompoundDrawables(null, null, null, null);
        tvContent.setCompoundDrawablePadding(0);

        addClickViewIds(R.id.tv_content);
    }
}
