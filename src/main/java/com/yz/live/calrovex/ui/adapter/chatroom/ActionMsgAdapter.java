/*
 * Renders chat-room action messages (msgType 7) into a single TextView line. convert first picks a
 * background style for the ll_magic layout from the privilege flag, the nobility id and the action
 * type. It then prepends badge images and switches on the action type to append the event text.
 * Badges and text go into one Spanny, each image carried by a one-space span through
 * appendDrawable, so the order of the append calls is the order shown on screen. Colors, drawables
 * and click registration come through the context and adapter set by attach, so convert relies on
 * attach having run. The two static helpers let callers classify action types without an instance.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.widget.CommentMagicLinearLayout;

/**
 * 操作消息适配器
 */
public class ActionMsgAdapter extends BaseMsgAdapter {

    /**
     * Registers under MSG_TYPE_7, the value getMsgType reports.
     */
    public ActionMsgAdapter() {
        super(MSG_TYPE_7);
    }

    /**
     * Builds the line in a fresh Spanny on every bind and resets the background and compound
     * drawables, so a reused holder carries nothing over from its previous message.
     */
    @Override
    public void convert(BaseViewHolder holder, MessageBean bean) {
        boolean levelPrivilege = bean.isLevelPrivilegeOpen();
        int nobilityId = bean.getNobilityId();
        int actionType = bean.getActionType();
        CommentMagicLinearLayout llMagic = holder.getView(R.id.ll_magic);
        // Clears any background left from an earlier bind before setInfo picks a style.
        llMagic.setBackground(null);
        // Privileged senders and senders without a valid noble id share the plain styles: for
        // example, levelPrivilege false with an invalid id and actionType 6 gives ACTION_SPECIAL,
        // while actionType 1 gives NORMAL.
        if (levelPrivilege || !NobleUtil.isNobleIdValid(nobilityId)) {
            if (actionType == 6 || actionType == 7) {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.ACTION_SPECIAL);
            } else {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.NORMAL);
            }
        } else {
            // A valid noble id without privilege gets HIGH_NOBLE at level 5 and up per NobleUtil
            // and NOBLE below that, whatever the action type.
            if (NobleUtil.isAtLeastLevel5(nobilityId)) {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.HIGH_NOBLE);
            } else {
                llMagic.setInfo(CommentMagicLinearLayout.TYPE.NOBLE);
            }
        }
        Spanny result = new Spanny();
        // The level badge appears only for the types accepted by showLevelBadge; a privileged
        // sender gets the mystery badge from getLevelBadge instead of a level.
        if (showLevelBadge(actionType)) {
            appendDrawable(result, getLevelBadge(bean.getLevel(), levelPrivilege, false));
        }
        // Privileged senders hide the fan club, manager, noble medal and medal badges. The fan
        // club badge is tried for every action type, while the rest appear only where the level
        // badge does.
        if (!levelPrivilege) {
            appendDrawable(result, getLoveClubBadge(bean.getCardLevel(), bean.getFansCardName(), bean.getFansCardState(), bean.getCorpType(), bean.isTop1()));
            if (showLevelBadge(actionType)) {
                appendDrawable(result, getManagerBadge(bean.getRole(), bean.getManagerSubType()));
                appendDrawable(result, fetchIconDrawable(bean.getNobilityMedalUrl()));
                appendDrawable(result, getMedalDrawable(bean.getMedalImg(), bean.getGuardMedalType(), bean.getUserDefineEquipName()));
            }
        }
        // Each case appends the event text after the badges. Types 5, 6 and 7 write their own
        // sentence with the sender inside it, so they skip the leading appendSenderName. Unknown
        // types leave only the badges.
        switch (actionType) {
            case 1: {
                appendSenderName(result, bean);
                appendGiftSend(result, bean);
                break;
            }
            case 2: {
                appendSenderName(result, bean);
                appendFollowMessage(result, bean.getMsg());
                break;
            }
            case 3: {
                appendSenderName(result, bean);
                appendShearRoom(result);
                break;
            }
            case 4: {
                appendSenderName(result, bean);
                appendLike(result);
                break;
            }
            case 5: {
                appendLevelUp(result, bean);
                break;
            }
            case 6: {
                appendGuardJoin(result, bean);
                break;
            }
            case 7: {
                appendGuardProtect(result, bean);
                break;
            }
            case 8: {
                appendSenderName(result, bean);
                appendGiftUse(result, bean);
                break;
            }
            case 9: {
                appendSenderName(result, bean);
                appendFishing(result, bean);
                break;
            }
            case 10: {
                appendSenderName(result, bean);
                appendNobleRenew(result, nobilityId, bean.isRenew());
                break;
            }
            case 11: {
                appendSenderName(result, bean);
                appendMsg(result, bean);
                break;
            }
            default:break;
        }
        // Sets the built text and clears compound drawables and padding that a reused view may
        // still hold.
        TextView view = holder.getView(R.id.tv_content);
        view.setText(result);
        view.setCompoundDrawables(null, null, null, null);
        view.setCompoundDrawablePadding(0);
        // Level-up lines (type 5) do not register tv_content as a clickable child; every other
        // type does.
        if (actionType != 5) {
            addClickViewIds(R.id.tv_content);
        }
    }

    /**
     * Appends the display name in its getNameColor color, then the fans nail icon when there is
     * one. An empty name adds nothing, not even the icon.
     */
    private void appendSenderName(Spanny result, MessageBean bean) {
        String sender = getDisplayName(bean);
        if (!TextUtils.isEmpty(sender)) {
            result.append(sender, new ForegroundColorSpan(getNameColor(bean)));
            appendDrawable(result, getFansNailDrawable(bean));
        }
    }

    /**
     * When the message already has text it is used as-is, and each occurrence of the target name
     * anywhere in the line so far is recolored. Otherwise the gift sentence is built from parts.
     */
    private void appendGiftSend(Spanny result, MessageBean bean) {
        if (!TextUtils.isEmpty(bean.getMsg())) {
            result.append(bean.getMsg());
            if (!TextUtils.isEmpty(bean.getTargetUserName())) {
                Spanny.GetSpan getSpan = () -> new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_color_fff37e));
                result.findAndSpan(bean.getTargetUserName(), getSpan);
            }
        } else {
            // liveType is parsed with a zero fallback. Only type 3 names the recipient, after the
            // songgei string; every other value uses songchu with no recipient.
            if (FormatUtils.parseIntOrZero(bean.getLiveType()) == 3) {
                result.append(Utils.getApp().getResources().getString(R.string.songgei)).append(bean.getTargetUserName() + "", new ForegroundColorSpan(ContextCompat.getColor(context,R.color.common_color_fff37e))).append(" ");
            } else {
                result.append(Utils.getApp().getResources().getString(R.string.songchu));
            }
            // With a send degree the count is split into groups: giftCount 30 and sendDegree 3
            // append "3", the zu string, then "10". The division is integer, so 31 also gives 10.
            // A degree of 0 or less shows the raw count.
            if (bean.getSendDegree() > 0) {
                result.append(String.valueOf(bean.getSendDegree())).append(Utils.getApp().getResources().getString(R.string.zu)).append(String.valueOf(bean.getGiftCount() / bean.getSendDegree()));
            } else {
                result.append(String.valueOf(bean.getGiftCount()));
            }
            result.append(Utils.getApp().getResources().getString(R.string.ge))
                    .append(orEmpty(bean.getGiftName()))
                    .append("  ");
        }
        // The gift image follows in both branches and is left out when the compat adapter cannot
        // supply it.
        appendDrawable(result, fetchBadgeDrawable(bean.getGiftImage()));
    }

    private void appendMsg(Spanny result, MessageBean bean) {
        result.append(orEmpty(bean.getMsg()));
    }

    /**
     * A null or empty follow message uses the fixed guanzhu_paomeiyan string; otherwise the text
     * fills the guanzhu_paomeiyan1 format.
     */
    private void appendFollowMessage(Spanny result, String followMessage) {
        if(TextUtils.isEmpty(followMessage)) {
            result.append(Utils.getApp().getResources().getString(R.string.guanzhu_paomeiyan));
        } else {
            result.append(String.format(Utils.getApp().getResources().getString(R.string.guanzhu_paomeiyan1), followMessage));
        }
    }

    private void appendLike(Spanny result) {
        result.append(Utils.getApp().getResources().getString(R.string.dianliangle));
        // Bounds are set to the intrinsic size because a newly loaded Drawable starts with empty
        // bounds. A null result is skipped by appendDrawable.
        Drawable heartLikeDrawable = ContextCompat.getDrawable(context, R.mipmap.room_ic_comment_heart);
        if (heartLikeDrawable != null) {
            heartLikeDrawable.setBounds(0, 0, heartLikeDrawable.getIntrinsicWidth(), heartLikeDrawable.getIntrinsicHeight());
        }
        appendDrawable(result, heartLikeDrawable);
    }

    /**
     * The sender name sits inside the sentence, between the gongxi and shengjidao strings, and the
     * new level badge ends it. A level below 1 is drawn as 1, so both 0 and -3 show 1. A
     * privileged sender gets the mystery badge instead.
     */
    private void appendLevelUp(Spanny result, MessageBean bean) {
        boolean levelPrivilege = bean.isLevelPrivilegeOpen();
        result.append(Utils.getApp().getResources().getString(R.string.gongxi));
        appendSenderName(result, bean);
        result.append(Utils.getApp().getResources().getString(R.string.shengjidao));
        int level = bean.getLevel();
        appendDrawable(result, getLevelBadge(level < 1 ? 1 : level, levelPrivilege, false));
    }

    private void appendShearRoom(Spanny result) {
        result.append(Utils.getApp().getResources().getString(R.string.shear_room));
    }

    /**
     * The display name and the zhenai_tuan string are highlighted in one fixed color, and a null
     * name becomes empty. Unlike appendSenderName, no fans nail icon is added.
     */
    private void appendGuardJoin(Spanny result, MessageBean bean) {
        String sender = getDisplayName(bean);
        result.append(Utils.getApp().getResources().getString(R.string.gongxi))
                .append(orEmpty(sender), new ForegroundColorSpan(Color.parseColor("#FFFFF37E")))
                .append(Utils.getApp().getResources().getString(R.string.kaitong_le))
                .append(Utils.getApp().getResources().getString(R.string.zhenai_tuan), new ForegroundColorSpan(Color.parseColor("#FFFFF37E")))
                .append(Utils.getApp().getResources().getString(R.string.wo_jiaru));
    }

    /**
     * Same sentence shape as appendGuardJoin, but the highlighted part is the group title from
     * getGroupTitle. An unknown guard type leaves an empty highlighted span.
     */
    private void appendGuardProtect(Spanny result, MessageBean bean) {
        String sender = getDisplayName(bean);
        result.append(Utils.getApp().getResources().getString(R.string.gongxi))
                .append(orEmpty(sender), new ForegroundColorSpan(Color.parseColor("#FFFFF37E")))
                .append(Utils.getApp().getResources().getString(R.string.kaitong_le))
                .append(getGroupTitle(bean.getGuardType()), new ForegroundColorSpan(Color.parseColor("#FFFFF37E")))
                .append(Utils.getApp().getResources().getString(R.string.me_shouhu));
    }

    /**
     * The 10 before miao_nei is fixed text, not read from the bean. The PK text from getPkText
     * follows; getGiftId is cast to int, and only ids 6 to 10 produce text.
     */
    private void appendGiftUse(Spanny result, MessageBean bean) {
        result.append(Utils.getApp().getResources().getString(R.string.shiyong))
                .append(bean.getGiftName())
                .append(",10" + Utils.getApp().getResources().getString(R.string.miao_nei))
                .append(getPkText(bean.isSendAnchor(), (int) bean.getGiftId()));
        appendDrawable(result, fetchBadgeDrawable(bean.getGiftImage()));
    }

    /**
     * Maps guard types 1, 2 and 3 to their group-title strings; any other value returns an empty
     * string.
     */
    private String getGroupTitle(int guardType) {
        switch (guardType) {
            case 1:
                return Utils.getApp().getResources().getString(R.string.baiyin_shouhutuan);
            case 2:
                return Utils.getApp().getResources().getString(R.string.huangjin_shouhutuan);
            case 3:
                return Utils.getApp().getResources().getString(R.string.zuanshi_shouhutuan);
        }
        return "";
    }

    /**
     * For ids 6, 7 and 10, isSelf true picks the self string. For 8 and 9 the choice is reversed,
     * so isSelf true picks other. Each prefix is followed by its pk_zhi string, and any other id
     * returns an empty string.
     */
    private String getPkText(boolean isSelf, int giftId) {
        String result = "";
        switch (giftId) {
            case 6:
                result = (isSelf ? Utils.getApp().getResources().getString(R.string.self):Utils.getApp().getResources().getString(R.string.other)) + Utils.getApp().getResources().getString(R.string.pk_zhi_add_10);
                break;
            case 7:
                result = (isSelf ? Utils.getApp().getResources().getString(R.string.self):Utils.getApp().getResources().getString(R.string.other)) + Utils.getApp().getResources().getString(R.string.pk_zhi_add_20);
                break;
            case 8:
                result = (isSelf ? Utils.getApp().getResources().getString(R.string.other):Utils.getApp().getResources().getString(R.string.self)) + Utils.getApp().getResources().getString(R.string.pk_zhi_jian_10);
                break;
            case 9:
                result = (isSelf ? Utils.getApp().getResources().getString(R.string.other):Utils.getApp().getResources().getString(R.string.self)) + Utils.getApp().getResources().getString(R.string.pk_zhi_jian_20);
                break;
            case 10:
                result = (isSelf ? Utils.getApp().getResources().getString(R.string.self):Utils.getApp().getResources().getString(R.string.other)) + Utils.getApp().getResources().getString(R.string.pk_zhi_bukejian);
                break;
        }
        return result;
    }

    /**
     * 文本类型：送礼、关注、分享、点亮、使用礼物、钓鱼、开通贵族
     *
     * @param messageType 消息类型
     * @return 是否为文本类型
     */
    public static boolean isTextActionType(int messageType) {
        // Types 5, 6, 7 and 11 return false.
        return messageType == 1 || messageType == 2 || messageType == 3 || messageType == 4 || messageType == 8 || messageType == 9 || messageType == 10;
    }

    /**
     * Matches the same two types that convert styles as ACTION_SPECIAL when no noble style
     * applies.
     */
    public static boolean isSpecialAction(int messageType) {
        return messageType == 6 || messageType == 7;
    }

    /**
     * True for every type up to 4, including 0 and negatives, and for 9 and 10. Types 5 to 8 and
     * 11 show no level, manager or medal badges.
     */
    private boolean showLevelBadge(int actionType) {
        return actionType <= 4 || actionType == 9 || actionType == 10;
    }

    private void appendFishing(Spanny result, MessageBean bean) {
        if (bean == null) {
            return;
        }
        // Builds the sentence from the shiyong string, the fish pole (empty when null), the diaoyu
        // string and the gift name, then appends the gift image.
        result.append(Utils.getApp().getResources().getString(R.string.shiyong))
                .append(orEmpty(bean.getFishPole()))
                .append(Utils.getApp().getResources().getString(R.string.diaoyu))
                .append(bean.getGiftName());
        appendDrawable(result, fetchBadgeDrawable(bean.getGiftImage()));
    }

    private void appendNobleRenew(Spanny spanny, int nobilityId, boolean renew) {
        // Adds text only for a valid noble id, so an invalid id leaves just the sender name. renew
        // picks xufei over kaitong_le, followed by the rank name and the guizu string.
        if (NobleUtil.isNobleIdValid(nobilityId)) {
            String nobilityName = NobleUtil.getRankName(nobilityId);
            spanny.append(" ").append(renew ? Utils.getApp().getResources().getString(R.string.xufei):Utils.getApp().getResources().getString(R.string.kaitong_le)).append(nobilityName).append(Utils.getApp().getResources().getString(R.string.guizu));
        }
    }
    
}
