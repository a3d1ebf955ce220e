/*
 * Maps a numeric user level to a badge drawable using two parallel arrays of 21 entries each,
 * where LEVEL_BADGES[i] belongs to the upper bound LEVEL_THRESHOLDS[i].
 */
package com.yz.live.basicres.utils;

import com.yz.live.basicres.R;

public class ResUtils {

    /**
     * 等级阈值
     */
    public static final int[] LEVEL_THRESHOLDS = {
            14, 24, 34, 44, 49, 54, 59, 74, 84, 99, 109, 119, 129, 139,
            149, 159, 169, 179, 189, 199, 200
    };

    /**
     * 对应的勋章
     */
    public static final int[] LEVEL_BADGES = {
            0, R.mipmap.user_badge_lv24, R.mipmap.user_badge_lv34, R.mipmap.user_badge_lv44,
            R.mipmap.user_badge_lv49, R.mipmap.user_badge_lv54, R.mipmap.user_badge_lv59,
            R.mipmap.user_badge_lv74, R.mipmap.user_badge_lv84, R.mipmap.user_badge_lv99,
            R.mipmap.user_badge_lv109, R.mipmap.user_badge_lv119, R.mipmap.user_badge_lv129,
            R.mipmap.user_badge_lv139, R.mipmap.user_badge_lv149, R.mipmap.user_badge_lv159,
            R.mipmap.user_badge_lv169, R.mipmap.user_badge_lv179, R.mipmap.user_badge_lv189,
            R.mipmap.user_badge_lv199, R.mipmap.user_badge_lv200
    };


    public static int getBadgeForValue(int levelValue) {
        // Returns the badge of the first threshold the value does not exceed. Example: 40 stops at
        // 44 (index 3) and gives user_badge_lv44, while any value up to 14, negatives included,
        // gives 0, which names no drawable.
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (levelValue <= LEVEL_THRESHOLDS[i]) {
                return LEVEL_BADGES[i];
            }
        }
        return LEVEL_BADGES[LEVEL_BADGES.length - 1]; // 如果超过200，返回最后的勋章
    }
}
