/*
 * Binds type-2 room-entry rows on top of CommonMsgAdapter's badge prefix: an optional fan club
 * member tip, the user name in its name color, an optional fan nameplate, the vehicle name and the
 * message text. Fan club members also get the iv_flag icon, and isHighLevel is forced to false, so
 * users without the noble style always get the normal style.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;

public class EnterRoomMsgAdapter extends CommonMsgAdapter {
    public EnterRoomMsgAdapter() {
        super(2);
    }

    @Override
    public void appendContent(BaseViewHolder helper, Spanny chat, MessageBean item) {
        // 亲密团团员提示
        if (item.getCardLevel() > 1 && item.getFansCardState() == 1) {
            String tip;
            if (item.getGuardType() > 0) { // 守护团团员
                tip = Utils.getApp().getResources().getString(R.string.shouhu_tuanyuan);
            } else { // 普通亲密团团员
                tip = Utils.getApp().getResources().getString(R.string.love_tuanyuan);
            }
            chat.append(tip);
        }

        // 用户名
        chat.append(getDisplayName(item), new ForegroundColorSpan(getNameColor(item)));

        // 亲密铭牌
        Drawable nail = getFansNailDrawable(item);
        if (nail != null) {
            chat.append(" ", new CenterAlignImageSpan(nail));
        }

        // 进房座驾
        String tip;
        // Without a vehicle name, empty text is appended for it.
        if (!TextUtils.isEmpty(item.getHorseEffectName())) {
            tip = Utils.getApp().getResources().getString(R.string.jiashi) + item.getHorseEffectName();
        } else {
            tip = "";
        }
        chat.append(tip);

        // 内容
        String content = orEmpty(item.getMsg());
        chat.append(content, new ForegroundColorSpan(getDefaultTextColor()));

        TextView chatTv = helper.getView(R.id.tv_content);
        chatTv.setText(chat);
        chatTv.setCompoundDrawables(null, null, null, null);
        chatTv.setCompoundDrawablePadding(0);

        // Same membership test as the tip; CommentCompatAdapter hid iv_flag before this bind, so
        // it stays hidden for everyone else.
        if (item.getCardLevel() > 1 && item.getFansCardState() == 1) {
            helper.setGone(R.id.iv_flag, false);
            if (item.getGuardType() > 0) { // 守护团团员
                helper.setImageResource(R.id.iv_flag, R.drawable.fans_ico_angle);
            } else { // 普通亲密团团员
                helper.setImageResource(R.id.iv_flag, R.drawable.fans_ico_heart2);
            }
        }

        addClickViewIds(R.id.tv_content);
    }

    @Override
    public boolean isHighLevel(int level, int nobilityId) {
        return false;
    }

}
