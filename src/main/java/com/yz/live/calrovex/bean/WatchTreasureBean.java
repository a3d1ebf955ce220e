/*
 * Holds the state of a timed reward box as a TreasureBean: a countdown, whether it can be claimed,
 * display text, a level and the list of reward tiers. The interface methods map onto these fields,
 * with getEndTime reporting countDown and getTreasureType a fixed 1.
 */
package com.yz.live.calrovex.bean;

import android.text.TextUtils;

import java.util.List;

public class WatchTreasureBean implements TreasureBean {
    public long countDown;
    public boolean canReceive;
    public String content;
    public int awardLevel;
    public List<AwardListBean> awardList;

    public int getAwardLevel() {
        return awardLevel;
    }

    public List<AwardListBean> getAwardList() {
        return awardList;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    @Override
    public String getContent() {
        // TextUtils.isEmpty is true for both null and "", so an unset or blank content shows
        // "00:30" instead.
        return TextUtils.isEmpty(content) ? "00:30" : content;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setAwardLevel(int awardLevel) {
        this.awardLevel = awardLevel;
    }

    public void setAwardList(List<AwardListBean> awardList) {
        this.awardList = awardList;
    }

    public void setCanReceive(boolean canReceive) {
        this.canReceive = canReceive;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    @Override
    public int getTreasureType() {
        return 1;
    }

    @Override
    public long getEndTime() {
        // Returns countDown as is; no conversion from a remaining duration to an absolute time
        // happens here.
        return getCountDown();
    }

    /**
     * One reward tier; its countDown is an int, narrower than the outer long countDown.
     */
    public static class AwardListBean {
        public int awardLevel;
        public int countDown;
        public boolean graffitiGift;

        public int getAwardLevel() {
            return awardLevel;
        }

        public int getCountDown() {
            return countDown;
        }

        public boolean isGraffitiGift() {
            return graffitiGift;
        }

        public void setAwardLevel(int awardLevel) {
            this.awardLevel = awardLevel;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setGraffitiGift(boolean graffitiGift) {
            this.graffitiGift = graffitiGift;
        }
    }
}
