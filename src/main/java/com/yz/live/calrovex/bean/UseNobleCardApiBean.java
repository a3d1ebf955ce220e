package com.yz.live.calrovex.bean;

import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class UseNobleCardApiBean extends BaseResponse.ErrorResponse {
    public int flag;
    public int nobilityId;
    public String endTime;
    public List<NobleOpenRewardApiBean> rewards;

    public int getFlag() {
        return flag;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<NobleOpenRewardApiBean> getRewards() {
        return rewards;
    }
}
