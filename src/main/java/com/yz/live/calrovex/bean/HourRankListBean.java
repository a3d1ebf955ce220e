package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

/** The room's place in the rank of the hour (0 unranked) and the coins it received this hour. */
public class HourRankListBean extends BaseResponse.ErrorResponse {
    public int rank;
    public long coins;

    public int getRank() {
        return rank;
    }

    public long getCoins() {
        return coins;
    }
}
