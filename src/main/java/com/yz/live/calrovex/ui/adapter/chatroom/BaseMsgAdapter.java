/*
 * Base class for the chat-room message renderers; each subclass is registered under one MSG_TYPE
 * constant and fills a BaseViewHolder from a MessageBean in convert. attach must come first,
 * because the color and badge helpers read context, and the image and click helpers go through
 * compatAdapter. detach clears both; after that, image lookups return null and click ids are no
 * longer added. The helpers return sized Drawables or null, and appendDrawable turns each non-null
 * one into a single spanned space, so callers can chain badge getters without null checks.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.utils.YzImageHelper;

public abstract class BaseMsgAdapter {

    /**
     * Message type ids; each renderer passes one to the constructor, and getMsgType reports it.
     */
    public static final int MSG_TYPE_1 = 1;
    public static final int MSG_TYPE_2 = 2;
    public static final int MSG_TYPE_3 = 3;
    public static final int MSG_TYPE_4 = 4;
    public static final int MSG_TYPE_5 = 5;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    public static final int MSG_TYPE_8 = 8;
    public static final int MSG_TYPE_9 = 9;
    public static final int MSG_TYPE_10 = 10;
    public static final int MSG_TYPE_11 = 11;
    public static final int MSG_TYPE_12 = 12;
    public static final int MSG_TYPE_13 = 13;
    public static final int MSG_TYPE_14 = 14;
    public static final int MSG_TYPE_15 = 15;
    public static final int MSG_TYPE_16 = 16;
    public static final int MSG_TYPE_17 = 17;

    /**
     * A single space that carries an image span, so each image takes exactly one character of the
     * text.
     */
    public static final String SEPARATOR = " ";

    /**
     * Both fields are set by attach and cleared by detach, and stay null until attach runs.
     */
    public Context context;
    public CommentCompatAdapter compatAdapter;

    public int msgType;

    public BaseMsgAdapter(int msgType) {
        this.msgType = msgType;
    }

    public abstract void convert(BaseViewHolder helper, MessageBean bean);

    /**
     * Must run before convert, since getNameColor and the badge getters pass context to
     * ContextCompat and LevelUtils.
     */
    public void attach(Context context, CommentCompatAdapter compatAdapter) {
        this.context = context;
        this.compatAdapter = compatAdapter;
    }

    /**
     * True only while both values from attach are non-null.
     */
    public boolean isAttached() {
        return context != null && compatAdapter != null;
    }

    public void detach() {
        context = null;
        compatAdapter = null;
    }

    /**
     * A null drawable appends nothing, so a missing badge leaves no stray space.
     */
    public void appendDrawable(@NonNull Spanny result, @Nullable Drawable drawable) {
        if (drawable != null) {
            result.append(SEPARATOR, new CenterAlignImageSpan(drawable));
        }
    }

    /**
     * 获取用户昵称
     */
    public String getDisplayName(MessageBean bean) {
        // With the privilege flag on, every renderer shows the MysteryPrivilege name in place of
        // the user name.
        return bean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : bean.getUserName();
    }

    /**
     * 获取用户昵称颜色
     */
    @ColorInt
    public int getNameColor(MessageBean bean) {
        @ColorRes int colorRes;
        // Checks run in priority order: privilege first, then corpType 2, then nobility. For
        // example, corpType 2 with a valid noble id still gives common_color_ff90ab, and a sender
        // without privilege or a valid noble id falls back to common_color_fff37e.
        if (bean.isLevelPrivilegeOpen()) {
            colorRes = R.color.common_color_fff37e;
        } else if (bean.getCorpType() == 2) {
            colorRes = R.color.common_color_ff90ab;
        } else if (NobleUtil.isNobleIdValid(bean.getNobilityId())) {
            colorRes = NobleUtil.isAtLeastLevel5(bean.getNobilityId()) ? R.color.common_color_ffd880 : R.color.common_color_95ffff;
        } else {
            colorRes = R.color.common_color_fff37e;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 获取等级码
     */
    public Drawable getLevelBadge(int level, boolean isMysteryLevel, boolean useLiveExp) {
        Drawable levelDrawable;
        // With the mystery flag, level is ignored and the MysteryPrivilege badge is used;
        // otherwise LevelUtils builds a 16.0F badge for the level.
        if (isMysteryLevel) {
            levelDrawable = ContextCompat.getDrawable(context, MysteryPrivilege.getMysteryBadgeRes());
        } else {
            levelDrawable = LevelUtils.createUserLevelDrawable(context, level, useLiveExp, 16.0F);
        }
        // Bounds are set to the intrinsic size because a new Drawable starts with empty bounds,
        // which would leave the span nothing to size.
        if (levelDrawable != null) {
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
        }
        return levelDrawable;
    }

    /**
     * 获取粉丝甲码
     */
    public Drawable getFansNailDrawable(MessageBean bean) {
        Drawable fansNailDrawable = null;
        // The nail is shown only for corpType 2 and only for senders without privilege; otherwise
        // the result is null.
        if (!bean.isLevelPrivilegeOpen()) {
            if (bean.getCorpType() == 2) {
                fansNailDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_fans_nail);
                if (fansNailDrawable != null) {
                    fansNailDrawable.setBounds(0, 0, fansNailDrawable.getIntrinsicWidth(), fansNailDrawable.getIntrinsicHeight());
                }
            }
        }
        return fansNailDrawable;
    }

    /**
     * 获取爱心团码
     */
    public Drawable getLoveClubBadge(int cardLevel, String cardName, int fansCardState, int corpType, boolean mine) {
        // 粉丝团未开通时不展示粉丝码
        Drawable fansDrawable = null;
        // Returns null for corpType -1 or any card state other than 1. An empty card name falls
        // back to the love_club string before LevelUtils draws the badge.
        if(corpType == -1) {
            return fansDrawable;
        }
        if (fansCardState != 1) {
            return fansDrawable;
        }
        if (TextUtils.isEmpty(cardName)) {
            cardName = Utils.getApp().getResources().getString(R.string.love_club);
        }
        fansDrawable = LevelUtils.createFansClubDrawable(context, cardLevel, cardName, 16.0F, true, mine);
        if (fansDrawable != null) {
            fansDrawable.setBounds(0, 0, fansDrawable.getIntrinsicWidth(), fansDrawable.getIntrinsicHeight());
        }
        return fansDrawable;
    }

    /**
     * 获取房管码
     */
    public Drawable getManagerBadge(int userRole, int managerSubType) {
        Drawable managerDrawable = null;
        // Role 2 gets the room manager icon. Role 3 picks a super manager icon by subtype, with
        // unknown subtypes using type2. Any other role returns null.
        if (userRole == 2) {
            managerDrawable = ContextCompat.getDrawable(context, R.drawable.room_ic_comment_room_manager);
        } else if (userRole == 3) {
            switch (managerSubType) {
                case 1:
                    managerDrawable = ContextCompat.getDrawable(context, R.drawable.room_ic_comment_super_manager_type1);
                    break;
                case 2:
                    managerDrawable = ContextCompat.getDrawable(context, R.drawable.room_ic_comment_super_manager_type2);
                    break;
                case 3:
                    managerDrawable = ContextCompat.getDrawable(context, R.drawable.room_ic_comment_super_manager_type3);
                    break;
                default:
                    managerDrawable = ContextCompat.getDrawable(context, R.drawable.room_ic_comment_super_manager_type2);
                    break;
            }
        }
        if (managerDrawable != null) {
            managerDrawable.setBounds(0, 0, managerDrawable.getIntrinsicWidth(), managerDrawable.getIntrinsicHeight());
        }
        return managerDrawable;
    }

    /**
     * 获取勋章
     */
    public Drawable getMedalDrawable(String nobleMedalUrl, int nobleMedalType, String userDefineEquipName) {
        Drawable medalDrawable = null;
        // A positive guard medal type takes priority over the URL, and userDefineEquipName is used
        // only in that branch. With a type of 0 or less and an empty URL, the result is null.
        if (nobleMedalType > 0) {
            medalDrawable = LevelUtils.createGuardianMedalDrawable(context, nobleMedalType, userDefineEquipName, -1.0F);
            if (medalDrawable != null) {
                medalDrawable.setBounds(0, 0, medalDrawable.getIntrinsicWidth(), medalDrawable.getIntrinsicHeight());
            }
        } else if (!TextUtils.isEmpty(nobleMedalUrl)) {
            medalDrawable = fetchDrawable(nobleMedalUrl);
            if (medalDrawable != null) {
                // Remote images are scaled against SizeUtils.dp2px(18) instead of their intrinsic
                // size.
                int[] size = YzImageHelper.getScaledSize(medalDrawable, SizeUtils.dp2px(18));
                medalDrawable.setBounds(0, 0, size[0], size[1]);
            }
        }
        return medalDrawable;
    }

    /**
     * Does nothing before attach or after detach, so renderers can call it unconditionally.
     */
    public void addClickViewIds(@IdRes int... viewIds) {
        if (compatAdapter == null) {
            return;
        }
        compatAdapter.addChildClickViewIds(viewIds);
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Null becomes an empty string; used where bean text goes straight into Spanny.append.
     */
    public String orEmpty(String content) {
        return content == null ? "" : content;
    }

    /**
     * Images come from compatAdapter.getImageDrawable. Without an attached adapter every lookup is
     * null, and the badge is left out.
     */
    private Drawable fetchDrawable(String imageUrl) {
        if (compatAdapter != null) {
            return compatAdapter.getImageDrawable(imageUrl);
        } else {
            return null;
        }
    }

    /**
     * Sizes the image with YzImageHelper.getScaledSize against 18dp in pixels rather than its
     * intrinsic size. fetchBadgeDrawable and fetchAvatarDrawable size their images the same way.
     */
    public Drawable fetchIconDrawable(String imageUrl) {
        Drawable drawable = fetchDrawable(imageUrl);
        if (drawable != null) {
            int[] size = YzImageHelper.getScaledSize(drawable, SizeUtils.dp2px(18));
            drawable.setBounds(0, 0, size[0], size[1]);
        }
        return drawable;
    }

    public Drawable fetchBadgeDrawable(String imageUrl) {
        Drawable drawable = fetchDrawable(imageUrl);
        if (drawable != null) {
            int[] size = YzImageHelper.getScaledSize(drawable, SizeUtils.dp2px(18));
            drawable.setBounds(0, 0, size[0], size[1]);
        }
        return drawable;
    }

    public Drawable fetchAvatarDrawable(String imageUrl) {
        Drawable drawable = fetchDrawable(imageUrl);
        if (drawable != null) {
            int[] size = YzImageHelper.getScaledSize(drawable, SizeUtils.dp2px(18));
            drawable.setBounds(0, 0, size[0], size[1]);
        }
        return drawable;
    }

}
