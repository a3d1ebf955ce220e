/*
 * Shared binding for user chat rows: chooses the row's CommentMagicLinearLayout style, shows the
 * VIP grade icon, and builds a Spanny of badge drawables before the subclass's appendContent adds
 * the name and message. Subclasses steer the result by overriding isSimpleMode, isSpecialStyle and
 * isHighLevel, which decide the style and which badges are left out.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

public abstract class CommonMsgAdapter extends BaseMsgAdapter {
    public CommonMsgAdapter(int mType) {
        super(mType);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        // When isLevelPrivilegeOpen is true, the noble style and every badge after the level badge
        // are skipped.
        boolean vest = item.isLevelPrivilegeOpen();
        int nobilityId = item.getNobilityId();

        CommentMagicLinearLayout llMagic = helper.getView(R.id.ll_magic);
        // Cleared because a recycled holder may still carry a background resource set by another
        // row type, such as IncomeTaskMsgAdapter's gradient.
        llMagic.setBackground(null);

        // 贵族样式优先
        if (!vest && NobleUtil.isNobleIdValid(nobilityId)) {
            if (NobleUtil.isAtLeastLevel5(nobilityId)) {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.HIGH_NOBLE);
            } else {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.NOBLE);
            }
        } else if (isHighLevel(item.getLevel(), nobilityId)) {
            llMagic.setInfo(CommentMagicLinearLayout.TYPE.HIGH_LEVEL);
        } else {
            llMagic.setInfo(CommentMagicLinearLayout.TYPE.NORMAL);
        }

        ImageView vipView = helper.getView(R.id.iv_vip);
        // Grades 1 to 4 get their own icon and any grade above 4 uses the grade-5 icon; 0 or below
        // hides the view.
        if (item.getVipGrade() > 0) {
            vipView.setVisibility(View.VISIBLE);
                switch (item.getVipGrade()) {
                    case 1:
                        vipView.setImageResource(R.drawable.news_ico_vip1);
                        break;
                    case 2:
                        vipView.setImageResource(R.drawable.news_ico_vip2);
                        break;
                    case 3:
                        vipView.setImageResource(R.drawable.news_ico_vip3);
                        break;
                    case 4:
                        vipView.setImageResource(R.drawable.news_ico_vip4);
                        break;
                    default:
                        vipView.setImageResource(R.drawable.news_ico_vip5);
                        break;
                }
        } else {
            vipView.setVisibility(View.GONE);
        }


        // Badges follow in this order: barrage icon (simple mode only), level, then for non-vest
        // users the fan club, manager, nobility, VIP and medal badges; simple mode drops all of
        // these except nobility.
        Spanny chat = new Spanny();
        // 显示弹幕标志
        if (isSimpleMode()) {
            Drawable barrageIcon = getBarrageIcon();
            appendDrawable(chat, barrageIcon);
        }
        // 等级
        appendDrawable(chat, getLevelBadge(item.getLevel(), vest, item.isRobot()));
        if (!vest) {
            if (!isSimpleMode()) {
                // 亲密团徽章
                Drawable loveClubBadge = getLoveClubBadge(item.getCardLevel(), item.getFansCardName(), item.getFansCardState(), item.getCorpType(), item.isTop1());
                appendDrawable(chat, loveClubBadge);
                // 房管徽章
                Drawable managerBadge = getManagerBadge(item.getRole(), item.getManagerSubType());
                appendDrawable(chat, managerBadge);
            }
            // 贵族
            Drawable nobilityBadge = fetchIconDrawable(item.getNobilityMedalUrl());
            appendDrawable(chat, nobilityBadge);

            if (!isSimpleMode()) {
                // VIP
                if (item.getVipGrade() > 0 && !TextUtils.isEmpty(item.getVipMadalUrl())) {
                    appendDrawable(chat, fetchAvatarDrawable(item.getVipMadalUrl()));
                }
                // 徽章
                Drawable medalDrawable = getMedalDrawable(item.getMedalImg(), item.getGuardMedalType(), item.getUserDefineEquipName());
                appendDrawable(chat, medalDrawable);
            }
        }

        appendContent(helper, chat, item);
    }

    /**
     * 渲染消息内容，子类实现
     * @param helper BaseViewHolder
     * @param chat Spanny
     * @param item MessageBean
     */
    public abstract void appendContent(BaseViewHolder helper, Spanny chat, MessageBean item);

    /**
     * 是否简洁样式模式
     * @return true = 简洁样式
     */
    public boolean isSimpleMode() {
        return false;
    }

    /**
     * 是否特殊样式模式
     * @return true = 特殊样式
     */
    public boolean isSpecialStyle() {
        return false;
    }

    /**
     * 是否按高等级样式显示
     */
    public boolean isHighLevel(int level, int nobilityId) {
        // Example: level 12 with nobilityId 0 counts as high level only if the subclass reports
        // special or simple style; level 13 or higher always does.
        return level >= 13 || isSpecialStyle() || isSimpleMode() || nobilityId >= 1;
    }

    public int getDefaultTextColor() {
        return ContextCompat.getColor(context, R.color.common_color_white);
    }

    /**
     * 获取弹幕标志
     */
    private Drawable getBarrageIcon() {
        // The icon depends on LanguageUtil.isChinese(); its bounds are set to the intrinsic size
        // because a Drawable with empty bounds draws nothing, and a missing resource comes back as
        // null.
        Drawable icon = ContextCompat.getDrawable(context, LanguageUtil.isChinese() ? R.mipmap.live_ic_all_barrage : R.mipmap.live_ic_all_barrage_en);
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            icon.setBounds(0, 0, width, height);
        }
        return icon;
    }
}
