/*
 * Binds type-15 summon rows as one sentence assembled from resource fragments: a leading heart
 * image, the sender's name, the target user's name and the summon label, with the names and label
 * highlighted in #FFF37E. The magic layout style is DISABLE over a gradient background, so no
 * badges or level styling appear.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SummonMsgAdapter extends BaseMsgAdapter {
    public SummonMsgAdapter() {
        super(15);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        llMagic.setInfo(CommentMagicLinearLayout.TYPE.DISABLE);
        llMagic.setBackgroundResource(R.drawable.live_shape_gradient_ff8f62_ff4d6f_corner_4dp);

        TextView tvContent = helper.getView(R.id.tv_content);

        Spanny span = new Spanny();
        // 爱心
        span.append("", new CenterAlignImageSpan(context.getResources().getDrawable(R.drawable.fans_ico_heart)));

        span.append(Utils.getApp().getResources().getString(R.string.yizhi_xiangjian));
        // The resource fragments are joined in a fixed order around the two names, so each
        // locale's strings have to read correctly in that order.
        span.append(item.getUserName(), new ForegroundColorSpan(Color.parseColor("#FFF37E")));
        span.append(Utils.getApp().getResources().getString(R.string.zai));
        span.append(item.getTargetUserName(), new ForegroundColorSpan(Color.parseColor("#FFF37E")));
        span.append(Utils.getApp().getResources().getString(R.string.faqi));
        span.append(Utils.getApp().getResources().getString(R.string.love_zhaohuan), new ForegroundColorSpan(Color.parseColor("#FFF37E")));

        tvContent.setText(span);
        // Clears any compound icon or padding a recycled holder kept from another row type.
        tvContent.setCompoundDrawables(null, null, null, null);
        tvContent.setCompoundDrawablePadding(0);

        List<Integer> idList = new ArrayList<>(16);
        addClickViewIds(R.id.tv_content);
    }

}
