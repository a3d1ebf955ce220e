/*
 * Carries a guardian type, coin amount and anchor name, all set at construction; only anchorName
 * is final, the other two fields stay writable.
 */
package com.yz.live.calrovex.event;

public class GuardianConsumeEvent {

    public int guardianType;//守护类型
    public long consumeCoin;//消耗币
    public final String anchorName;//主播名字

    public int getGuardianType() {
        return guardianType;
    }

    public long getConsumeCoin() {
        return consumeCoin;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public GuardianConsumeEvent(int guardianType, long consumeCoin, String anchorName) {
        this.guardianType = guardianType;
        this.consumeCoin = consumeCoin;
        this.anchorName = anchorName;
    }
}
