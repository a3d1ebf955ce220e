package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class ReceiveTreasureResponseBean extends BaseResponse.ErrorResponse {
    public int receiveCode;
    public String message;
    public List<RewardsBean> rewards;

    public int getReceiveCode() {
        return receiveCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public static class RewardsBean {
        public String rewardImage;
        public int rewardNum;

        public String getRewardImage() {
            return rewardImage;
        }

        public int getRewardNum() {
            return rewardNum;
        }
    }
}
