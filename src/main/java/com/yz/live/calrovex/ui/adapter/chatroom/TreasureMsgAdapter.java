/*
 * Renders a treasure-message chat row with the magic effect off. It has an orange gradient
 * background, the raw message text, and a treasure icon with 5 dp padding before it.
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

/**
 * 宝箱消息
 */
public class TreasureMsgAdapter extends BaseMsgAdapter {
    public TreasureMsgAdapter() {
        super(12);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout magic_linear_layout = helper.getView(R.id.ll_magic);
        magic_linear_layout.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        magic_linear_layout.setBackgroundResource(R.drawable.live_shape_gradient_ffcc04_ff8f0b_corners_14dp);
        TextView viewById = helper.getView(R.id.tv_content);
        viewById.setText(item.getMsg());
        // If the drawable is missing, nothing clears the view's existing compound drawable, so the
        // row keeps whatever icon it already had.
        Drawable mDrawable2 = ContextCompat.getDrawable(context, R.drawable.live_ic_comment_item_treasure_lucky);
        if (mDrawable2 != null) {
            // Bounds are set to the intrinsic size because setCompoundDrawables uses them as they
            // are.
            mDrawable2.setBounds(0, 0, mDrawable2.getIntrinsicWidth(), mDrawable2.getIntrinsicHeight());
            viewById.setCompoundDrawables(mDrawable2, null, null, null);
            viewById.setCompoundDrawablePadding(SizeUtils.dp2px(5.0F));
        }
    }
}
