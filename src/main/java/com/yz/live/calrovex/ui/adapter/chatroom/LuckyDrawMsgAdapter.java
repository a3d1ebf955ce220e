/*
 * Binds type-8 rows as the message text with a turntable icon drawn to its left as a compound
 * drawable, over a gradient background with the magic layout style set to DISABLE.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class LuckyDrawMsgAdapter extends BaseMsgAdapter {

    public LuckyDrawMsgAdapter() {
        super(8);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        llMagic.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        llMagic.setBackgroundResource(R.drawable.live_shape_gradient_f45fff_824eff_corners_14dp);

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getMsg());
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_ic_comment_item_turntable);
        // Compound drawables need explicit bounds, so the intrinsic size is used, with 2 dp
        // between icon and text; if the drawable does not resolve, neither the icon nor the
        // padding is changed.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvContent.setCompoundDrawables(drawable, null, null, null);
            tvContent.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        }

        addClickViewIds(R.id.tv_content);
    }

}
