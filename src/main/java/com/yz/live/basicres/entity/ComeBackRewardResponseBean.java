package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class ComeBackRewardResponseBean extends BaseResponse.ErrorResponse {
    public List<RewardBean> comebackRewards;
    public int distanceDays;

    public List<RewardBean> getComebackRewards() {
        return comebackRewards;
    }

    public int getDistanceDays() {
        return distanceDays;
    }

    public static class RewardBean {
        public String rewardImage;
        public String rewardDesc;

        public String getRewardImage() {
            return rewardImage;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }
    }
}
