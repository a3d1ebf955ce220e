/*
 * Converts between experience and levels, where reaching a level needs (level-1)^2 * level * 3000
 * points in total (level 2 needs 6000, level 3 needs 36000). The level is found by solving that
 * cubic for the experience, then rounding it to a whole level. Gap, remaining and progress values
 * are differences of these totals.
 */
package com.yz.live.basicres.utils;

public class ExpCalculateUtils {
    public static long getExpGap(int level) {
        return getTotalExp(level + 1) - getTotalExp(level);
    }

    public static long getExpToNextLevel(long currentExp) {
        return getTotalExp(calcLevelByExp(currentExp) + 1) - currentExp;
    }

    /**
     * @param currentExp 当前经验
     * @return 当前等级
     */
    public static int calcLevelByExp(long currentExp) {
        long d = currentExp / 100;
        System.out.println("请输入形如一元三次方程mx^3+nx^2+tx+s=0的四个系数");
        // 用卡尔丹公式解一元三次方程 (level - 1)^2 * level * 30 = d
        double halfQ = (2.0 + -d / 30.0 / 1.0 * 27.0) / 54.0;
        double halfQSquare = halfQ * halfQ;
        // For currentExp 6000, d is 60 and halfQ is about -0.963, so this branch is skipped; the
        // root works out near 2.0003 and the method returns 2.
        if (halfQSquare <= 0.0013717421124828531) {
            return 1;
        }
        double u = -(halfQ >= 0.0 ? 1 : -1)
                * Math.pow(Math.abs(halfQ) + Math.sqrt(halfQSquare - 0.0013717421124828531), 0.3333333333333333);
        double level = u + (u != 0.0 ? 0.1111111111111111 / u : 0.0) + 0.6666666666666666;
        YzLogUtils.log("-=-->" + level);
        if (level > 300.0) {
            return 300;
        }
        int lowerLevel = (int) level;
        int upperLevel = lowerLevel + 1;
        // lowerLevel^2 * upperLevel * 30 is exactly the d that upperLevel needs, so a root that
        // lands just under a whole level is moved up to it.
        if (lowerLevel * lowerLevel * upperLevel * 30 <= d) {
            return upperLevel;
        }
        return lowerLevel;
    }

    /**
     * @param currentExp 当前经验
     * @param progress   当前进度
     * @return 当前升级进度值
     */
    public static double getProgress(long currentExp, long progress) {
        long currentLevelExp = getExpGap(calcLevelByExp(currentExp));
        // For currentExp 21000 (level 2, gap 30000, 15000 still to go) and progress 0, this gives
        // 0.5.
        return (double) (currentLevelExp - getExpToNextLevel(currentExp) + progress) / currentLevelExp;
    }

    /**
     * @param level 等级
     * @return 达到该等级所需总经验
     */
    public static long getTotalExp(long level) {
        return (level - 1) * (level - 1) * level * 30 * 100;
    }
}
