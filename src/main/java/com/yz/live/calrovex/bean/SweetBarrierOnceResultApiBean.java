package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class SweetBarrierOnceResultApiBean extends BaseResponse.ErrorResponse {
    public long currentBalance;
    /** The gifts won into the backpack, and how many of each (giftCounts, in the same order). */
    public List<Gift> gifts;
    public List<Long> giftCounts;

    public long getCurrentBalance() {
        return currentBalance;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public List<Long> getGiftCounts() {
        return giftCounts;
    }

    public static class Gift extends SweetBarrierMostViewBean {
    }
}
