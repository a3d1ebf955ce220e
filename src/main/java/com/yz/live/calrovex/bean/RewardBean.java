package com.yz.live.calrovex.bean;

public class RewardBean {
    public long rewardId;
    public String rewardImage;
    public String rewardName;
    public int rewardNum;

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
