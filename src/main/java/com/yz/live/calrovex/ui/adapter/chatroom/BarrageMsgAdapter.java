/*
 * Renders barrage messages (msgType 5) as the name, the optional fans nail icon, a colon and the
 * message text. The line is written into tv_content, which is registered for child clicks.
 * isSpecialStyle returns true.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;

/**
 * 弹幕消息适配器
 */
public class BarrageMsgAdapter extends CommonMsgAdapter {

    public BarrageMsgAdapter() {
        super(MSG_TYPE_5);
    }

    @Override
    public void appendContent(BaseViewHolder helper, Spanny result, MessageBean bean) {
        result.append(getDisplayName(bean), new ForegroundColorSpan(getNameColor(bean)));
        Drawable fansNailDrawable = getFansNailDrawable(bean);
        if (fansNailDrawable != null) {
            result.append(SEPARATOR, new CenterAlignImageSpan(fansNailDrawable));
        }
        // A null message becomes empty, so the line still ends cleanly after the colon.
        result.append(": ", new ForegroundColorSpan(getNameColor(bean)))
                .append(orEmpty(bean.getMsg()), new ForegroundColorSpan(getDefaultTextColor()));

        TextView view = helper.getView(R.id.tv_content);
        view.setText(result);
        view.setCompoundDrawables(null, null, null, null);
        view.setCompoundDrawablePadding(0);
        addClickViewIds(R.id.tv_content);
    }

    @Override
    public boolean isSpecialStyle() {
        return true;
    }
    
}
