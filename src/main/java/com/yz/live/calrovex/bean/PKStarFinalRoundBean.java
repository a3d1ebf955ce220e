/*
 * Response holding two ints, roundNum and scheduleStatus, on top of the fields inherited from
 * BaseResponse.ErrorResponse. Both are public and exposed through plain getters and setters.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PKStarFinalRoundBean extends BaseResponse.ErrorResponse {

    public int roundNum;
    public int scheduleStatus;

    public int getRoundNum() {
        return roundNum;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }
}
