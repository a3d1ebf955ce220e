package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.ArrayList;

public class NobleOpenApiBean extends BaseResponse.ErrorResponse {
    public int flag;
    public String endTime;
    public ArrayList<NobleOpenRewardApiBean> rewards;

    public int getFlag() {
        return flag;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<NobleOpenRewardApiBean> getRewards() {
        return rewards;
    }
}
