/*
 * Renders messages that mention another user (msgType 4). The line holds the sender name, the
 * optional fans nail icon, a colon, an @ tag naming the target, and then the message body with the
 * mention stripped out. The line is written into tv_content, which is registered as a clickable
 * child.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;

import java.util.regex.Pattern;

/**
 * @某人消息适配器
 */
public class AtOtherMsgAdapter extends CommonMsgAdapter {

    public AtOtherMsgAdapter() {
        super(MSG_TYPE_4);
    }

    @Override
    public void appendContent(BaseViewHolder helper, Spanny result, MessageBean bean) {
        result.append(getDisplayName(bean), new ForegroundColorSpan(getNameColor(bean)));
        Drawable fansNailDrawable = getFansNailDrawable(bean);
        if (fansNailDrawable != null) {
            result.append(SEPARATOR, new CenterAlignImageSpan(fansNailDrawable));
        }
        // The tag reads the you string when the mentioned uid equals YzUserManager.getUid(), and
        // the at name otherwise. The body drops the first "@", the first literal match of the at
        // name (quoted so regex characters match literally) and the first comma, then prepends a
        // comma. For example, "@Ann,hi" with atName "Ann" becomes "hi" and is shown as ",hi".
        result.append(": ", new ForegroundColorSpan(getNameColor(bean)))
                .append(
                        "@" + (bean.getAtUserId() == YzUserManager.getUid() ? Utils.getApp().getResources().getString(R.string.you) : orEmpty(bean.getAtName())),
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_notice_message_color)))
                .append("," + orEmpty(bean.getMsg()).replaceFirst("@", "").replaceFirst(Pattern.quote(orEmpty(bean.getAtName())), "").replaceFirst(Pattern.quote(","), ""),
                        new ForegroundColorSpan(getDefaultTextColor()));

        TextView view = helper.getView(R.id.tv_content);
        view.setText(result);
        view.setCompoundDrawables(null, null, null, null);
        view.setCompoundDrawablePadding(0);
        addClickViewIds(R.id.tv_content);
    }
    
}
