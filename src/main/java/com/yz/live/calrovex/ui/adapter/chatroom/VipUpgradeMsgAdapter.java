/*
 * Renders a VIP-upgrade chat row on a VIP background. One span string holds an optional centred
 * medal image, then a greeting, the user name, a VIP-level phrase and the numeric grade. The text
 * is then registered as clickable.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

import java.util.ArrayList;

public class VipUpgradeMsgAdapter extends BaseMsgAdapter {
    public VipUpgradeMsgAdapter() {
        super(17);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout magic_linear_layout = helper.getView(R.id.ll_magic);
        magic_linear_layout.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        magic_linear_layout.setBackgroundResource(R.drawable.live_shape_vip);
        TextView viewById = helper.getView(R.id.tv_content);
        Spanny spannable = new Spanny();
        // When no medal drawable is returned, the image span is skipped and the text starts
        // directly with the greeting.
        Drawable mDrawable = fetchAvatarDrawable(item.getVipMadalUrl());
        if (mDrawable != null) {
            // A single space is the placeholder that CenterAlignImageSpan draws the medal over.
            spannable.append(" ", new CenterAlignImageSpan(mDrawable));
        }
        spannable.append(Utils.getApp().getResources().getString(R.string.gongxi));
        spannable.append(item.getUserName());
        // The grade is appended as its decimal string, so grade 5 ends the line with "5".
        spannable.append(Utils.getApp().getResources().getString(R.string.dadao_vip)).append(String.valueOf(item.getVipGrade()));
        viewById.setText(spannable);
        viewById.setCompoundDrawables(null, null, null, null);
        viewById.setCompoundDrawablePadding(0);

        new ArrayList<>(16);

        addClickViewIds(new int[]{R.id.tv_content});
    }
}
