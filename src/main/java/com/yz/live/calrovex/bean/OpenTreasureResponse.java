/*
 * Response for opening a treasure, built on BaseResponse.ErrorResponse. It carries a
 * TreasureResponse reward configuration and a long userCoins value, both public and also reachable
 * through getters and setters.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class OpenTreasureResponse extends BaseResponse.ErrorResponse {
    public TreasureResponse rewardConfigVO;
    public long userCoins;

    public TreasureResponse getRewardConfigVO() {
        return rewardConfigVO;
    }

    public long getUserCoins() {
        return userCoins;
    }

    public void setRewardConfigVO(TreasureResponse rewardConfigVO) {
        this.rewardConfigVO = rewardConfigVO;
    }

    public void setUserCoins(long userCoins) {
        this.userCoins = userCoins;
    }

}
