/*
 * Supplies the fixed avatar images, display name and badge used for users shown as the mystery
 * identity, and loads either those or a normal avatar into views. Callers either pass an explicit
 * isMystery flag (setNameText, showAvatar) or pass the avatar string itself, where
 * loadAvatarWithBg treats an exact match of MYSTERY_KEY as the mystery marker instead of a real
 * address.
 */
package com.yz.live.basicres.utils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;

/**
 * 神秘人权益：自带神秘人官方头像 + 固定昵称
 */
public class MysteryPrivilege {

    /** 标识神秘人的约定值 */
    public static final String MYSTERY_KEY = "神秘人/mystery";

    @DrawableRes
    public static int getMysteryRes() {
        return R.drawable.ic_mystery;
    }

    @DrawableRes
    public static int getMysteryWithBgRes() {
        return R.drawable.ic_mystery_with_bg;
    }

    public static String getMysteryName() {
        // Read from the application context on every call, so the text follows the app's current
        // string resources.
        return Utils.getApp().getString(R.string.shenmiren);
    }

    /** 神秘人勋章图标 */
    @DrawableRes
    public static int getMysteryBadgeRes() {
        return R.drawable.ic_mystery_badge;
    }

    /**
     * 显示名称到 TextView
     */
    public static void setNameText(boolean isMystery, String nickName, TextView tv) {
        if (isMystery) {
            tv.setText(getMysteryName());
        } else {
            tv.setText(nickName);
        }
    }

    /**
     * 显示头像到 ImageView，非神秘人时圆形裁剪
     */
    public static void showAvatar(boolean isMystery, String avatarUrl, ImageView iv) {
        // The mystery image is loaded as is, with no circle crop and no placeholder; real avatars
        // get both.
        if (isMystery) {
            GlideApp.with(iv).load(getMysteryWithBgRes()).into(iv);
        } else {
            GlideApp.with(iv).load(avatarUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.mipmap.ic_default_header)
                    .into(iv);
        }
    }

    /**
     * 根据 URL 加载头像，识别 MYSTERY_KEY 后自动替换为神秘人图片。
     */
    public static void loadAvatar(String avatarUrl, ImageView iv) {
        loadAvatarWithBg(avatarUrl, iv, true);
    }

    /**
     * 根据 URL 加载头像，withBg=true 用带背景的神秘人，false 用纯头像
     */
    public static void loadAvatarWithBg(String avatarUrl, ImageView iv, boolean withBg) {
        // Exact, case-sensitive equals, so a null URL is not the key and takes the normal branch.
        // Both branches share the same placeholder and error image, and dontAnimate turns off
        // Glide's transition animation.
        if (MYSTERY_KEY.equals(avatarUrl)) {
            int res = withBg ? getMysteryWithBgRes() : getMysteryRes();
            GlideApp.with(iv).load(res)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(iv);
        } else {
            GlideApp.with(iv).load(avatarUrl)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(iv);
        }
    }

    /**
     * 获取神秘人的约定 key，供需要判断 URL 是否为神秘人的场景使用
     */
    public static String getMysteryKey() {
        return MYSTERY_KEY;
    }
}
