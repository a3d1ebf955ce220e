package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class ActorLevelInfoResultBean extends BaseResponse.ErrorResponse {
    public int currentGrade;
    public long currentGradeExp;
    public long expToUpdate;

    public int getCurrentGrade() {
        return currentGrade;
    }

    public long getCurrentGradeExp() {
        return currentGradeExp;
    }

    public long getExpToUpdate() {
        return expToUpdate;
    }
}
