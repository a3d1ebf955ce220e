/*
 * Renders one chat-room message row with the magic-layout effect off, a gradient rounded
 * background, the message text, and a language-dependent icon to the left of that text. The text
 * view is then registered for click handling.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public class SweetBarrierMsgAdapter extends BaseMsgAdapter {
    public SweetBarrierMsgAdapter() {
        super(11);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout magic_linear_layout = helper.getView(R.id.ll_magic);
        magic_linear_layout.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        magic_linear_layout.setBackgroundResource(R.drawable.shape_rec_3fc8ff_5977ff_r_12);

        TextView tv = helper.getView(R.id.tv_content);
        tv.setText(item.getMsg());
        // Picks the Chinese or English icon artwork from LanguageUtil.isChinese(). If the drawable
        // cannot be resolved, the text is shown without an icon.
        Drawable mDrawable = ContextCompat.getDrawable(context, LanguageUtil.isChinese() ? R.drawable.rush : R.drawable.rush_en);
        if (mDrawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; without this the icon would have no size.
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            tv.setCompoundDrawables(mDrawable, null, null, null);
            tv.setCompoundDrawablePadding(SizeUtils.dp2px(2.0F));
        }
        addClickViewIds(new int[]{R.id.tv_content});
    }
}
