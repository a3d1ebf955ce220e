/*
 * Maps PK experience to levels 1 to 5 and maps each level to its cap. Each duration is one below
 * the next threshold in getLevelByExp: 599/600, 1999/2000, 4999/5000, 9999/10000.
 */
package com.yz.live.calrovex.utils;

import androidx.annotation.IntRange;

/**
 * PK Utils.
 */
public final class PkUtils {
    /**
     * Static-only holder; construction always throws.
     */
    public PkUtils() {
        throw new UnsupportedOperationException("u cant't init me...");
    }

    /**
     * 等级，每个等级所花费的时长
     *
     * @param level
     * @return
     */
    public static long getDurationByLevel(@IntRange(from = 1, to = 5) int level) {
        if (level < 1) {
            throw new IllegalArgumentException("level must from 1 to 5,level:" + level);
        }
        if (level == 1) {
            return 599;
        }
        if (level == 2) {
            return 1999;
        }
        if (level == 3) {
            return 4999;
        }
        // Level 4, level 5 and any value above 5 all return 9999.
        return 9999;
    }

    /**
     * 经验计算等级.
     *
     * @param exp
     * @return
     */
    public static int getLevelByExp(long exp) {
        // Thresholds are exclusive upper bounds: 599 gives 1, 600 gives 2, and 10000 or more gives
        // 5; negative values give 1.
        if (exp < 600) {
            return 1;
        }
        if (exp < 2000) {
            return 2;
        }
        if (exp < 5000) {
            return 3;
        }
        if (exp < 10000) {
            return 4;
        }
        return 5;
    }
}
