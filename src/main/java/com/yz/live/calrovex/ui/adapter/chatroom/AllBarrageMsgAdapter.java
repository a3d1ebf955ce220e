/*
 * Renders global public-chat lines (msgType 6). Each line holds the display name in its name
 * color, the optional fans nail icon, a colon, the message in the default text color, and a
 * weiguan tag when jumping is enabled. appendContent writes the finished line into tv_content
 * itself and registers it as a clickable child, and isSimpleMode returns true.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;

/**
 * 普通公聊/全局公聊消息适配器
 */
public class AllBarrageMsgAdapter extends CommonMsgAdapter {

    public AllBarrageMsgAdapter() {
        super(MSG_TYPE_6);
    }

    @Override
    public boolean isSimpleMode() {
        return true;
    }

    @Override
    public void appendContent(BaseViewHolder helper, Spanny result, MessageBean bean) {
        result.append(getDisplayName(bean), new ForegroundColorSpan(getNameColor(bean)));
        Drawable fansNailDrawable = getFansNailDrawable(bean);
        // The nail icon is attached to one separator space, so its absence leaves no gap before
        // the colon.
        if (fansNailDrawable != null) {
            result.append(SEPARATOR, new CenterAlignImageSpan(fansNailDrawable));
        }
        result.append(": ", new ForegroundColorSpan(getNameColor(bean)))
                .append(orEmpty(bean.getMsg()), new ForegroundColorSpan(getDefaultTextColor()));
        // The weiguan tag appears only when isJumpEnabled is set. It uses the same color resource
        // that getNameColor gives plain senders.
        if (bean.isJumpEnabled()) {
            result.append(Utils.getApp().getResources().getString(R.string.weiguan), new ForegroundColorSpan(ContextCompat.getColor(context,R.color.common_color_fff37e)));
        }
        // Clears compound drawables and padding so a reused view shows only the spanned line.
        TextView view = helper.getView(R.id.tv_content);
        view.setText(result);
        view.setCompoundDrawables(null, null, null, null);
        view.setCompoundDrawablePadding(0);
        addClickViewIds(R.id.tv_content);
    }
    
}
