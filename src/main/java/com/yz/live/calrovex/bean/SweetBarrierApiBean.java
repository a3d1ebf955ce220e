package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * The anchor's barrier of the day: the level reached (0 none) and its name, and the progress
 * towards the next level (curValue of targetValue); complete once the last level is reached.
 */
public class SweetBarrierApiBean extends BaseResponse.ErrorResponse {
    public int curLevel;
    public String curBarrierName;
    public String nextBarrierName;
    public long curValue;
    public long targetValue;
    public boolean complete;

    public int getCurLevel() {
        return curLevel;
    }

    public String getCurBarrierName() {
        return curBarrierName;
    }

    public String getNextBarrierName() {
        return nextBarrierName;
    }

    public long getCurValue() {
        return curValue;
    }

    public long getTargetValue() {
        return targetValue;
    }

    public boolean isComplete() {
        return complete;
    }
}
