package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * The member's single barrier of the day in the anchor's room: the cost of each of its two levels,
 * empty once the member has passed that level today.
 */
public class SweetBarrierOnceApiBean extends BaseResponse.ErrorResponse {
    public String restCost20;
    public String restCost30;

    public String getRestCost20() {
        return restCost20;
    }

    public String getRestCost30() {
        return restCost30;
    }
}
